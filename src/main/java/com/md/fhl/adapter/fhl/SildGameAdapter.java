/*
 * Lists GameGroup names and colors the row at the selected position differently from the rest.
 * setSelectPos stores the new position and redraws, so the highlight moves on the next bind. Child
 * views are cached in a holder stored as each row's tag.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.GameGroup;

import java.util.List;

public class SildGameAdapter extends BaseAdapterEx<GameGroup> {
    /**
     * Defaults to 0, so the first row is highlighted before any selection. A negative or
     * out-of-range value highlights no row.
     */
    public int currentPos = 0;

    public SildGameAdapter(Context context, List<GameGroup> items) {
        super(context, items);
    }

    @Override
    public View getView(int i, View convertView,
                        ViewGroup viewgroup) {
        GameGroupViewHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            holder = new GameGroupViewHolder();
            convertView = mInflater.inflate(R.layout.game_item_view, viewgroup, false);
            holder.setNameText((TextView) convertView.findViewById(R.id.name_text));
            convertView.setTag(holder);
        } else {
            holder = (GameGroupViewHolder) convertView.getTag();
        }

        if (mList != null && mList.size() > 0 && i < mList.size()) {
            GameGroup item = mList.get(i);

            holder.getNameText().setText(item.name);
            // The color is set in both branches because a recycled row may still hold the
            // highlight color from another position.
            if (currentPos == i)
                holder.getNameText().setTextColor(mContext.getResources().getColor(R.color.audio_play_top_color));
            else
                holder.getNameText().setTextColor(mContext.getResources().getColor(R.color.normal_text_color));

        }
        return convertView;
    }

    /**
     * Only stores the position. The color change happens when notifyDataSetChanged rebinds the
     * rows.
     */
    public void setSelectPos(int pos) {
        this.currentPos = pos;
        notifyDataSetChanged();
    }

    public static class GameGroupViewHolder {
        public TextView nameText;

        public TextView getNameText() {
            return nameText;
        }

        public void setNameText(TextView title) {
            this.nameText = title;
        }

    }
}
