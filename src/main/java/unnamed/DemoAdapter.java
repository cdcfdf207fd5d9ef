/*
 * Shows FmModelVo demo images in a two-column grid with a single selected id kept in selectedId.
 * Tapping an item's select icon stores its id, redraws every row so only matching items show the
 * selected icon, then passes the item to the listener; updateSelection sets the id from outside
 * and redraws the same way.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.init.Init;

import java.util.List;

public class DemoAdapter extends BaseRecyclerAdapter<FmModelVo, DemoAdapter.DemoViewHolder> {

    public interface OnItemClickListener{
        public void onItemClick(FmModelVo item);
    }

    public long selectedId = 0;
    /**
     * Static, so every instance shares the size computed by the most recent constructor call.
     */
    public static int itemWidth;
    public static int itemHeight;

    public OnItemClickListener listener;

    public DemoAdapter(Context context, List<FmModelVo> items,OnItemClickListener listener) {
        super(context, items);
        float diff = context.getResources().getDimension(R.dimen.dp_15);
        // The width leaves three dp_15 gaps across the screen for two columns: with a 1080 px
        // screen and a 45 px gap, (int)(1080 - 135) / 2 = 472, and the height 472 * 1.78 truncates
        // to 840.
        itemWidth = (int) (Init.mScreenWidth - diff * 3) / 2;
        itemHeight = (int) (itemWidth * 1.78);
        this.listener = listener;
    }


    @Override
    public int getLayout() {
        return R.layout.demo_item;
    }

    @Override
    public DemoViewHolder getViewHolder(View view) {
        return new DemoViewHolder(view);
    }

    /**
     * 刷新选中项
     * @param selectedId    选中 ID
     */
    public void updateSelection(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public void setView(final FmModelVo item, DemoViewHolder demoViewHolder, int position) {
        // Recycled holders are cleared, including the click listener, so an empty row keeps no
        // image or action from its previous item.
        if(item==null || item.demoUrl==null) {
            demoViewHolder.cover.setImageDrawable(null);
            demoViewHolder.selectIcon.setImageDrawable(null);
            demoViewHolder.selectIcon.setOnClickListener(null);
            return;
        }

        demoViewHolder.cover.getLayoutParams().width = itemWidth;
        demoViewHolder.cover.getLayoutParams().height = itemHeight;
        Glide.with(mContext).load(item.demoUrl).apply(mRequestOptions).into(demoViewHolder.cover);

        // An item whose id is 0 shows as selected until another id is chosen, since selectedId
        // starts at 0.
        if(item.id==selectedId){
            demoViewHolder.selectIcon.setImageResource(R.drawable.select_selected);
        }else {
            demoViewHolder.selectIcon.setImageResource(R.drawable.select_unselect);
        }
        demoViewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = item.id;

                notifyDataSetChanged();

                if(listener!=null)
                    listener.onItemClick(item);
            }
        });


    }

    public static class DemoViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public ImageView selectIcon;

        public DemoViewHolder(View view) {
            super(view);
            this.cover = (ImageView) view.findViewById(R.id.cover_demo);
            this.selectIcon = (ImageView) view.findViewById(R.id.select_icon);
        }

    }

}
