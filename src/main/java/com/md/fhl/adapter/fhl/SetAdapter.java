/*
 * Binds SetItem settings rows into set_item views, showing each item's name as the title. It keeps
 * the icon hidden and shows the arrow unless the item asks to hide it. Child views are looked up
 * once per inflated row and cached in a holder stored as the view's tag.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.SetItem;

import java.util.List;

public class SetAdapter extends BaseAdapterEx<SetItem> {

    public SetAdapter(Context context, List<SetItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int i, View convertView,
                        ViewGroup viewgroup) {
        SetItemViewHolder holder;

        // A recycled view without a tag is treated like a new one and re-inflated, because the
        // holder is read back from the tag below.
        if (convertView == null || convertView.getTag() == null) {
            holder = new SetItemViewHolder();
            convertView = mInflater.inflate(R.layout.set_item, viewgroup, false);
            holder.setIcon((ImageView) convertView.findViewById(R.id.icon));
            holder.setTitle((TextView) convertView.findViewById(R.id.title));
            holder.setArrow(convertView.findViewById(R.id.arrow));
            convertView.setTag(holder);
        } else {
            holder = (SetItemViewHolder) convertView.getTag();
        }

        // An index past the end of the list skips binding, so the row is returned with whatever it
        // showed before.
        if (mList != null && mList.size() > 0 && i < mList.size()) {
            SetItem item = mList.get(i);
            // The icon is hidden for every row, whatever the item holds.
            holder.getIcon().setVisibility(View.GONE);
            // Visibility is set in both directions because a recycled row may still carry the
            // previous item's arrow state.
            holder.getArrow().setVisibility(item.hideArrow ? View.GONE : View.VISIBLE);
            holder.getTitle().setText(item.item_name);
        }
        return convertView;
    }

    /**
     * Holds the child views found at inflation so later binds of the same row skip the
     * findViewById calls.
     */
    public static class SetItemViewHolder {
        public ImageView icon;
        public TextView title;
        public View arrow;

        public ImageView getIcon() {
            return icon;
        }

        public TextView getTitle() {
            return title;
        }

        public View getArrow() {
            return arrow;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public void setArrow(View badge) {
            this.arrow = badge;
        }

    }

}
