/*
 * Watches every global layout of the activity's decor view and compares the visible window height
 * with the last height it kept, calling the listener only on a jump big enough to be the keyboard;
 * setListener builds the watcher and attaches the callback in one step.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard comes up or goes down, from the change of the window's visible
 * height: a drop of more than 200 px is the keyboard showing, a rise of as much its hiding.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public final View rootView;
    public int rootViewVisibleHeight;
    public OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records a starting height, so no event can fire before
                // there is something to compare against.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: 1920 px visible before and 1100 px now gives a drop of 820, more than
                // 200, so keyBoardShow(820) is called and 1100 becomes the new baseline; a change
                // of 200 px or less leaves the baseline alone, so later changes are still measured
                // from the older height.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance is not returned; it stays reachable only through the layout listener
        // its constructor registered.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
