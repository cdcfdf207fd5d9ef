/*
 * Follows a touch that starts at, or later reaches, the top of the list to drive the refresh
 * header, and uses its own scroll callback to spot the end of the list. The flags isRefreshing,
 * isLoadingMore and isNoMore keep the two kinds of load from overlapping, and finishLoad resets
 * them together. Scroll callbacks set by a caller are passed on rather than replacing the list's
 * own.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.views.footerView.SimpleFooterView;

/**
 * A ListView with pull to refresh and load more. Pulling the top of the list down past the header
 * asks OnLoadListener.onLoad(true); scrolling to the last row asks onLoad(false) once, and not
 * again until finishLoad. finishLoad(true) means nothing more is left: load-more stays quiet until
 * the next refresh. closeMore() turns load-more off.
 */
public class SwipeListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad(boolean isRefresh);
    }

    public OnLoadListener mListener;
    public OnScrollListener mUserScrollListener;
    public TextView mHeaderView;
    public SimpleFooterView mFooterView;
    public int mTriggerDistance;
    /**
     * -1 means no pull is being followed; otherwise it holds the y at which the list was seen at
     * its top.
     */
    public float mDownY = -1;
    public boolean isRefreshing;
    public boolean isLoadingMore;
    public boolean isNoMore;
    public boolean moreEnable = true;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels: at density 3.0 this is 180 px of downward pull before a release starts
        // a refresh.
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText("下拉刷新");
        mHeaderView.setVisibility(GONE);
        // Header and footer are added as non-selectable extras, so they count in totalItemCount
        // and in the header and footer counts that onScroll subtracts.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new SimpleFooterView(context);
        addFooterView(mFooterView, null, false);
        // The list listens to itself; setOnScrollListener is overridden so a caller's listener is
        // stored and called from here instead of replacing this one.
        super.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    /** Load-more is never asked. */
    public void closeMore() {
        moreEnable = false;
        mFooterView.setVisibility(GONE);
    }

    /** Ends the refresh or load-more in progress; noMore says the last page has come. */
    public void finishLoad(boolean noMore) {
        isRefreshing = false;
        isLoadingMore = false;
        isNoMore = noMore;
        mHeaderView.setVisibility(GONE);
        if (noMore) {
            mFooterView.onNoMore("");
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that begins below the top can still become a pull, because ACTION_MOVE
                // records the y the first time the list reaches its top.
                mDownY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0 && atTop()) {
                    mDownY = ev.getY();
                }
                if (mDownY >= 0 && !isRefreshing && ev.getY() - mDownY > 0) {
                    mHeaderView.setVisibility(VISIBLE);
                    mHeaderView.setText(ev.getY() - mDownY >= mTriggerDistance ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: down at y=100 while at the top and up at y=300 with a 180 px trigger is
                // a pull of 200, so a refresh starts; ACTION_CANCEL never starts one, however far
                // the pull went.
                boolean pulled = mDownY >= 0 && ev.getY() - mDownY >= mTriggerDistance;
                mDownY = -1;
                if (pulled && !isRefreshing && ev.getAction() == MotionEvent.ACTION_UP) {
                    isRefreshing = true;
                    // A refresh clears the no-more state so load-more can ask again after the new
                    // first page.
                    isNoMore = false;
                    mHeaderView.setText("正在刷新...");
                    if (mListener != null) {
                        mListener.onLoad(true);
                    }
                } else if (!isRefreshing) {
                    mHeaderView.setVisibility(GONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean atTop() {
        // At the top means position 0, the header, is first and its top is not scrolled above the
        // padding; a list with no children counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mUserScrollListener != null) {
            mUserScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mUserScrollListener != null) {
            mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only real rows count: with just the header and the footer, totalItemCount is 2 and
        // hasItems is false, so an empty list never asks for more.
        boolean hasItems = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (mListener != null && moreEnable && hasItems && !isLoadingMore && !isRefreshing && !isNoMore
                && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoadingMore = true;
            mFooterView.onLoadingMore();
            mListener.onLoad(false);
        }
    }
}
