/*
 * Puts a RecyclerView inside a SwipeRefreshLayout inside this frame, and wraps the caller's
 * adapter in a HeaderViewRecyclerAdapter built on the shared mHeaders and mFooters lists. Each
 * scroll step runs checkLoadMore first and then the onScrolled hook for subclasses.
 * loadMoreEnable, isLoadingMore and isNoMore decide whether the load-more request goes out, and a
 * pull-to-refresh clears the last two.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.md.fhl.views.footerView.SimpleFooterView;

import java.util.ArrayList;

/**
 * A RecyclerView with pull to refresh and load more. Pulling down asks OnLoadListener.onRefresh;
 * reaching the end of the list asks onLoadMore once, and not again until complete(). onNoMore stops
 * it until the next complete() or refresh (the lists call onNoMore("") then complete() on every page).
 */
public class SwipeRecyclerView extends FrameLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public SwipeRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public SimpleFooterView mFooterView;
    /**
     * Both lists are passed to the wrapping adapter in setAdapter; the code notifies that adapter
     * after it changes them.
     */
    public ArrayList<HeaderViewHolder> mHeaders = new ArrayList<>();
    public ArrayList<HeaderViewHolder> mFooters = new ArrayList<>();
    /**
     * The load-more footer lives in one holder so updateLoadMoreFooter can take it out and put it
     * back as the last footer.
     */
    public HeaderViewHolder mLoadMoreHolder;
    public HeaderViewRecyclerAdapter mWrapAdapter;
    public OnLoadListener mListener;
    public boolean loadMoreEnable = true;
    public boolean isLoadingMore;
    public boolean isNoMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFooterView = new SimpleFooterView(context);
        mLoadMoreHolder = new HeaderViewHolder(mFooterView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets both flags before the callback, so a list that had reached its end
                // can load more pages again.
                isNoMore = false;
                isLoadingMore = false;
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Load-more is checked before subclasses are told of the step.
                checkLoadMore();
                SwipeRecyclerView.this.onScrolled(dx, dy);
            }
        });
    }

    /** For subclasses that follow the scrolling. */
    public void onScrolled(int dx, int dy) {
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Each call builds a new wrapper over the same header and footer lists; the load-more
        // footer is placed before the wrapper is set on the RecyclerView.
        mWrapAdapter = new HeaderViewRecyclerAdapter(mHeaders, mFooters, adapter);
        updateLoadMoreFooter();
        mRecyclerView.setAdapter(mWrapAdapter);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        updateLoadMoreFooter();
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnabled(enable);
    }

    /** Ends the refresh or the load-more in progress. */
    public void complete() {
        // Stops the spinner whether or not a refresh was running; both flags are then cleared, so
        // the next scroll may ask for more.
        mRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
        isNoMore = false;
    }

    /** Nothing more to load: the footer says so and load-more is not asked until a refresh. */
    public void onNoMore(CharSequence text) {
        isNoMore = true;
        isLoadingMore = false;
        mFooterView.onNoMore(text);
    }

    public void updateLoadMoreFooter() {
        // Removing first keeps the holder from being added twice and moves it behind any footers
        // added since.
        mFooters.remove(mLoadMoreHolder);
        if (loadMoreEnable) {
            mFooters.add(mLoadMoreHolder);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Asks for more when the last row is on screen and nothing is being loaded. */
    public void checkLoadMore() {
        if (mListener == null || !loadMoreEnable || isLoadingMore || isNoMore || mRefreshLayout.isRefreshing()
                || mWrapAdapter == null || mWrapAdapter.getInnerCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        boolean atEnd;
        if (lm instanceof LinearLayoutManager) {
            // Compared with the wrapper's whole count: with a count of 14, the request fires once
            // position 13, the last row, is visible.
            atEnd = ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mWrapAdapter.getItemCount() - 1;
        } else {
            // Other layout managers fall back to asking whether the list can still scroll down.
            atEnd = !mRecyclerView.canScrollVertically(1);
        }
        if (atEnd) {
            // Set before calling out, so further scroll steps during the load return early.
            isLoadingMore = true;
            mFooterView.onLoadingMore();
            mListener.onLoadMore();
        }
    }
}
