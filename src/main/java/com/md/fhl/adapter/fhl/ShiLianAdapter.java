/*
 * Shows FriendItem rows, each with a drawable icon, a title and a badge that is always hidden.
 * Public counters hold new-message counts. Their setters store the value and call
 * notifyDataSetChanged, so the list rebinds every visible row. Child views are cached in a
 * ShiLianViewHolder stored as the row's tag.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.FriendItem;

import java.util.List;

public class ShiLianAdapter extends BaseAdapterEx<FriendItem> {
    /**
     * Counters start at zero and are public, so callers can also write them without triggering a
     * refresh.
     */
    public int newMsgCount = 0;
    public int newMsgTxlCount = 0;
    public int newMsgSyqCount = 0;

    public ShiLianAdapter(Context context, List<FriendItem> items) {
        super(context, items);
    }

    /**
     * Stores the count and asks the list to redraw. Every visible row goes through getView again.
     */
    public void setNewMsgCount(int count) {
        newMsgCount = count;
        notifyDataSetChanged();
    }

    public void setNewMsgTxlCount(int count) {
        newMsgTxlCount = count;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView,
                        ViewGroup viewgroup) {
        ShiLianAdapter.ShiLianViewHolder holder;

        // A recycled view with no tag is re-inflated, because the cast from getTag below needs a
        // holder there.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ShiLianAdapter.ShiLianViewHolder();
            convertView = mInflater.inflate(R.layout.shilian_item, viewgroup, false);
            holder.setIcon((ImageView) convertView.findViewById(R.id.icon));
            holder.setBadge((TextView) convertView.findViewById(R.id.badge));
            holder.setTitle((TextView) convertView.findViewById(R.id.title));
            // The view with id arrow is kept through setRedDot. The holder has no getter for it,
            // so getView leaves it as laid out.
            holder.setRedDot(convertView.findViewById(R.id.arrow));
            convertView.setTag(holder);
        } else {
            holder = (ShiLianAdapter.ShiLianViewHolder) convertView.getTag();
        }

        // Out-of-range positions return the row unchanged, with its earlier content.
        if (mList != null && mList.size() > 0 && i < mList.size()) {
            FriendItem item = mList.get(i);
            // item.icon is a drawable resource id, not a URL, so it is set directly without an
            // image loader.
            holder.getIcon().setImageResource(item.icon);
            holder.getTitle().setText(item.item_name);
            // The badge is hidden on every bind, regardless of the item.
            holder.getBadge().setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row is rebound without another lookup.
     */
    public static class ShiLianViewHolder {
        public ImageView icon;
        public TextView badge;
        public TextView title;
        public View redDot;

        public ImageView getIcon() {
            return icon;
        }

        public TextView getBadge() {
            return badge;
        }

        public TextView getTitle() {
            return title;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public void setBadge(TextView badge) {
            this.badge = badge;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public void setRedDot(View badge) {
            this.redDot = badge;
        }

    }
}
