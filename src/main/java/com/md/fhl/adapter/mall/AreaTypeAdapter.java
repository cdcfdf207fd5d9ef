/*
 * Shows AreaInfo names as labels and marks the one whose id equals currentId with white text on an
 * orange shape, while every other label gets the normal color and no background. Selection is kept
 * by area id, not by position, so it follows the area if the list order changes. setSelect stores
 * the id and redraws so only one label looks selected.
 */
package com.md.fhl.adapter.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.mall.AreaInfo;

import java.util.List;

public class AreaTypeAdapter extends BaseAdapterEx<AreaInfo> {

	/**
	 * An area id. With 0, only an area whose id is 0 is highlighted, and if none has that id no
	 * label is highlighted.
	 */
	public int currentId = 0;

	public AreaTypeAdapter(Context context, List<AreaInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    AreaViewHolder holder;

		// A recycled view without a holder tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new AreaViewHolder();

			convertView = mInflater.inflate(R.layout.mall_sel_type_item, parent, false);
			holder.setLabel((TextView)convertView.findViewById(R.id.mall_type_label));

			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder)convertView.getTag();
		}

		if (mList != null && mList.size() > 0 && position < mList.size()) {
			AreaInfo area = mList.get(position);
			holder.getLabel().setText(area.name);
			// Both branches set the color and the background because a recycled label would
			// otherwise keep the previous row's highlight.
			if(area.id == currentId){
                holder.getLabel().setTextColor(mContext.getResources().getColor(R.color.white));
                holder.getLabel().setBackgroundResource(R.drawable.shape_solid_orange);
			}else{
				holder.getLabel().setTextColor(mContext.getResources().getColor(R.color.area_type_text_normal));
                holder.getLabel().setBackground(null);
            }
		}

		return convertView;
	}

	public void setSelect(int id) {
		currentId = id;
		notifyDataSetChanged();
	}

	private static class AreaViewHolder {
        private TextView label;

        TextView getLabel() {
            return label;
        }

        /**
         * Stores the label and also returns it, and the return value is ignored where it is
         * called.
         */
        public TextView setLabel(TextView label) {
            return this.label = label;
        }
	}
}
