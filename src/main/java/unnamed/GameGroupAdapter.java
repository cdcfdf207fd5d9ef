/*
 * Binds GameGroup rows: name, an entry-fee line, a new badge, and an intro button that opens the
 * group's introUrl in WebViewActivity2 with a title built from the group name. The button is shown
 * only when introUrl is non-null and non-empty; otherwise it is hidden.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.bean.fhl.GameGroup;

import java.util.List;

public class GameGroupAdapter extends BaseRecyclerAdapter<GameGroup, GameGroupAdapter.GameGroupViewHolder> {

    public GameGroupAdapter(Context context, List<GameGroup> items) {
        super(context, items);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setView(final GameGroup item, GameGroupViewHolder itemViewHolder, int position) {
        // A null item returns before any binding, so the holder keeps whatever the previous item
        // showed.
        if(item==null)
            return;
        itemViewHolder.nameText.setText(item.name);
        // The fee is wrapped in fixed text, so xianJia 50 reads 入场费：50两飞花银.
        itemViewHolder.priceText.setText("入场费："+item.xianJia +"两飞花银");


        // Both visibility cases are set because holders are reused for other items.
        if(item.isNew) {
            itemViewHolder.newBadge.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.newBadge.setVisibility(View.GONE);
        }

        if(item.introUrl!=null && !item.introUrl.equals("")){
            itemViewHolder.introButton.setVisibility(View.VISIBLE);

            // The page opens on ACTION_UP only, and returning false leaves the event unconsumed so
            // the view's own touch handling still runs.
            itemViewHolder.introButton.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        WebViewActivity2.start(mContext,item.name + "玩法说明", item.introUrl);
                        break;

                }
                return false;
            });



        }else {
            itemViewHolder.introButton.setVisibility(View.GONE);
        }

    }

    @Override
    public GameGroupViewHolder getViewHolder(View view) {
        return new GameGroupViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.game_group_item;
    }


    /**
     * Looks up the four views once per inflated row so setView only assigns values.
     */
    public static class GameGroupViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView introButton;
        public TextView priceText;
        public ImageView newBadge;

        public GameGroupViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.group_name);
            this.introButton = view.findViewById(R.id.tuxiang_button);
            this.priceText = view.findViewById(R.id.group_price);
            this.newBadge = view.findViewById(R.id.game_new);


        }


    }

}
