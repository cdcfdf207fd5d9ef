package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the question screens: setScroll(false) stops page swiping, so pages only change
 * by setCurrentItem. The swipe switch is SlideViewPager's.
 */
public class NoScrollViewPager extends SlideViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setIsScanScroll(scroll);
    }
}
