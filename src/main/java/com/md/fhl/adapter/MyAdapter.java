/*
 * Lists MyItem rows, each with a title, icon and badge, from one layout. item_name is a string
 * resource id, used both as the title and to pick out the offprint row, whose badge follows
 * UserManager.haveNewMsg(). setSelect records a chosen id and rebinds.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.bean.MyItem;
import com.md.fhl.utils.UserManager;

import java.util.List;

public class MyAdapter extends BaseAdapterEx<MyItem> {

    /**
     * Stores the id and calls notifyDataSetChanged so visible rows bind again.
     */
    public void setSelect(int id) {
        currentItemName = id;
        notifyDataSetChanged();
    }

    public MyAdapter(Context context, List<MyItem> list) {
        super(context, list);
    }

    /**
     * Starts at the my_home_funtion_all string id.
     */
    public int currentItemName = R.string.my_home_funtion_all;

    public static class ItemViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView badgeView;

        public static TextView getTitleView(ItemViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getIconView(ItemViewHolder holder) {
            return holder.iconView;
        }

        public static ImageView getBadgeView(ItemViewHolder holder) {
            return holder.badgeView;
        }

        public static TextView setTitleView(ItemViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
            return holder.titleView;
        }

        public static ImageView setBadgeView(ItemViewHolder holder, ImageView badgeView) {
            holder.badgeView = badgeView;
            return holder.badgeView;
        }

        public static ImageView setIconView(ItemViewHolder holder, ImageView iconView) {
            holder.iconView = iconView;
            return holder.iconView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        View itemView;
        // A view without a holder tag is inflated fresh, the same as a null view.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ItemViewHolder();
            itemView = mInflater.inflate(R.layout.list_my_item, parent, false);
            ItemViewHolder.setTitleView(viewHolder, itemView.findViewById(R.id.title_view));
            ItemViewHolder.setIconView(viewHolder, itemView.findViewById(R.id.icon_view));

            ItemViewHolder.setBadgeView(viewHolder, itemView.findViewById(R.id.badge_view));
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
            itemView = convertView;
        }

        if (mList != null && mList.size() > 0 && position < mList.size()) {
            MyItem data = mList.get(position);
            // setText and setImageResource take resource ids here, so item_name and icon must be
            // valid ids.
            ItemViewHolder.getTitleView(viewHolder).setText(data.item_name);
            ItemViewHolder.getIconView(viewHolder).setImageResource(data.icon);
            // Each bound row sets its badge: visible only for the offprint row while a new message
            // exists, and gone otherwise. This way a recycled view does not keep another row's
            // badge.
            if (data.item_name == R.string.offprint) {
                if (UserManager.haveNewMsg()) {
                    ItemViewHolder.getBadgeView(viewHolder).setVisibility(View.VISIBLE);
                } else {
                    ItemViewHolder.getBadgeView(viewHolder).setVisibility(View.GONE);
                }
            } else {
                ItemViewHolder.getBadgeView(viewHolder).setVisibility(View.GONE);
            }
        }
        return itemView;
    }
}
