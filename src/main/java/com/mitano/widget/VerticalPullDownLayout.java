/*
 * Fits the photoselector pull-down layout to this package's own callback types. A PullDownHandler
 * is itself a PullDownChecker, so setHandler hands it to the parent unchanged. A PullDownListener
 * is wrapped instead, so the parent's completion callback arrives as onPulledDown.
 */
package com.mitano.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down-to-close layout of the big picture screen, under the names that screen uses:
 * the pulling itself is com.md.photoselector.view.VerticalPullDownLayout's.
 */
public class VerticalPullDownLayout extends com.md.photoselector.view.VerticalPullDownLayout {

    public interface PullDownHandler extends PullDownChecker {
    }

    public interface PullDownListener {
        void onPulledDown();
    }

    public VerticalPullDownLayout(Context context) {
        super(context);
    }

    public VerticalPullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(PullDownHandler handler) {
        super.setHandler(handler);
    }

    public void setListener(final PullDownListener listener) {
        // The parent only ever sees its own listener type; this anonymous adapter holds the given
        // listener and forwards each completed pull to it.
        super.setListener(new com.md.photoselector.view.VerticalPullDownLayout.PullDownListener() {
            @Override
            public void onPullDownComplete() {
                listener.onPulledDown();
            }
        });
    }
}
