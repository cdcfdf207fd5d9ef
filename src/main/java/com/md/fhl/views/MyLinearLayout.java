/*
 * Keeps a LinearLayout at fixed pixel bounds held in four public fields, applying them with
 * layout() as soon as the view is attached to a window. Attach, inflate and layout callbacks are
 * each logged through Log.d under TAG, so the bounds must be set before attachment to be used
 * there.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.md.fhl.views.stickygridheaders.Log;

public class MyLinearLayout extends LinearLayout {
    public static final String TAG = "ShiciModelFragment";

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bounds in pixels relative to the parent, read only in onAttachedToWindow; right minus left
     * gives a width of 756 and bottom minus top a height of 456.
     */
    public int left = 108;
    public int right = 864;

    public int top = 682;
    public int bottom = 1138;

    @Override
    public void dispatchWindowSystemUiVisiblityChanged(int visible) {
        super.dispatchWindowSystemUiVisiblityChanged(visible);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow----------------");
        layout(left, top, right, bottom);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Log.d(TAG, "onFinishInflate----------------");
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d(TAG, "onLayout----------------");
    }
}
