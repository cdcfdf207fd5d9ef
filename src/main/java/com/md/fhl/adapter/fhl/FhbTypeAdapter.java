/*
 * Shows FhbType names from fhb_text_layout, drawing the label at currentPos in red and the others
 * in normal_text_color. setSelectPos stores a new position and notifies the adapter's observers to
 * rebind, which moves the highlight.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.FhbType;

import java.util.List;

public class FhbTypeAdapter extends BaseAdapterEx<FhbType> {
	/**
	 * Starts at 0, so the first item is highlighted before setSelectPos is called; a value outside
	 * the list highlights nothing.
	 */
	public int currentPos = 0;

	public FhbTypeAdapter(Context context, List<FhbType> data) {
		super(context, data);
	}

	private static class FhbTypeHolder {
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
		FhbTypeHolder holder;
		if (mView == null || mView.getTag() == null) {
			holder = new FhbTypeHolder();
			mView = mInflater.inflate(R.layout.fhb_text_layout, parent,
					false);
			holder.setLabel(((TextView) mView.findViewById(R.id.label)));
			mView.setTag(holder);
		} else {
			holder = (FhbTypeHolder) mView.getTag();
		}
		if (mList != null && mList.size() > 0 && position < mList.size()) {
			FhbType item = mList.get(position);
			holder.getLabel().setText(item.name);
			// Both colors are set on every bind so a recycled label never keeps the red of another
			// row.
			if(currentPos==position){
				holder.getLabel().setTextColor(mContext.getResources().getColor(R.color.red));
			}else{
				holder.getLabel().setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
			}
		}
		return mView;
	}

	public void setSelectPos(int pos) {
		this.currentPos = pos;
		notifyDataSetChanged();
	}
}
