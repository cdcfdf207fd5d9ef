/*
 * Lists the goods of one category in a two-column grid with paged loading. onCreate reads the
 * category id and title from the intent, sets up the grid, then requests the first page. The
 * SwipeRecyclerView listener requests later pages or reloads from page 1, and page together with
 * loadedPage stops the same page from being requested twice. Each response goes into goodsList,
 * which the adapter displays, and tapping a cell opens DetailActivity for that goods id.
 */
package com.md.fhl.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.ListResult;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.views.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.GoodsGridAdapter;

/**
 * 商品分类
 */
public class CategoryActivity extends AbsBaseActivity {
    /**
     * Sent as categoryId with each request; stays 0 when the intent has none.
     */
    public int categoryId=0;
    /**
     * The next page to request. It advances after each loaded page while the server has more.
     */
    public int page = 1;
    /**
     * The last page loaded. onLoadMore compares it with page to avoid requesting the same page
     * twice.
     */
    public int loadedPage=0;//已经成功加载过的页码
    public String title="";

    @BindView(R.id.recycler_view)
    public SwipeRecyclerView recycler_view;

    @BindView(R.id.no_data_rl)
    public View no_data_rl;

    public List<Goods> goodsList = new ArrayList<>();
    public GoodsGridAdapter adapter;
    @Override
    public int getBackTvId() {
        return R.id.iv_left_icon;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fhl_mall_category_layout;
    }

    @Override
    public int getTitleName() {
        return R.string.fhl_goods_category_title;
    }

    public void getIntentParams() {
        Intent intent = getIntent();
        if(intent!=null){
            categoryId=intent.getIntExtra("categoryId",0);//分类ID
            title=intent.getStringExtra("title");//标题
        }
        // Shows the category title on the back view when backTv is set.
        if(backTv!=null){
            backTv.setText(title);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentParams();
        setupRecycler();
        loadData();
    }

    /**
     * 加载数据
     */
    public final void loadData() {

        // The page size is fixed at 10. page is read at call time, so onRefresh sets it to 1
        // before calling.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("categoryId", "" + categoryId);
        paramsMap.put("page", "" + page);
        paramsMap.put("limit", "10");
        ApiClient.requestGet("/fhl/goods/listFilter", true, paramsMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                recycler_view.complete();
            }

            @Override
            public void onSuccess(final String data) {
                // The loading indicators are stopped on each successful response before the body
                // is parsed.
                recycler_view.onNoMore("");
                recycler_view.complete();
                Log.d("mall.CategoryActivity", "Thread:" + Thread.currentThread().getName());
                Type type = new TypeToken<ListResult<Goods>>() {
                }.getType();
                ListResult<Goods> listResult = new Gson().fromJson(data, type);
                if (listResult != null && listResult.list != null && !listResult.list.isEmpty()) {
                    // Page 1 replaces the list, so a refresh drops old goods, while later pages
                    // are appended. Worked case with pages 3: the loads move page from 1 to 2 to 3
                    // and loadedPage to 3, after which page stays at 3.
                    if (page == 1) {
                        goodsList.clear();
                        goodsList.addAll(listResult.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        goodsList.addAll(listResult.list);
                        adapter.notifyDataSetChanged();
                    }
                    loadedPage=page;//已加载的页码
                    if (listResult.pages > page) {
                        page++;
                    }
                }else{
                    // An empty or null page shows the no-data view.
                    no_data_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 初始化列表
     */
    public final void setupRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        recycler_view.getRecyclerView().setLayoutManager(layoutManager);
        // goodsList is handed to the adapter, and loadData notifies the adapter after changing the
        // list.
        adapter = new GoodsGridAdapter(getApplicationContext(), goodsList);
        adapter.setOnItemClickListener(itemClickListener);
        recycler_view.setAdapter(adapter);
        recycler_view.setOnLoadListener(loadListener);
    }

    /**
     * 商品数据刷新监听器
     */
    public SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onLoadMore() {
            // Requests a page only after page 1 has loaded and page has moved past loadedPage;
            // with page 3 and loadedPage 3 nothing is sent.
            if(page>1&&loadedPage<page){//必须加载过第一页
                Log.d("mall.CategoryActivity", "onLoadMore---------");
                loadData();
            }
        }
        @Override
        public void onRefresh() {
            Log.d("mall.CategoryActivity", "onRefresh---------");
            // Only page is reset and loadedPage keeps its value; the page-1 branch in loadData
            // clears the old goods.
            page = 1;
            loadData();
        }
    };


    /**
     * 商品被点击的监听器
     */
    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes goodsList directly, so it must match the order of the adapter's
            // items.
            Goods goods = goodsList.get(position);
            DetailActivity.start(CategoryActivity.this, goods.id);
        }
    };

}
