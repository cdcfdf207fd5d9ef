/*
 * Shows each GxjdDetail as one text row holding its trimmed zhangjie, with the row at selectIndex
 * in red and every other bound row in the normal text color. Callers move the highlight with
 * updateSelected, which stores the new position and asks the list to rebind its visible rows.
 * Exceptions thrown while binding are caught and printed, so a bad item leaves its row unbound
 * instead of ending the list.
 */
package com.md.fhl.adapter.gxjd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.gxjd.GxjdDetail;

import java.util.List;

import unnamed.LogUtil;

public class PzSelectAdapter extends BaseAdapterEx<GxjdDetail> {

    /**
     * A list position, not an item id, and 0 by default, so the first row is red until
     * updateSelected runs; setting the field directly does not trigger a redraw.
     */
    public int selectIndex = 0;

    public PzSelectAdapter(Context context, List<GxjdDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            PzSelectViewHolder holder;

            if (convertView == null) {
                holder = new PzSelectViewHolder();

                convertView = mInflater.inflate(R.layout.pz_select_item, parent, false);
                holder.label = convertView.findViewById(R.id.pz_type_chk);
                // This white is overwritten by red or the normal color whenever the position is
                // inside the list, so it only remains on rows that get no data.
                holder.label.setTextColor(Color.WHITE);

                convertView.setTag(holder);
            } else {
                holder = (PzSelectViewHolder) convertView.getTag();
            }

            if (mList != null && mList.size() > position) {
                GxjdDetail area = mList.get(position);
                // A null zhangjie throws here, and the catch below leaves the row with whatever
                // text it had before.
                holder.label.setText(area.zhangjie.trim());
                if (position == selectIndex) {
                    holder.label.setTextColor(Color.RED);
                } else {
                    holder.label.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // convertView can only still be null here if inflating the layout threw inside the try.
        if (convertView == null) {
            LogUtil.log(TAG, "convertView IS NULL");
        }

        return convertView;
    }

    /**
     * notifyDataSetChanged makes the list rebind its rows, so the old row turns back to the normal
     * color and the new one turns red.
     */
    public void updateSelected(int index) {
        this.selectIndex = index;
        notifyDataSetChanged();
    }

    private static class PzSelectViewHolder {
        TextView label;
    }
}
