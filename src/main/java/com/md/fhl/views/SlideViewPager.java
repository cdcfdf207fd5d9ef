/*
 * A `ViewPager` whose user swiping can be switched off through `setIsScanScroll(false)`. In that
 * state, both touch hooks return false without calling the base pager, so drags never page it.
 * `setCurrentItem` still changes pages programmatically.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlideViewPager extends ViewPager {
	public boolean isCanScroll = true;

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideViewPager(Context context) {
		super(context);
	}

	public void setIsScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false keeps the pager from claiming the gesture, so its children still receive
		// the touches.
		if (isCanScroll) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isCanScroll) {
			return super.onTouchEvent(ev);
		}
		return false;
	}
}
