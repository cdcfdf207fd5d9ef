/*
 * Shows BaseShaixuan labels from shaixuan_item_layout and marks one selected position in red.
 * setSelectPos records the position in currentPos and triggers a redraw, and getView compares each
 * row's position with it while binding the text.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.BaseShaixuan;

import java.util.List;

public class BaseShaixuanAdapter extends BaseAdapterEx<BaseShaixuan> {
	/**
	 * -1 matches no row, so nothing is highlighted until setSelectPos is called.
	 */
	public int currentPos = -1;

	public BaseShaixuanAdapter(Context context, List<BaseShaixuan> data) {
		super(context, data);
	}

	private static class BaseShaixuanHolder {
		public TextView getLabel() {
			return label;
		}

		public void setLabel(TextView label) {
			this.label = label;
		}

		TextView label;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		BaseShaixuanHolder holder;
		if (mView == null || mView.getTag() == null) {
			holder = new BaseShaixuanHolder();
			mView = mInflater.inflate(R.layout.shaixuan_item_layout, parent,
					false);
			holder.setLabel(((TextView) mView.findViewById(R.id.label)));
			mView.setTag(holder);
		} else {
			holder = (BaseShaixuanHolder) mView.getTag();
		}
		// Rows outside mList are returned unbound.
		if (mList != null && mList.size() > 0 && position < mList.size()) {
			BaseShaixuan item = mList.get(position);
			holder.getLabel().setText(item.text);
			// The selected label is red. Every other label is reset to the normal color, so a
			// recycled view drops an old highlight.
			if (currentPos == position) {
				holder.getLabel().setTextColor(mContext.getResources().getColor(R.color.red));
			} else {
				holder.getLabel().setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
			}
		}
		return mView;
	}

	/**
	 * There is no range check, so a position outside the list leaves every label in the normal
	 * color; notifyDataSetChanged makes the list rebind its visible rows, which clears the old red
	 * label.
	 */
	public void setSelectPos(int pos) {
		this.currentPos = pos;
		notifyDataSetChanged();
	}
}
