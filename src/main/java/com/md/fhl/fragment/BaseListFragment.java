/*
 * Base for a fragment that lists items from the server in a SwipeRecyclerView with page-by-page
 * loading. initView builds the adapter over mList and reads the item listener. Load-more increases
 * mPage before calling loadData, and a failed request moves it back. Each paged reply updates
 * mTotalPages and mPageSize, which decide whether load-more runs again. noData, showNoData and
 * callBackList control the empty view and adapter updates, and onRequestSuccess gets the full list
 * after each parsed reply.
 */
package com.md.fhl.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;

public abstract class BaseListFragment<T> extends BaseFragment {
    public static final String TAG = "BaseListFragment";

    public SwipeRecyclerView recycler_view;
    public View no_data_rl;

    /**
     * When true, paged replies change mList without notifying the adapter, so something else must
     * notify it before the change shows.
     */
    public boolean callBackList = false;
    /**
     * When false, the empty view is never shown by noData.
     */
    public boolean showNoData = true;
    public BaseRecyclerAdapter mBaseAdapter = null;
    /**
     * Defaults of page 1 of 1 mean load-more does nothing until a reply reports more pages.
     */
    public int mPage = 1;
    public int mTotalPages = 1;
    public int mPageSize = 10;
    public boolean isNoPage = false;
    public List<T> mList = new ArrayList<>();
    public ItemListener<T> mListener = null;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView(View view) {
        initRv();
        mListener = getListener();
    }

    private void initRv() {
        mBaseAdapter = this.getAdapter(mList);
        recycler_view.getRecyclerView().setLayoutManager(getLayoutManager());

        mBaseAdapter.setOnItemClickListener(mOnItemClickListener);
        mBaseAdapter.setOnLongClickListener(mOnItemLongClickListener);

        recycler_view.setAdapter(mBaseAdapter);
        recycler_view.setOnLoadListener(mOnLoadListener);
    }

    /**
     * Subclasses may override this to use another layout manager; the linear one is the default.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public SwipeRecyclerView.OnLoadListener mOnLoadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh---------");
            mPage = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            // a short list means the last page has already been reached
            if (mPage < mTotalPages && mPageSize <= mList.size()) {
                // Example: mPage 1, mTotalPages 3, mPageSize 10 and 10 items loaded moves mPage to
                // 2 and loads; with only 7 items the no-more text shows instead.
                mPage++;
                loadData();
            } else {
                recycler_view.onNoMore("没有更多");
            }
        }
    };

    public BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = position -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        if (mListener != null) {
            // Logged-out users go to login; otherwise position indexes mList directly.
            T temp = mList.get(position);
            mListener.onItemClickListener(temp);
        }
    };

    public BaseRecyclerAdapter.OnItemLongClickListener mOnItemLongClickListener = (v, position) -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        if (mListener != null) {
            T temp = mList.get(position);
            mListener.onItemLongClickListener(temp);
        }
    };

    @Override
    public void loadData() {
        final String url = getUrl();
        // The early return needs both conditions; otherwise the empty view is hidden and the post
        // goes ahead.
        if (url == null && showNoData) {
            no_data_rl.setVisibility(View.VISIBLE);
            return;
        } else {
            no_data_rl.setVisibility(View.GONE);
        }

        showLoadingDialog();
        ApiClient.post(url, getBodyMap(), new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMsg) {
                disLoadingDialog();
                recycler_view.complete();
                noData();
                // This undoes the increment from onLoadMore, so the next load-more asks for the
                // same page again.
                if (mPage > 1) {
                    mPage--;
                }

                // Only code 401 opens the login screen; other codes just close the indicators.
                if(code == 401){
                    LoginActivity.start(getActivity());
                }
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                recycler_view.onNoMore("");
                recycler_view.complete();
                // An empty body, or one that is just a JSON empty string, counts as no data.
                if (result == null || result.equals("") || result.equals("\"\"")) {
                    noData();
                    return;
                }

                if (isNoPage) {
                    parseJson(result);
                } else {
                    parseJsonWithPage(result);
                }

                onRequestSuccess(mList);
            }
        });

    }

    public void noData() {
        // Only a first-page empty result clears the list; an empty later page keeps what is
        // already shown.
        if (mPage == 1) {
            mList.clear();
            mBaseAdapter.notifyDataSetChanged();
            if (showNoData) {
                no_data_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the paged parser, this uses mPage to decide: page 1 replaces the list and later pages
     * append.
     */
    public void parseJson(String result) {
        List<T> list = new Gson().fromJson(result, getType());
        if (list != null && list.size() > 0) {
            no_data_rl.setVisibility(View.GONE);
            if (mPage == 1) {
                mList.clear();
            }
            mList.addAll(list);
            mBaseAdapter.notifyDataSetChanged();
        } else {
            noData();
        }
    }

    private void parseJsonWithPage(String result) {
        BaseList<T> baseList = new Gson().fromJson(result, getType());
        boolean noData = baseList == null || baseList.list == null || baseList.list.isEmpty();
        if (noData) {
            noData();
            return;
        }

        recycler_view.setVisibility(View.VISIBLE);
        no_data_rl.setVisibility(View.GONE);
        // These values come from each reply and set the limits onLoadMore checks next time.
        mTotalPages = baseList.pages;
        mPageSize = baseList.limit;
        // The reply's own page number decides whether to replace or append.
        if (baseList.page == 1) {
            mList.clear();
            mList.addAll(baseList.list);
        } else {
            mList.addAll(baseList.list);
        }

        if (!callBackList) {
            mBaseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Restarts at page 1 so the next reply replaces the list, as pull-to-refresh does.
     */
    public void refresh() {
        mPage = 1;
        loadData();
    }


    public abstract BaseRecyclerAdapter getAdapter(List<T> list);

    public abstract String getUrl();

    public abstract HashMap<String, Object> getBodyMap();

    public abstract ItemListener<T> getListener();

    public abstract Type getType();

    /**
     * Hook called after each successful parse with the whole mList; does nothing by default.
     */
    public void onRequestSuccess(List<T> list) {

    }

    public interface ItemListener<T> {
        void onItemClickListener(T vo);

        void onItemLongClickListener(T vo);
    }

    // The name most subclasses give the listener.
    public interface OnItemListener<T> extends ItemListener<T> {
    }

}
