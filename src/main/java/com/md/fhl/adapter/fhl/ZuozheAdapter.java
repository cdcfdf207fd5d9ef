/*
 * Lists Zuozhe items by name and draws at most one selected row in red, the rest in
 * normal_text_color. setSelectPos stores the chosen index in currentPos and calls
 * notifyDataSetChanged, so every visible row rebinds and the colors move.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.Zuozhe;

import java.util.List;

public class ZuozheAdapter extends BaseAdapterEx<Zuozhe> {
	/**
	 * -1 matches no position, so no row is red until setSelectPos is called.
	 */
	public int currentPos = -1;

	public ZuozheAdapter(Context context, List<Zuozhe> data) {
		super(context, data);
	}

	/**
	 * Caches the name TextView; the static getter and setter are the only access the adapter uses.
	 */
	public static class ZuozheViewHolder {
		public TextView name;

		public static TextView getName(ZuozheViewHolder zuozheViewHolder) {
			return zuozheViewHolder.name;
		}

		public static TextView setName(ZuozheViewHolder zuozheViewHolder, TextView name) {
			zuozheViewHolder.name = name;
			return name;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZuozheViewHolder viewHolder;
		// A reused view is trusted only if it has a tag; a view without one is replaced by a
		// freshly inflated row.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ZuozheViewHolder) convertView.getTag();
		} else {
			viewHolder = new ZuozheViewHolder();
			convertView = mInflater.inflate(R.layout.zuozhe_item, parent, false);
            ZuozheViewHolder.setName(viewHolder , (TextView) convertView.findViewById(R.id.name));
			convertView.setTag(viewHolder);
		}

		// Positions outside the list skip binding, so neither text nor color is touched.
		if (mList != null && mList.size() > 0 && position < mList.size()) {
			Zuozhe zuozhe = mList.get(position);
            ZuozheViewHolder.getName(viewHolder).setText(zuozhe.name);
            // The selected row is red. Every other row is reset to the normal color, so a recycled
            // view drops an old highlight.
            if (currentPos == position) {
                ZuozheViewHolder.getName(viewHolder).setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ZuozheViewHolder.getName(viewHolder).setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            }
		}
		return convertView;
	}

	/**
	 * Passing -1, or any index not in the list, clears the highlight.
	 */
	public void setSelectPos(int pos) {
		currentPos = pos;
		notifyDataSetChanged();
	}
}
