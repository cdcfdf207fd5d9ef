/*
 * Sends every touch to a GestureDetector first, and lets the image view's own handling see the
 * event only when the detector does not consume it. A confirmed single tap goes to the listener
 * set by setOnViewTapListener, with the tap's x and y. A long press goes down the view's standard
 * long-click path.
 */
package com.mitano.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.PhotoAttacher;

/**
 * The picture of the big picture screen: a single tap is reported to the OnViewTapListener
 * (with the tap's place in the view); a long press goes to the long-click listener.
 */
public class PhotoImageView extends AppCompatImageView {
    public PhotoAttacher.OnViewTapListener mViewTapListener;
    public final GestureDetector mDetector;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes this view receive the rest of the gesture; without
                // it the detector could never confirm a tap or see a long press.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoImageView.this, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnViewTapListener(PhotoAttacher.OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit skips the superclass whenever the detector has handled the event.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
