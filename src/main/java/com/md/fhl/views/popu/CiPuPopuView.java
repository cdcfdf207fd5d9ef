/*
 * Shows CiPu items in a screen-wide popup list. Tapping an item hands it to the optional listener
 * and dismisses the popup, and tapping the content view elsewhere also dismisses it. The list
 * field is the same instance the adapter reads, so setData refills it in place and notifies the
 * adapter.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.md.fhl.R;
import com.md.fhl.adapter.fhl.CipuAdapter;
import com.md.fhl.bean.fhl.CiPu;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

public class CiPuPopuView extends PopupWindow {
	public static final String TAG = CiPuPopuView.class.getSimpleName();

	public View contentView;
	public ListView normal_listview;
	/**
	 * The adapter is given this exact instance, so it must be changed in place and never
	 * reassigned.
	 */
	public List<CiPu> mList = new ArrayList<>();
	public CipuAdapter mCipuAdapter = null;
	public Activity mActivity;
	public OnItemClickListener mOnItemClickListener = null;
	
	public CiPuPopuView(Activity context,OnItemClickListener onItemClickListener) {
		super(context);
		mActivity = context;
		mOnItemClickListener = onItemClickListener;
		this.setWidth(Init.mScreenWidth);
		initView();
	}
	

	
	private void initView(){
		try {
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.cipu_popu_layout, null);
			// 0x000000 has alpha 0, so the popup background is transparent.
			this.setBackgroundDrawable(new ColorDrawable(0x000000));
			this.setContentView(contentView);
			contentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CiPuPopuView.this.dismiss();
				}
			});
			normal_listview = (ListView)contentView.findViewById(R.id.normal_listview);
			mCipuAdapter = new CipuAdapter(mActivity.getApplicationContext(), mList);
			normal_listview.setAdapter(mCipuAdapter);
			normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// position indexes mList directly, because the adapter shows the same list.
					CiPu ciPu = mList.get(position);
					if(mOnItemClickListener!=null){
						mOnItemClickListener.onItemClick(ciPu);
					}
					// The popup closes after a selection whether or not a listener was given.
					CiPuPopuView.this.dismiss();
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "initView()",e);
		}
	}
	
	public void setData(List<CiPu> data){
		// data must be non-null. mCipuAdapter is null if initView failed, and this call needs it.
		mList.clear();
		mList.addAll(data);
		mCipuAdapter.notifyDataSetChanged();
	}

	public interface OnItemClickListener {
		public void onItemClick(CiPu ciPu);
	}

}
