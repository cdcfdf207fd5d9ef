/*
 * Builds menu rows in two layouts selected by each MenuItem's style: style 0 has an icon, title,
 * badge and arrow, and style 1 has only a title. The static ItemViewHolder helpers store and fetch
 * those views. getView sets each view from the item's icon, textId or text, hideArrow and hasNew
 * fields.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.bean.MenuItem;

import java.util.List;

public class MenuItemAdapter extends BaseAdapterEx<MenuItem> {

    public MenuItemAdapter(Context context, List<MenuItem> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        // Every item's style must be 0 or 1 to match this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = mList.get(position);
        // The style field is returned directly as the view type, which picks the layout in
        // getView.
        return item.style;
    }

    public static class ItemViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public View badgeView;
        public View arrowView;

        /**
         * Static accessors that take the holder; getView reads and writes the row views only
         * through these helpers.
         */
        public static ImageView getIconView(ItemViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getTitleView(ItemViewHolder holder) {
            return holder.titleView;
        }

        public static View getBadgeView(ItemViewHolder holder) {
            return holder.badgeView;
        }

        public static View getArrowView(ItemViewHolder holder) {
            return holder.arrowView;
        }

        public static ImageView setIconView(ItemViewHolder holder, ImageView iconView) {
            holder.iconView = iconView;
            return holder.iconView;
        }

        public static View setArrowView(ItemViewHolder holder, View arrowView) {
            holder.arrowView = arrowView;
            return holder.arrowView;
        }

        public static TextView setTitleView(ItemViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
            return holder.titleView;
        }

        public static View setBadgeView(ItemViewHolder holder, View badgeView) {
            holder.badgeView = badgeView;
            return holder.badgeView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        View itemView;
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            if (itemViewType == 0) {
                itemView = mInflater.inflate(R.layout.list_menu_item_item, parent, false);
                ItemViewHolder.setIconView(viewHolder, itemView.findViewById(R.id.icon_view));
                ItemViewHolder.setTitleView(viewHolder, itemView.findViewById(R.id.title_view));
                ItemViewHolder.setBadgeView(viewHolder, itemView.findViewById(R.id.badge_view));
                ItemViewHolder.setArrowView(viewHolder, itemView.findViewById(R.id.arrow_view));
            } else if (itemViewType == 1) {
                itemView = mInflater.inflate(R.layout.list_menu_item_item_type_2, parent, false);
                ItemViewHolder.setTitleView(viewHolder, itemView.findViewById(R.id.title_view));
            } else {
                itemView = convertView;
            }
            convertView = itemView;
            // The holder rides on the view tag, so a recycled view of the same type can skip
            // findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // An empty list or an out-of-range position returns the view unbound.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            MenuItem data = mList.get(position);
            if (itemViewType == 0) {
                // Resource ids are positive, so a zero or negative icon hides the icon view.
                if (data.icon > 0) {
                    ItemViewHolder.getIconView(viewHolder).setVisibility(View.VISIBLE);
                    ItemViewHolder.getIconView(viewHolder).setImageResource(data.icon);
                } else {
                    ItemViewHolder.getIconView(viewHolder).setVisibility(View.GONE);
                }
                ItemViewHolder.getArrowView(viewHolder).setVisibility(data.hideArrow ? View.GONE : View.VISIBLE);
                // A string resource id takes precedence over the text field. With neither set, the
                // title keeps whatever the view showed before.
                if (data.textId > 0) {
                    ItemViewHolder.getTitleView(viewHolder).setText(data.textId);
                } else if (!TextUtils.isEmpty(data.text)) {
                    ItemViewHolder.getTitleView(viewHolder).setText(data.text);
                }
                // Badge visibility is set on every bind, so a recycled row does not carry another
                // item's badge.
                ItemViewHolder.getBadgeView(viewHolder).setVisibility(data.hasNew ? View.VISIBLE : View.GONE);
            } else if (itemViewType == 1) {
                if (data.textId > 0) {
                    ItemViewHolder.getTitleView(viewHolder).setText(data.textId);
                } else if (!TextUtils.isEmpty(data.text)) {
                    ItemViewHolder.getTitleView(viewHolder).setText(data.text);
                }
            }

        }
        return convertView;
    }
}
