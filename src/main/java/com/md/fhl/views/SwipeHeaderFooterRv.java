package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRecyclerView with header and footer views around the items, and a listener told how far
 * the list has scrolled.
 */
public class SwipeHeaderFooterRv extends SwipeRecyclerView {

    public interface OnMyScrollListener {
        /** dx, dy: this step; totalX, totalY: the offset scrolled so far. */
        void onScroll(int dx, int dy, int totalX, int totalY);
    }

    public OnMyScrollListener mScrollListener;
    public int totalX;
    public int totalY;

    public SwipeHeaderFooterRv(Context context) {
        super(context);
    }

    public SwipeHeaderFooterRv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeader(View view) {
        mHeaders.add(new HeaderViewHolder(view));
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Footers stand above the load-more line. */
    public void addFooter(View view) {
        mFooters.remove(mLoadMoreHolder);
        mFooters.add(new HeaderViewHolder(view));
        updateLoadMoreFooter();
    }

    public void setOnMyScrollListener(OnMyScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        totalX += dx;
        totalY += dy;
        if (mScrollListener != null) {
            mScrollListener.onScroll(dx, dy, totalX, totalY);
        }
    }
}
