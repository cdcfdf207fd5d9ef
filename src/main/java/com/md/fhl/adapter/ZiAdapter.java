/*
 * Binds YunBu entries to yunbu_item_layout rows that show pinyin, zi and pz text. getView inflates
 * a row and caches its three TextViews in a ZiHolder tag when no view is passed in, and otherwise
 * reuses the tag.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.bean.scgl.YunBu;

import java.util.List;

public class ZiAdapter extends BaseAdapterEx<YunBu> {

	public ZiAdapter(Context context, List<YunBu> data) {
		super(context, data);
	}

	private static class ZiHolder {
		TextView pinyinView, ziView, pzView;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		ZiHolder vHolder;
		// Only a null view triggers inflation, so every recycled view must carry the ZiHolder tag
		// set here.
		if (mView == null) {
			vHolder = new ZiHolder();
			mView = mInflater.inflate(R.layout.yunbu_item_layout, parent, false);
			vHolder.pinyinView = (TextView) mView.findViewById(R.id.pinyin);
			vHolder.ziView = (TextView) mView.findViewById(R.id.name);
			vHolder.pzView = (TextView) mView.findViewById(R.id.pz);
			mView.setTag(vHolder);
		} else {
			vHolder = (ZiHolder) mView.getTag();
		}
		if (mList != null && mList.size() > position) {
			YunBu item = mList.get(position);
			vHolder.pinyinView.setText(item.pinyin);
			vHolder.ziView.setText(item.zi);
			vHolder.pzView.setText(item.pz);
		}
		return mView;
	}
}
