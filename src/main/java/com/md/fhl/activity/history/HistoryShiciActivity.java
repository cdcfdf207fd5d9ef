/*
 * Lists the poems in the user's history, page by page, in a SwipeRecyclerView. onCreate wires up
 * the list and loads page 1. Pull-to-refresh resets the page counters and reloads, and reaching
 * the end requests the next page. Gson parses each server reply into a BaseList whose items are
 * added to shiciList, the list the adapter was built over. page advances only when the reply's
 * page number matches the one requested, and tapping a row opens the poem detail for that row's
 * id.
 */
package com.md.fhl.activity.history;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.ShiciBase;
import com.md.fhl.views.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.ShiciRecyclerAdapter;
import unnamed.ToastUtils;

public class HistoryShiciActivity extends AbsBaseActivity{

    public SwipeRecyclerView recycler_view;
    public View no_data_rl;

    public ShiciRecyclerAdapter adapter;
    /**
     * The next page to request, starting at 1; maxPage of -1 means the total page count is not
     * known yet.
     */
    public int page = 1;
    public int maxPage = -1;

    public List<ShiciBase> shiciList = new ArrayList<>();

    @Override
    @StringRes
    public int getTitleName() {
        return R.string.historyshici;
    }

    @Override
    @IdRes
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    @LayoutRes
    public int getLayoutResID() {
        return R.layout.activity_history_shici;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData(false);
    }

    public final void initViews() {
        setupRecyclerView();
    }

    /**
     * Refresh resets both counters so the maxPage check in loadData cannot block the reload.
     */
    public SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        public void onLoadMore() {
            Log.d("mall.SearchResult", "onLoadMore---------");
            loadData(false);
        }

        public void onRefresh() {
            Log.d("mall.SearchResult", "onRefresh---------");
            page = 1;
            maxPage = -1;
            loadData(true);
        }
    };

    public final void loadData(boolean dialog) {

        // Stops once the last known page is loaded. E.g. with pages = 3, page is 4 after page 3
        // arrives, 3 < 4, so the user sees the no-more message and no request is sent.
        if (maxPage > 0 && maxPage < page) {
            ToastUtils.showShort(HistoryShiciActivity.this, "没有更多记录了");
            recycler_view.onNoMore("没有更多记录了");
            return;
        }
        // The blocking dialog shows only on a page-1 load that did not come from refresh, because
        // refresh passes true.
        if (this.page == 1 && !dialog) {
            showLoadingDialog();
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", this.page + "");
        ApiClient.post("/fhl/game/getShiciHistory", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the dialog and the list's loading state are cleared but page is not
                // changed, so the next attempt asks for the same page again.
                disLoadingDialog();
                recycler_view.complete();
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                recycler_view.complete();
                Log.d("mall.SearchResult", "Thread:" + Thread.currentThread().getName());
                // The anonymous TypeToken subclass keeps the generic type BaseList<ShiciBase>, so
                // Gson builds ShiciBase items rather than plain maps.
                Type listType = new TypeToken<BaseList<ShiciBase>>() {
                }.getType();
                BaseList<ShiciBase> list = new Gson().fromJson(response, listType);

                // An empty or missing list shows the no-data view and returns, leaving shiciList,
                // page and maxPage as they were.
                if (list == null || list.list == null ||list.list.isEmpty()) {
                    no_data_rl.setVisibility(View.VISIBLE);
                    return;
                }
                no_data_rl.setVisibility(View.GONE);
                // Page 1 replaces rather than appends, so a refresh starts from an empty list.
                if (HistoryShiciActivity.this.page == 1) {
                    HistoryShiciActivity.this.shiciList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (list == null) {
                    return;
                }
                if (list.list != null && list.list.size() > 0) {
                    // pages from the reply becomes the stop limit checked at the top of loadData.
                    HistoryShiciActivity.this.maxPage = list.pages;
                    // A reply whose page differs from the one now expected (e.g. a late reply to
                    // an earlier request) is dropped, so its items are not added twice and no page
                    // is skipped.
                    if (list.page == HistoryShiciActivity.this.page) {
                        HistoryShiciActivity.this.shiciList.addAll(list.list);
                        adapter.refreshData(false);
                        HistoryShiciActivity.this.page++;
                    }

                }
            }
        });
    }

    public final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(linearLayoutManager);
        // The adapter is built over shiciList, which loadData fills and clears.
        adapter = new ShiciRecyclerAdapter(getApplicationContext(), shiciList);
        adapter.setOnItemClickListener(itemClickListener);
        recycler_view.setAdapter(adapter);
        recycler_view.setOnLoadListener(loadListener);
    }

    /**
     * position indexes shiciList, so rows and list entries must stay in the same order.
     */
    public BaseRecyclerAdapter.OnItemClickListener itemClickListener =
            position -> ShiciDetailActivity.startDetail(this, shiciList.get(position).id);
}
