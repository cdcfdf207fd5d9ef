/*
 * Shows goods results for the keyword passed in the "kw" extra, fetching /fhl/goods/list ten items
 * per page and opening DetailActivity when an item is tapped. Paging state lives in currentPage
 * and loadedPage. A refresh resets to page 1 and replaces the list, while a load-more appends to
 * it. Each request shows a loading dialog, and both callbacks dismiss it and call complete() on
 * the swipe view.
 */
package com.md.fhl.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.mall.DetailActivity;
import com.md.fhl.bean.ListResult;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.views.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.GoodsAdapter;

public class SearchResultActivity extends AbsBaseActivity {
    public SwipeRecyclerView recycler_view;
    public View no_data_rl;

    /**
     * currentPage is the page the next request asks for. loadedPage is the last page after the
     * first that was appended, and it is reset to 0 after a first-page load.
     */
    public int currentPage = 1;
    public int loadedPage = 0;
    public String keyword = "";
    public List<Goods> goods = new ArrayList<>();

    public GoodsAdapter resultAdapter;

    public SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onLoadMore() {
            // With 3 pages, page 1 leaves currentPage 2 and loadedPage 0, and page 2 gives
            // loadedPage 2 and currentPage 3. Page 3 gives loadedPage 3 with currentPage still 3,
            // so later calls do nothing.
            if (currentPage > 1 && loadedPage < currentPage) {
                Log.d("mall.SearchResult", "onLoadMore---------");
                loadData();
            }
        }

        @Override
        public void onRefresh() {
            //查询第一页
            currentPage = 1;
            Log.d("mall.SearchResult", "onRefresh---------");
            // A refresh takes the currentPage == 1 branch, which replaces goods and resets
            // loadedPage.
            loadData();
        }
    };



    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position ->{
        // position indexes goods, the list the adapter displays.
        Goods g = goods.get(position);
        DetailActivity.start(this, g.id);
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_result;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    public static void start(Context context, String query) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("kw", query);
        // The new-task flag lets this start work from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void getIntentParams() {
        //接收参数：query
        Intent intent = getIntent();
        if (intent != null) {
            String query = intent.getStringExtra("kw");
            // The keyword is trimmed; it stays "" when there is no intent.
            keyword = query.trim();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        initViews();
        // initViews runs before loadData, so the adapter and no-data view exist before the
        // callback uses them.
        loadData();
    }




    public final void loadData(){
        showLoadingDialog();
        HashMap<String, String> goodsParam = new HashMap<>();
        goodsParam.put("keyword", keyword);
        // The page number is sent as a string, and the limit is fixed at 10 per page.
        goodsParam.put("page", currentPage + "");
        goodsParam.put("limit", "10");

        ApiClient.requestGet("/fhl/goods/list", false, goodsParam,
                new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        disLoadingDialog();
                        // Every success ends the swipe view's loading state before parsing,
                        // including on the empty-result path.
                        recycler_view.onNoMore("");
                        recycler_view.complete();

                        Log.d("mall.SearchResult", "Thread:" + Thread.currentThread().getName());

                        Type type = new com.google.gson.reflect.TypeToken<ListResult<Goods>>() {
                        }.getType();
                        ListResult<Goods> goodsListResult = new Gson().fromJson(response, type);
                        // A null or empty result shows the no-data view and returns without
                        // touching goods or paging, so earlier pages stay listed.
                        if (goodsListResult == null || goodsListResult.list == null || goodsListResult.list.isEmpty()) {
                            no_data_rl.setVisibility(View.VISIBLE);
                            return;
                        }
                        no_data_rl.setVisibility(View.GONE);
                        if (currentPage == 1) {
                            goods.clear();
                            goods.addAll(goodsListResult.list);
                            resultAdapter.notifyDataSetChanged();
                            loadedPage = 0;
                            // With pages of 1 or less, currentPage stays 1, which blocks
                            // onLoadMore.
                            if (goodsListResult.pages > 1) {
                                currentPage = 2;
                            }
                        } else {
                            // Later pages are always appended; currentPage advances only while the
                            // server reports more pages.
                            // For example, with pages 5 and currentPage 2, the page is appended,
                            // loadedPage becomes 2 and currentPage becomes 3.
                            loadedPage = currentPage;
                            goods.addAll(goodsListResult.list);
                            resultAdapter.notifyDataSetChanged();
                            if (goodsListResult.pages > currentPage) {
                                currentPage++;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        disLoadingDialog();
                        recycler_view.complete();
                    }
                });
    }


    public final void initViews() {
        initRecyclerView();

        // The keyword is shown in backTv.
        backTv.setText(keyword);
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(layoutManager);
        // 适配器
        resultAdapter = new GoodsAdapter(getApplicationContext(), goods);
        resultAdapter.setOnItemClickListener(itemClickListener);
        recycler_view.setAdapter(resultAdapter);
        // The load listener is attached after the adapter, so refresh and load-more always find it
        // set.
        recycler_view.setOnLoadListener(loadListener);
    }
}
