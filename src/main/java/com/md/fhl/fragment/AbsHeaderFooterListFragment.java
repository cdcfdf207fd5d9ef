/*
 * Base for a fragment that shows a server-fetched list in a SwipeHeaderFooterRv with optional
 * header and footer views. initView builds the adapter over the shared dataList, adds the header
 * and footer, then reads the item listener. The load listener and loadData post getBodyMap to
 * getUrl and hand the reply to parseJson or parseJsonWithPage, chosen by isNoPage. Both parsers
 * change dataList in place, so the adapter built on it only needs notifyDataSetChanged. page and
 * lastLoadedPage carry paging state from one request to the next.
 */
package com.md.fhl.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeHeaderFooterRv;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;

public abstract class AbsHeaderFooterListFragment<T> extends BaseFragment {

    public SwipeHeaderFooterRv recycler_view;
    public View no_data_rl;

    public BaseRecyclerAdapter adapter = null;
    /**
     * Next page number to request; it stays 1 until a paged reply moves it on, and pull-to-refresh
     * resets it.
     */
    public int page = 1;
    /**
     * Page number of the last paged reply; load-more runs only while this is behind page.
     */
    public int lastLoadedPage = 0;
    /**
     * When true the reply is parsed as a plain list that replaces everything, so getType must then
     * describe List<T>; otherwise it must describe BaseList<T>.
     */
    public boolean isNoPage = false;
    public List<T> dataList = new ArrayList<>();
    public ItemListener<T> listener = null;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_header_footer_list;
    }

    @Override
    public void initView(View view) {
        initRv();
        setupHeader();
        setupFooter();
        listener = getListener();
    }

    /**
     * The adapter is handed dataList itself, so later clears and additions to that list show after
     * a notify; recycler_view must already be bound when this runs.
     */
    public final void initRv() {
        adapter = this.getAdapter(dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.getRecyclerView().setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnLongClickListener(itemLongClickListener);

        recycler_view.setAdapter(adapter);
        recycler_view.setOnLoadListener(onLoadListener);
    }

    public SwipeHeaderFooterRv.OnLoadListener onLoadListener = new SwipeHeaderFooterRv.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d("BaseListFragment", "onRefresh---------");
            page = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            // only load when the last response moved on to a further page
            if (page > 1 && lastLoadedPage < page) {
                // Example: after page 1 of 3, lastLoadedPage is 1 and page is 2, so reaching the
                // end fetches page 2; before any reply page is still 1 and nothing loads.
                Log.d("BaseListFragment", "onLoadMore---------");
                loadData();
            }
        }
    };

    /**
     * Logged-out users go to the login screen and the listener is not called; position is used
     * directly as an index into dataList.
     */
    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        if (listener != null) {
            T temp = dataList.get(position);
            listener.onItemClickListener(temp);
        }
    };

    /**
     * Same login gate as the click listener, passing the pressed item to onItemLongClickListener.
     */
    public BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener = (v, position) -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        if (listener != null) {
            T temp = dataList.get(position);
            listener.onItemLongClickListener(temp);
        }
    };

    @Override
    public void loadData() {
        final String url = getUrl();
        // A null url ends the load before the loading dialog shows or the list changes.
        if (url == null) return;

        showLoadingDialog();
        ApiClient.post(url, getBodyMap(), new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMsg) {
                disLoadingDialog();
                // Failure only closes the dialog and the indicators; page, lastLoadedPage and
                // dataList are left as they were, so the next load asks for the same page.
                recycler_view.complete();
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The indicators are closed before parsing, so they close even when a parser
                // returns early.
                recycler_view.onNoMore("");
                recycler_view.complete();
                if (isNoPage) {
                    parseJson(result);
                } else {
                    parseJsonWithPage(result);
                }
                // The subclass gets the whole accumulated dataList, not just the items from this
                // reply.
                onRequestSuccess(dataList);
            }
        });

    }

    /**
     * Replaces dataList with the reply; a null or empty list clears it and shows no_data_rl
     * instead.
     */
    public final void parseJson(String result) {
        List<T> list = new Gson().fromJson(result, getType());
        if (list != null && list.size() > 0) {
            no_data_rl.setVisibility(View.GONE);
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            dataList.clear();
            adapter.notifyDataSetChanged();
            no_data_rl.setVisibility(View.VISIBLE);
        }
    }

    public final void parseJsonWithPage(String result) {
        BaseList<T> baseList = new Gson().fromJson(result, getType());
        boolean noData = baseList == null || baseList.list == null || baseList.list.isEmpty();
        // An empty first page shows the empty view and clears any earlier items.
        if (noData && page == 1) {
            no_data_rl.setVisibility(View.VISIBLE);
            dataList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // An empty later page changes nothing, so page and lastLoadedPage stay put and load-more
        // can ask again.
        if (noData) return;

        recycler_view.setVisibility(View.VISIBLE);
        no_data_rl.setVisibility(View.GONE);
        // The page number in the reply, not the local counter, decides between replacing (page 1)
        // and appending.
        if (baseList.page == 1) {
            dataList.clear();
            dataList.addAll(baseList.list);
        } else {
            dataList.addAll(baseList.list);
        }

        // Example: page 2 of pages 5 sets lastLoadedPage 2 and page 3. On the last page only
        // lastLoadedPage moves, up to page, so load-more stops.
        lastLoadedPage = page;
        if(page < baseList.pages){
            page++;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Hook called after each successful parse; does nothing by default.
     */
    public void onRequestSuccess(List<T> list) {}

    public void setupFooter() {
        View view = getFooterView();
        if (view != null) {
            recycler_view.addFooter(view);
        }
    }

    public void setupHeader() {
        View view = getHeaderView();
        if (view != null) {
            recycler_view.addHeader(view);
        }
    }

    /**
     * Returning null from this or getHeaderView skips adding that view.
     */
    public abstract View getFooterView();

    public abstract View getHeaderView();

    public abstract String getUrl();

    public abstract BaseRecyclerAdapter getAdapter(List<T> list);

    public abstract HashMap<String, Object> getBodyMap();

    public abstract ItemListener<T> getListener();

    /**
     * One type serves both parsers, so it must match the isNoPage setting.
     */
    public abstract Type getType();

    public interface ItemListener<T> {
        void onItemClickListener(T vo);

        void onItemLongClickListener(T vo);
    }

}
