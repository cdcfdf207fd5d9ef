/*
 * A plain panel that shows a poem title in bold and a translation text. `initData` sets the title
 * and `setData` sets the body, each straight into its own text view.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.md.fhl.R;

public class ShiciYiwenView extends FrameLayout{
	public static final String TAG = ShiciYiwenView.class.getSimpleName();
	
	
	public Activity mContext;
	public TextView shici_timu_tv,shici_yiwen_tv;
	
	public ShiciYiwenView(Context context) {
		super(context);
		init(context);
	}
	
	public ShiciYiwenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ShiciYiwenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * The context must be an `Activity`. Any failure here is printed and swallowed, leaving the
	 * text views null for `initData` and `setData`.
	 */
	private void init(Context context) {
		try {
			
			mContext = (Activity) context;
			View view = LayoutInflater.from(context).inflate(R.layout.shici_yiwen, this, true);
			shici_timu_tv = (TextView) view.findViewById(R.id.shici_timu_tv);
			shici_yiwen_tv = (TextView) view.findViewById(R.id.shici_yiwen_tv);
			
			shici_timu_tv.getPaint().setFakeBoldText(true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initData(String shici_timu) {
		
		shici_timu_tv.setText(shici_timu);
	}

	public void setData(String yiwenStr) {
		shici_yiwen_tv.setText(yiwenStr);
	}
}
