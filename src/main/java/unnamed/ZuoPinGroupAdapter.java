/*
 * The base adapter inflates item_zuopin_group rows through getLayout and getViewHolder and calls
 * setView for each group. Holders are reused across groups, so setView sets all three views on
 * every bind and clears them when a group has no art or no group.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.ZuoPin;

import java.util.List;

/**
 * The write tab's group grid (ZuoPinGroupFragment; unnamed.ZuoPinAdapter is the events' works list) (two columns): each group's background ({@code bgId}), icon
 * ({@code iconId}) and name. An id of 0 (groups without art) leaves the view empty.
 */
public class ZuoPinGroupAdapter extends BaseRecyclerAdapter<ZuoPin, ZuoPinGroupAdapter.ZuoPinViewHolder> {

    public ZuoPinGroupAdapter(Context context, List<ZuoPin> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_zuopin_group;
    }

    @Override
    public ZuoPinViewHolder getViewHolder(View view) {
        return new ZuoPinViewHolder(view);
    }

    @Override
    public void setView(ZuoPin item, ZuoPinViewHolder holder, int position) {
        // A null item binds nothing, so its row keeps what it last showed.
        if (item != null) {
            if (item.bgId != 0) {
                holder.layout.setBackgroundResource(item.bgId);
            } else {
                // Resource 0 clears the background; without this branch a group with no art would
                // show the art of the group this holder last bound.
                holder.layout.setBackgroundResource(0);
            }
            if (item.iconId != 0) {
                holder.iconView.setImageResource(item.iconId);
            } else {
                // A null drawable clears the icon for the same reason.
                holder.iconView.setImageDrawable(null);
            }
            holder.nameView.setText(item.group == null ? "" : item.group.name);
        }
    }

    public static class ZuoPinViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public ImageView iconView;
        public TextView nameView;

        public ZuoPinViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.zuopin_layout);
            iconView = itemView.findViewById(R.id.group_area_img_iv);
            nameView = itemView.findViewById(R.id.group_name_tv);
        }
    }
}
