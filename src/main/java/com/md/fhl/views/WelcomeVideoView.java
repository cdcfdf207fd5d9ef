/*
 * VideoView that ignores its layout constraints and always measures to Init's real screen size.
 * setMeasure only stores a width and height on the view.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.md.fhl.init.Init;

public class WelcomeVideoView extends VideoView {

    public int width, height;

    public WelcomeVideoView(Context context) {
        super(context);
    }

    public WelcomeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and its measured size is then replaced with the full real
        // screen dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(Init.mRealWidth, Init.mRealHeight);
    }

    public void setMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
