/*
 * Supplies a spinner with SwczGroup names: getView fills spinner_layout for the closed spinner,
 * and getDropDownView fills spinner_drop_layout for each list row. Both inflate a fresh view on
 * every call without using convertView, and both read mList with no bounds check, so position must
 * lie within the list.
 */
package com.md.fhl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.bean.fhl.SwczGroup;

import java.util.List;

public class MySpinnerAdapter extends BaseAdapterEx<SwczGroup> implements
		SpinnerAdapter {

	public MySpinnerAdapter(Context context, List<SwczGroup> data) {
		super(context, data);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Inflated with no parent, so layout params declared on the layout's root are not applied.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.spinner_drop_layout, null);
		SwczGroup group = mList.get(position);
		TextView titleView = (TextView) view.findViewById(R.id.item_value);
		titleView.setText(group.name);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.spinner_layout, null);
		SwczGroup group = mList.get(position);
		TextView titleView = (TextView) view.findViewById(R.id.tv_name);
		titleView.setText(group.name);
		return view;
	}

}
