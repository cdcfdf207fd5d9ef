/*
 * Base for a fragment that lists SyqVo items from the server with optional header and footer views
 * and page-by-page loading. initView builds the adapter over dataList, adds the header and footer,
 * then reads the item listener. Pull-to-refresh, load-more and refresh all go through loadData,
 * which posts getBodyMap to getUrl and parses the reply as a plain list or as a BaseList page.
 * Later pages skip items whose id matches one of the last seven already shown. Failures with code
 * 401 or 501 open the login screen.
 */
package com.md.fhl.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.SyqVo;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeHeaderFooterRv;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter;

public abstract class AbsSyqFragment extends BaseFragment {

    public SwipeHeaderFooterRv recycler_view;
    public View no_data_rl;

    public BaseRecyclerAdapter adapter = null;
    /**
     * Next page to request; it starts at 1 and moves on only after a paged reply shows more pages
     * remain.
     */
    public int page = 1;
    /**
     * Page number of the last reply; load-more is allowed only while it is behind page.
     */
    public int lastLoadedPage = 0;
    public boolean isNoPage = false;
    public List<SyqVo> dataList = new ArrayList<>();
    public ItemListener<SyqVo> listener = null;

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

    public final void initRv() {
        // The adapter keeps dataList itself, so the parsers' in-place changes show after
        // notifyDataSetChanged.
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
            Log.d("AbsSyqFragment", "onRefresh---------");
            page = 1;
            loadData();
        }

        @Override
        public void onLoadMore() {
            // only load when the last response moved on to a further page
            if (page > 1 && lastLoadedPage < page) {
                // Example: after page 2 of 2, lastLoadedPage and page are both 2, so further
                // scrolling sends no request.
                Log.d("AbsSyqFragment", "onLoadMore---------");
                loadData();
            }
        }
    };

    /**
     * Logged-out users are sent to login; otherwise position indexes dataList directly.
     */
    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        if (listener != null) {
            SyqVo vo = dataList.get(position);
            listener.onItemClickListener(vo);
        }
    };

    public BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener = (v, position) -> {
        if (UserManager.isNotLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        if (listener != null) {
            SyqVo vo = dataList.get(position);
            listener.onItemLongClickListener(vo);
        }
    };

    @Override
    public void loadData() {
        final String url = getUrl();
        // With no url nothing is requested and no dialog appears.
        if (url == null) return;

        showLoadingDialog();
        ApiClient.post(url, getBodyMap(), new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMsg) {
                disLoadingDialog();
                recycler_view.complete();
                // After closing the indicators, a 401 or 501 failure code opens the login screen;
                // other codes only close the dialog.
                if (code == 501 || code == 401) {
                    LoginActivity.start(getActivity());
                }
            }

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Indicators are closed before parsing, so they close even when a parser returns
                // early.
                recycler_view.onNoMore("");
                recycler_view.complete();
                if (isNoPage) {
                    parseJson(result);
                } else {
                    parseJsonWithPage(result);
                }
            }
        });

    }

    public final void parseJson(String result) {
        // Replaces the whole list; a null or empty reply clears it and shows no_data_rl.
        List<SyqVo> list = new Gson().fromJson(result, getType());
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
        BaseList<SyqVo> baseList = new Gson().fromJson(result, getType());
        boolean noData = baseList == null || baseList.list == null || baseList.list.isEmpty();
        if (noData && page == 1) {
            no_data_rl.setVisibility(View.VISIBLE);
            dataList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Only a null reply or null list stops here; an empty list on a later page falls through,
        // adds nothing, and still advances lastLoadedPage and possibly page.
        if (baseList == null || baseList.list == null) {
            return;
        }

        recycler_view.setVisibility(View.VISIBLE);
        no_data_rl.setVisibility(View.GONE);
        // The reply's own page number decides: page 1 replaces the list, any other page appends
        // after filtering.
        if (baseList.page == 1) {
            dataList.clear();
            dataList.addAll(baseList.list);
        } else {
            List<SyqVo> tList = new ArrayList<>();
            for (int i = 0; i < baseList.list.size(); i++) {
                SyqVo item = baseList.list.get(i);
                // skip items already among the last seven shown
                boolean inDataList = false;
                // The bounds check at most the last seven entries: with 20 items j runs from 19
                // down to 13, and with 3 items all three are checked. New items are compared only
                // with dataList, so repeats inside one reply are kept.
                for (int j = dataList.size() - 1; j >= 0 && j > dataList.size()-8; j--) {
                    SyqVo inList = dataList.get(j);
                    if (item.id == inList.id) {
                        inDataList = true;
                        break;
                    }
                }
                if (!inDataList) {
                    tList.add(item);
                } else {
                    Log.d(AbsSyqFragment.class.getSimpleName(), item.id+" is exist");
                }
            }
            dataList.addAll(tList);
        }

        lastLoadedPage = page;
        // page moves on only while fewer than baseList.pages; on the last page only lastLoadedPage
        // catches up, which stops load-more.
        if (page < baseList.pages) {
            page++;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Same effect as pull-to-refresh: restart at page 1, so the reply replaces the list.
     */
    public void refresh() {
        page = 1;
        loadData();
    }

    /**
     * Hands the listener straight to recycler_view, so the view must already be bound.
     */
    public void setScrollListener(SwipeHeaderFooterRv.OnMyScrollListener listener) {
        recycler_view.setOnMyScrollListener(listener);
    }

    public void setupHeader() {
        View view = getHeaderView();
        if (view != null) {
            recycler_view.addHeader(view);
        }
    }

    public void setupFooter() {
        View view = getFooterView();
        if (view != null) {
            recycler_view.addFooter(view);
        }
    }

    public abstract View getHeaderView();

    public abstract View getFooterView();

    public abstract String getUrl();

    public abstract BaseRecyclerAdapter getAdapter(List<SyqVo> list);

    public abstract HashMap<String, Object> getBodyMap();

    public abstract ItemListener<SyqVo> getListener();

    public abstract Type getType();

    /**
     * The type parameter is named SyqVo, so inside this interface that name means whatever type
     * the user binds, not the bean class; the listener field binds it to the bean.
     */
    public interface ItemListener<SyqVo> {
        void onItemClickListener(SyqVo vo);

        void onItemLongClickListener(SyqVo vo);
    }

}
