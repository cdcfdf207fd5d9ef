/*
 * Runs a paged poem search for the keyword passed in the launching Intent and shows the results in
 * a swipe list. onCreate reads the extras, builds the list and its adapter, then requests page 1;
 * the list's load-more and refresh callbacks call loadData again. Each successful reply appends
 * its page to shiciList and advances page, while totalPages from the server stops further
 * requests. Tapping a row opens the poem detail with that row's id and the keyword.
 */
package com.md.fhl.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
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
import unnamed.SearchApi;
import unnamed.ShiciRecyclerAdapter;

public class SearchShiciResultActivity extends AbsBaseActivity{

    public SwipeRecyclerView recycler_view;
    public View no_data_rl;

    /**
     * Next page to request; it moves on only after a matching page is appended. totalPages stays
     * -1 until the first reply reports a count.
     */
    public int page = 1;
    public int totalPages = -1;
    public String keyword = "";
    public String[] keywords;
    public List<ShiciBase> shiciList = new ArrayList<>();
    public int searchType = 0;

    public ShiciRecyclerAdapter adapter;

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_result;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    /**
     * Missing extras leave keyword and keywords null. A keyword such as "a b" is split on single
     * spaces into {"a", "b"} for the adapter. searchType defaults to 0, which is what the
     * two-argument start sends.
     */
    public void initParams() {
        Intent intent = getIntent();
        if(intent != null) {
            keyword = intent.getStringExtra("kw");
            searchType = intent.getIntExtra("searchType",0);
            if (keyword != null) {
                keywords = keyword.split(" ");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initParams must run first, because initToolbar shows keyword and hands keywords to the
        // adapter.
        initParams();
        initToolbar();
        loadData();
    }

    /**
     * 初始化标题栏
     */
    public final void initToolbar(){
        initRecyclerView();
        backTv.setText(keyword);
    }

    public final void initRecyclerView(){
        //1.设置layoutManager
        LinearLayoutManager layoutManager = new  LinearLayoutManager(this);
        //设置布局管理器
        recycler_view.getRecyclerView().setLayoutManager(layoutManager);

        adapter = new ShiciRecyclerAdapter(getApplicationContext(), shiciList);

        adapter.setOnItemClickListener(itemClickListener);

        recycler_view.setAdapter(adapter);

        recycler_view.setOnLoadListener(loadListener);

        adapter.setKeywords(keywords);
    }

    public SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onLoadMore() {
            Log.d("mall.SearchResult","onLoadMore---------");
            loadData();
        }

        @Override
        public void onRefresh() {
            Log.d("mall.SearchResult","onRefresh---------");
            // Resetting totalPages to -1 lifts the end-of-list guard, and page 1 makes the next
            // success clear the old rows.
            page = 1;
            totalPages = -1;
            loadData();
        }
    };

    /**
     * 点击事件
     */
    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position -> {
        ShiciDetailActivity.startDetailWithParams(SearchShiciResultActivity.this,shiciList.get(position).id,keyword);
    };

    /**
     * 加载数据
     */
    public final void loadData(){
        // With pages=3, loading page 3 moves page to 4, so 3 < 4 and further load-more calls
        // return without a request.
        if(totalPages > 0){
            if(totalPages < page){
                return;
            }
        }
        // Only the first page shows the blocking dialog; later pages load without it.
        if (page == 1) {
            showLoadingDialog();
        }
        HashMap<String, Object> values = new HashMap<>();
        values.put("kw", keyword);
        values.put("page", page+"");
        ApiClient.post(SearchApi.getPath(searchType), values,new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String jsonData) {
                disLoadingDialog();
                // The list's loading state is ended on every success, before the body is checked.
                recycler_view.onNoMore("");
                recycler_view.complete();
                Log.d("mall.SearchResult", "Thread:" + Thread.currentThread().getName());
                Type type = new TypeToken<BaseList<ShiciBase>>() {}.getType();
                BaseList<ShiciBase> list = new Gson().fromJson(jsonData, type);
                // An empty body or an empty list shows the no-data view and leaves shiciList
                // unchanged.
                if(list == null || list.list == null || list.list.isEmpty()){
                    no_data_rl.setVisibility(View.VISIBLE);
                    return;
                }
                no_data_rl.setVisibility(View.GONE);
                if(page == 1)
                {
                    shiciList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (list == null) {
                    return;
                }

                if (list.list == null || list.list.size() <= 0) {
                    return;
                }
                totalPages = list.pages;
                // Rows are appended only when the reply's page equals the requested one. For
                // example, requesting page 2 and getting page 2 appends the rows and moves page to
                // 3, while a mismatched reply is ignored.
                if (list.page == page) {
                    shiciList.addAll(list.list);
                    adapter.updateData(false);
                    page++;
                }
            }
            @Override
            public void onFailure(int flag, String errMsg) {
                disLoadingDialog();
                recycler_view.complete();
            }
        });
    }

    public static void start(Context context, String keyword, int searchType) {
        Intent intent = new Intent(context, SearchShiciResultActivity.class);
        intent.putExtra("kw", keyword);
        intent.putExtra("searchType",searchType);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. searchType is left out
     * and reads as 0.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchShiciResultActivity.class);
        intent.putExtra("kw", keyword);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
