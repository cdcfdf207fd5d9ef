/*
 * Inflates the `shici_zs` layout and keeps a reference to its grid view. `setData` performs no
 * work. A private helper hides the soft keyboard using the hosting activity's currently focused
 * window.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.Shici;

public class ShiciZsView extends FrameLayout{
	public static final String TAG = ShiciZsView.class.getSimpleName();
	
	public Activity mContext;
	public GridView tssc_gridview;
	
	public ShiciZsView(Context context) {
		super(context);
		init(context);
	}
	
	public ShiciZsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ShiciZsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * The context must be an `Activity`. Errors during inflation are printed and swallowed, which
	 * leaves `tssc_gridview` null.
	 */
	private void init(Context context) {
		try {
			mContext = (Activity) context;
			
			View view = LayoutInflater.from(context).inflate(R.layout.shici_zs, this, true);
			tssc_gridview = (GridView) view.findViewById(R.id.tssc_gridview);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setData(Shici shici) {
		
	}
	
	
	/**
	 * Hide the soft keyboard
	 */
	private void  hideSoftInput() {
		// The window token comes from the activity's current focus, so a focused view is needed
		// when this runs.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
