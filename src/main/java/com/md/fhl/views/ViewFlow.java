/*
 * Keeps one child, the adapter's view for mCurrent, and rebuilds it through showCurrent whenever
 * the selection or the adapter data changes, offering the old child back for reuse. A main-thread
 * handler reposts the auto-flow runnable after each step. Touch handling takes over horizontal
 * drags past the touch slop and turns one page per release.
 */
package com.md.fhl.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one view of an adapter at a time (a banner). A horizontal swipe turns to the next or the
 * previous one; with the auto-flow timer on it turns on by itself every time span. The flow
 * indicator is told of each switch; it shows mSideBuffer dots (the real number of pictures of an
 * adapter that repeats them).
 */
public class ViewFlow extends FrameLayout {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public Adapter mAdapter;
    public int mCurrent;
    /**
     * Read only through getViewsCount, where the indicator gets its dot count.
     */
    public int mSideBuffer = 1;
    public long mTimeSpan = 3000L;
    public FlowIndicator mIndicator;
    public float mDownX;
    public boolean mAutoFlow;
    public final int mTouchSlop;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable mFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // Auto flow stops at the last position: with 5 views it goes 0, 1, 2, 3, 4 and then
            // does not repost, so the timer ends until it is started again.
            if (mAutoFlow && mAdapter != null && mCurrent + 1 < mAdapter.getCount()) {
                setSelection(mCurrent + 1);
                mHandler.postDelayed(this, mTimeSpan);
            }
        }
    };
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCurrent();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered first, so its data changes no longer redraw this
            // view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mCurrent = 0;
        showCurrent();
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
    }

    public int getViewsCount() {
        return mSideBuffer;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        // The indicator is given a reference back to this view.
        indicator.setViewFlow(this);
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void setSelection(int position) {
        mCurrent = position;
        showCurrent();
    }

    public int getSelectedItemPosition() {
        return mCurrent;
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Removing first keeps a second start from queueing two runnables, which would turn pages
        // twice per span.
        mHandler.removeCallbacks(mFlowRunnable);
        mHandler.postDelayed(mFlowRunnable, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeCallbacks(mFlowRunnable);
    }

    public void showCurrent() {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            removeAllViews();
            return;
        }
        // Clamps the selection into range: after the data shrinks from 5 to 3 items, a current of
        // 4 becomes 2.
        mCurrent = Math.max(0, Math.min(mCurrent, mAdapter.getCount() - 1));
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        View view = mAdapter.getView(mCurrent, old, this);
        // If the adapter reused the old child it stays in place; otherwise the frame is emptied
        // and the new view fills it.
        if (view != old) {
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.onSwitched(view, mCurrent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            return false;
        }
        // Down is not taken, so children still get taps; a move beyond the slop in x takes the
        // gesture for paging.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && mAdapter != null) {
                    // A swipe to the left (dx < 0) goes to the next view and a swipe to the right
                    // to the previous one; the ends do not wrap.
                    int next = mCurrent + (dx < 0 ? 1 : -1);
                    if (next >= 0 && next < mAdapter.getCount()) {
                        setSelection(next);
                    }
                }
                return true;
        }
        // Every event is consumed, so the gesture stays with this view once it has it.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending auto-flow step so the handler does not keep running it after the view
        // leaves the window.
        mHandler.removeCallbacks(mFlowRunnable);
    }
}
