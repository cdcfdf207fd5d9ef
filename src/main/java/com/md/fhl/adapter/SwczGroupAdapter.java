/*
 * Binds SwczGroup entries to group_item_layout rows that show a name, an info line and an image
 * Glide loads from standardUrl. getView reuses a row tagged with a SwczGroupHolder, or inflates
 * one and stores its views through the holder's setters, then fills them for the item at that
 * position.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.bean.fhl.SwczGroup;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SwczGroupAdapter extends BaseAdapterEx<SwczGroup> {

	public SwczGroupAdapter(Context context, List<SwczGroup> data) {
		super(context, data);
	}

	/**
	 * Holds the row's three child views; getView reaches them only through these accessors.
	 */
	private static class SwczGroupHolder {

		NiceImageView icon;
		TextView name, info;

		public NiceImageView getIcon() {
			return icon;
		}

		public void setIcon(NiceImageView icon) {
			this.icon = icon;
		}

		public TextView getName() {
			return name;
		}

		public void setName(TextView name) {
			this.name = name;
		}

		public TextView getInfo() {
			return info;
		}

		public void setInfo(TextView info) {
			this.info = info;
		}
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		SwczGroupHolder holder;
		if (mView == null || mView.getTag() == null) {
			holder = new SwczGroupHolder();
			mView = mInflater
					.inflate(R.layout.group_item_layout, parent, false);
			holder.setIcon(((NiceImageView) mView.findViewById(R.id.icon)));
			holder.setName((TextView) mView.findViewById(R.id.name));
			holder.setInfo((TextView) mView.findViewById(R.id.info));
			mView.setTag(holder);
		} else {
			holder = (SwczGroupHolder) mView.getTag();
		}
		// Positions outside mList skip binding and return the row as it is.
		if (mList != null && mList.size() > 0 && position < mList.size()) {
			SwczGroup listItem = mList.get(position);
			holder.getName().setText(listItem.name);
			// A null info clears the info text.
			if(listItem.info!=null){
				holder.getInfo().setText(listItem.info);
			} else {
				holder.getInfo().setText("");
			}
			// Loading into the holder's image view lets Glide replace any request still pending on
			// a recycled row; mRequestOptions is applied to every load.
			Glide.with(mContext).load(listItem.standardUrl)
					.apply(mRequestOptions).into(holder.getIcon());
		}
		return mView;
	}
}
