package com.gallafen.playview.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and measured on its side so progress runs bottom to top; width and height are
 * swapped in measuring, sizing and drawing alike.
 */
public class FSVerticalSeekBar extends SeekBar {
    /**
     * Own listener type; the base SeekBar listener is never fired because onTouchEvent does not
     * call super.
     */
    public OnSeekBarChangeListener mOnSeekBarChangeListener;

    public interface OnSeekBarChangeListener {

        /**
         * Notification that the progress level has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically.
         *
         * @param seekBar
         *            The SeekBar whose progress has changed
         * @param progress
         *            The current progress level. This will be in the range
         *            0..max where max was set by
         *            {@link ProgressBar#setMax(int)}. (The default value for
         *            max is 100.)
         * @param fromUser
         *            True if the progress change was initiated by the user.
         */
        void onProgressChanged(FSVerticalSeekBar seekBar, int progress,
                               boolean fromUser);

        /**
         * Notification that the user has started a touch gesture. Clients may
         * want to use this to disable advancing the seekbar.
         *
         * @param seekBar
         *            The SeekBar in which the touch gesture began
         */
        void onStartTrackingTouch(FSVerticalSeekBar seekBar);

        /**
         * Notification that the user has finished a touch gesture. Clients may
         * want to use this to re-enable advancing the seekbar.
         *
         * @param seekBar
         *            The SeekBar in which the touch gesture began
         */
        void onStopTrackingTouch(FSVerticalSeekBar seekBar);
    }

    public FSVerticalSeekBar(Context context) {
        super(context);
    }

    public FSVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FSVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDraw(Canvas c) {
        // Rotating -90 degrees and shifting by the height maps the horizontal track onto the
        // vertical view with its start at the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    private void onStartTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    private void onStopTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec,
                                       int heightMeasureSpec) {
        // Measures the base bar with swapped specs, then swaps the result back so the long axis
        // becomes the height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes swapped sizes so the base class lays out track and thumb along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch down only starts tracking; progress changes only on MOVE events.
                setPressed(true);
                onStartTrackingTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                setPressed(true);
                // 根据滑动的距离计算进度
                int p = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(p);
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), true);
                }
                // Re-runs the size handling so the thumb is repositioned for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_UP:
                onStopTrackingTouch();
                setPressed(false);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                onStopTrackingTouch();
                setPressed(false);
                invalidate();
                break;
        }
        // All events are consumed while enabled, so parents never receive this gesture.
        return true;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Same thumb repositioning as during a drag, also for programmatic progress changes.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
