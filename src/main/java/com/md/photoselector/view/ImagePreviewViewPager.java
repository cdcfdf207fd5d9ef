/*
 * A ViewPager for full-size images that reports two extra gestures: horizontal moves past the
 * first or last page go to a SwipeOutListener, and mainly vertical drags go to a DragListener.
 * onInterceptTouchEvent records the down position and fires the swipe-out callbacks. It then
 * intercepts either for normal paging or, only when paging did not intercept, when interceptDrag
 * finds that a vertical drag began. Once dragging is set, onTouchEvent sends each move to the
 * listener as a delta from the previous point and ends with onDragDone, bypassing paging. The flag
 * is cleared only on the next ACTION_DOWN seen by interceptDrag.
 */
package com.md.photoselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图时候使用的ViewPager
 */
public class ImagePreviewViewPager extends ViewPager{

    public DragListener dragListener;
    public SwipeOutListener swipeOutListener;
    /**
     * X at ACTION_DOWN; each move compares against it to get the swipe direction for the swipe-out
     * checks.
     */
    public float downX;
    public boolean dragging = false;
    /**
     * Previous touch point. Before a drag starts it stays at the down point, so the slop test
     * measures from there; during a drag each move reports the offset from it.
     */
    public float lastX;
    public float lastY;
    /**
     * Paging touch slop in pixels; a vertical move must exceed it before a drag starts.
     */
    public int touchSlop;

    public ImagePreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public ImagePreviewViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public final void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledPagingTouchSlop();
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            float currentX = ev.getX();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = currentX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Finger moved right on the first page. This fires on every such move event,
                    // not once per gesture; the last-page branch below does the same.
                    if (downX < currentX && getCurrentItem() == 0) {
                        if (swipeOutListener != null) {
                            swipeOutListener.onSwipeOutStart();
                        }
                    } else if (downX > currentX && getCurrentItem() == getAdapter().getCount() - 1) {
                        if (swipeOutListener != null) {
                            swipeOutListener.onSwipeOutEnd();
                        }
                    }
                    break;
            }
            // Because of the short-circuit, interceptDrag runs only when paging itself does not
            // intercept.
            return super.onInterceptTouchEvent(ev) || interceptDrag(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, paging is skipped and the event is consumed even if no listener is set.
        if (dragging) {
            if (dragListener != null) {
                if(ev.getAction() == MotionEvent.ACTION_MOVE){
                    dragListener.onDrag(ev.getX() - lastX, ev.getY() - lastY ,ev);
                }else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
                    dragListener.onDragDone(ev);
                }
            }
            // Updated after every event, including the final one, so the next move's delta starts
            // from the latest point.
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnSwipeOutListener(SwipeOutListener onSwipeOutListener) {
        this.swipeOutListener = onSwipeOutListener;
    }

    public interface SwipeOutListener {

        void onSwipeOutStart();

        void onSwipeOutEnd();
    }

    public interface DragListener {
        void onDrag(float dx, float dy, MotionEvent event);
        void onDragDone(MotionEvent event);
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Asked by the pull-down layout (through ImagePreviewFragment): while a page is being dragged
     * the touch stays with the pager.
     */
    public boolean canPullDown() {
        return dragging;
    }

    public final boolean interceptDrag(MotionEvent ev) {
        // Without a drag listener the pager never starts a drag.
        if (dragListener == null) {
            return false;
        }
        switch(ev.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel never intercept here; once a drag owns the gesture, its end
                // reaches onTouchEvent instead.
                return false;
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            default:
                // A move while already dragging keeps intercepting; otherwise it falls through to
                // the slop test.
                if(!dragging){
                    break;
                }
                return true;
        }
        switch(ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                float distanceX = Math.abs(ev.getX() - lastX);
                float distanceY = Math.abs(ev.getY() - lastY);
                // The vertical distance must exceed the slop and be more than twice the horizontal
                // distance. With slop 16, dy 30 and dx 10 starts a drag, since 30 > 16 and 15 >
                // 10. With dx 20 it does not, since 15 < 20.
                if ((distanceY > touchSlop) && (distanceY * 0.5f > distanceX)) {
                    lastX = ev.getX();
                    lastY = ev.getY();
                    dragging = true;
                }
                break;
        }
        return dragging;
    }
}
