/*
 * Shows a single-choice list of LileiItem rows, each with a text and an icon; only the row at
 * selectPosition shows the checked image. Two items take extra state from outside: the item with
 * id 2 adds mLp after its text, and the item with id 5 adds the player count, the wait time and an
 * optional verse line. setLp and setSfy each clear the other's values and call
 * notifyDataSetChanged so the rows bind again.
 */
package com.md.fhl.adapter.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.game.LileiItem;

import java.util.List;

public class LileiAdapter extends BaseAdapterEx<LileiItem> {

	public int selectPosition = 0;
	public String mLp="";
	public int mMaxSize=0;//人数
	public int mWaitTime=0;//等待时间
	public String mShiju;

	public LileiAdapter(Context context, List<LileiItem> list) {
		super(context, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		try {
			// The tag check also re-inflates a recycled view that has no ViewHolder attached.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.lilei_spinner, parent,
						false);

				ViewHolder.setIcon(holder,(ImageView)convertView.findViewById(R.id.imageIcon));
				ViewHolder.setText2(holder,(TextView)convertView.findViewById(R.id.text));
				ViewHolder.setShiju(holder,(TextView)convertView.findViewById(R.id.shiju));
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}

			// Positions outside the list are returned without binding.
			if ((mList == null) || (0 >= mList.size()) || (position >= mList.size())) {
				return  convertView;
			}
			
			LileiItem item = mList.get(position);

			if (item.id == 2) {
				ViewHolder.getText(holder).setText(item.text + ":" + mLp);
			}
			else
				ViewHolder.getText(holder).setText(item.text);

			// Both values must be positive to appear, so after setLp zeroes them this row falls
			// back to its plain text. setLp does not clear mShiju, so the verse line stays until
			// setSfy replaces it.
			if (item.id ==5) {
				if ((mMaxSize > 0) && (mWaitTime > 0)) {
					ViewHolder.getText(holder).setText(item.text + "   人数:" + mMaxSize + "   时效：" + mWaitTime);
				}
				else {
					ViewHolder.getText(holder).setText(item.text);
				}
				if ((mShiju != null) && (!mShiju.equals(""))) {
					ViewHolder.getShiju(holder).setText(mShiju);
					ViewHolder.getShiju(holder).setVisibility(View.VISIBLE);
				}
				else
					ViewHolder.getShiju(holder).setVisibility(View.GONE);
			}
			else
				ViewHolder.getShiju(holder).setVisibility(View.GONE);

			// The icon is set on every bind so a recycled row does not keep the checked image.
			if (selectPosition == position)
				ViewHolder.getIcon(holder).setImageResource(R.drawable.checked_list_item_bg);
			else
				ViewHolder.getIcon(holder).setImageResource(R.drawable.check_list_item_bg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		

		return convertView;
	}
	
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}

	public void setLp(String lp) {
		this.mLp=lp;
		this.mMaxSize=0;
		this.mWaitTime=0;

		notifyDataSetChanged();
	}

	/**
	 * Clears mLp, so the id 2 row then shows its text followed by a bare colon.
	 */
	public void setSfy(int maxSize, int waitTime, String shiju) {
		this.mMaxSize=maxSize;
		this.mWaitTime=waitTime;
		this.mLp="";

		this.mShiju=shiju;

		notifyDataSetChanged();
	}
	
	public static class ViewHolder {
		public TextView textView;
		public ImageView iconImage;
		public TextView shijuText;

		public static ImageView getIcon(ViewHolder v) {
			return v.iconImage;
		}

		public static TextView getText(ViewHolder v) {
			return v.textView;
		}

		public static ImageView setIcon(ViewHolder v, ImageView iconImage) {
			v.iconImage = iconImage;
			return v.iconImage;
		}

		public static TextView setText2(ViewHolder v, TextView textView) {
			v.textView = textView;
			return v.textView;
		}

		public static TextView getShiju(ViewHolder v) {
			return v.shijuText;
		}

		public static TextView setShiju(ViewHolder v, TextView shijuText) {
			v.shijuText = shijuText;
			return v.shijuText;
		}
	}
}
