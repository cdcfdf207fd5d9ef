/*
 * Binds LeftItem entries to menu grid cells built from grid_left_item_new. getView reuses a cell
 * whose tag holds a MyNewMenuHolder, or inflates a new cell and caches its views. It then sets a
 * red dot, a new tag, an icon or count, an optional hint and the name from the item at that
 * position. The invite item's new tag also depends on an int read through PreferenceUtils.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.bean.LeftItem;

import java.util.List;

import unnamed.PreferenceUtils;

public class MyNewMenuAdapter extends BaseAdapterEx<LeftItem> {

    public MyNewMenuAdapter(Context context, List<LeftItem> data) {
        super(context, data);
    }

    /**
     * Caches the cell's child views so a recycled cell skips findViewById.
     */
    private static class MyNewMenuHolder {
        ImageView icon;
        TextView name, hint, count, newTag;
        View redDot;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        MyNewMenuHolder holder;
        // A cell without a holder tag is treated as new and inflated, so the cast in the else
        // branch always finds a MyNewMenuHolder.
        if (mView == null || mView.getTag() == null) {
            holder = new MyNewMenuHolder();
            mView = mInflater.inflate(R.layout.grid_left_item_new, parent,
                    false);
            holder.icon = (ImageView) mView.findViewById(R.id.icon);
            holder.name = (TextView) mView.findViewById(R.id.name);
            holder.hint = (TextView) mView.findViewById(R.id.hint);
            holder.count = (TextView) mView.findViewById(R.id.count);
            holder.newTag = (TextView) mView.findViewById(R.id.tv_new);
            holder.redDot = mView.findViewById(R.id.red_dot);

            mView.setTag(holder);
        } else {
            holder = (MyNewMenuHolder) mView.getTag();
        }
        // A position outside mList returns the cell unbound, so a recycled cell keeps its old
        // content.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            LeftItem item = mList.get(position);
            if (item.hasNew) {
                holder.redDot.setVisibility(View.VISIBLE);
            } else {
                holder.redDot.setVisibility(View.GONE);
            }
            // Reads 0 when the key was never stored, and 0 is the only value that shows the invite
            // tag.
            int showNewTime=PreferenceUtils.getInt("YaoqingShowNew", 0);
            if (item.item_name == R.string.mine_invite) {
                if (showNewTime == 0) {
                    holder.newTag.setVisibility(View.VISIBLE);
                } else {
                    holder.newTag.setVisibility(View.GONE);
                }
            } else {
                holder.newTag.setVisibility(View.GONE);
            }
            // This check runs last, so showNewView can also show newTag, on any item.
            if(item.showNewView){
                holder.newTag.setVisibility(View.VISIBLE);
            }else if (item.item_name != R.string.mine_invite) {
                holder.newTag.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the unused view's space, so icon cells and count
            // cells line up; an icon id of 0 or less falls back to the count text.
            if (item.icon > 0) {
                holder.icon.setImageResource(item.icon);
                holder.icon.setVisibility(View.VISIBLE);
                holder.count.setVisibility(View.INVISIBLE);
            } else {
                holder.count.setText(item.count + "");
                holder.count.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.INVISIBLE);
            }
            // hint_text is a string resource id; 0 or less hides the hint but keeps its space.
            if (item.hint_text > 0) {
                holder.hint.setText(item.hint_text);
                holder.hint.setVisibility(View.VISIBLE);
            } else {
                holder.hint.setVisibility(View.INVISIBLE);
            }
            holder.name.setText(item.item_name);
        }
        return mView;
    }
}
