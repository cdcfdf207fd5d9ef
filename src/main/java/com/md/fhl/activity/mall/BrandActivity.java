/*
 * Shows one brand's goods in a two-column grid under a header that holds the brand image, fetched
 * from the server ten at a time. start passes the Brand as a serializable extra. onCreate reads
 * it, builds the grid and its header, then loads page 1. A swipe refresh starts again from page 1,
 * and load-more asks for the next page only after page has moved past lastPage. Tapping a tile
 * opens DetailActivity with that goods id.
 */
package com.md.fhl.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.ListResult;
import com.md.fhl.bean.mall.Brand;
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
import unnamed.HeaderAdapter;

public class BrandActivity extends AbsBaseActivity {
	public SwipeRecyclerView recycler_view;
	public View no_data_rl;

	public LayoutInflater inflater;

	/**
	 * page is the next page to request, and lastPage is the last page that came back with goods.
	 */
	public int page = 1;
	public int lastPage = 0;
	public Brand brand;
	public String brandName = "";
	
	public List<Goods> goodsList = new ArrayList<>();
	public GoodsGridAdapter goodsAdapter;

	public ImageView brandImage;

	public static void start(Context context, Brand brand) {
		Intent i = new Intent(context, BrandActivity.class);
		i.putExtra("brand", brand);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_brand;
	}

	@Override
	public int getTitleName() {
		return R.string.brand;
	}

	@Override
	public int getBackTvId() {
		return R.id.back_textview;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: getIntentParams sets brand, which createHeader (called from initRecycler) and
		// loadData both read.
		getIntentParams();
		initRecycler();
		loadData();
	}

	//获取参数
	public void getIntentParams() {
		Intent intent = getIntent();
		// start must have put a Brand under "brand", because it is cast and read here without a
		// check.
		if(intent != null) {
			brand = (Brand) intent.getSerializableExtra("brand");
			brandName = brand.name;
		}

		// backTv comes from the base class, and its text is replaced by the brand name.
		if (backTv!= null) {
			backTv.setText(brandName);
		}
	}

	public final void loadData() {
		HashMap<String, String> map = new HashMap<>();
		map.put("brandId", "" + brand.id);
		map.put("page", "" + page);
		map.put("limit", "10");

		ApiClient.requestGet("/fhl/goods/listFilter", true, map, new ApiClient.ResponseCallback() {
			@Override
			public void onFailure(int code, String msg) {
				// complete is called on failure as well as on success, so the refresh or load
				// indicator stops either way.
				recycler_view.complete();
			}

			@Override
			public void onSuccess(String result) {
				recycler_view.onNoMore("");
				recycler_view.complete();
				Log.d("mall.BrandActivity", "Thread:" + Thread.currentThread().getName());
				Type type = new TypeToken<ListResult<Goods>>(){}.getType();
				ListResult<Goods> temp = new Gson().fromJson(result, type);
				if(temp != null && temp.list != null && !temp.list.isEmpty()) {
					// Page 1 replaces the list and a later page is appended. lastPage records the
					// page just loaded, and page then advances while the server's page count
					// exceeds it.
					if(page == 1) {
						goodsList.clear();
						goodsList.addAll(temp.list);
						goodsAdapter.notifyDataSetChanged();
					}else {
						goodsList.addAll(temp.list);
						goodsAdapter.notifyDataSetChanged();
					}
					lastPage = page;
					if(temp.pages > page) {
						page++;
					}
				}else {
					// An empty page shows the no-data panel and leaves page and lastPage
					// unchanged.
					no_data_rl.setVisibility(View.VISIBLE);
				}
			}
		});

    }

	public final void initRecycler() {
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
		recycler_view.getRecyclerView().setLayoutManager(gridLayoutManager);

		goodsAdapter = new GoodsGridAdapter(getApplicationContext(),goodsList);
		goodsAdapter.setOnItemClickListener(itemClickListener);

		HeaderAdapter headerAdapter = new HeaderAdapter(goodsAdapter);
		headerAdapter.addHeader(createHeader());
		recycler_view.setAdapter(headerAdapter);
		recycler_view.setOnLoadListener(loadListener);
	}

	private SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
		@Override
		public void onRefresh() {
			Log.d("mall.BrandActivity", "onRefresh---------");
			// Only page is reset. A page-1 success clears goodsList before filling it again.
			page = 1;
			loadData();
		}

		@Override
		public void onLoadMore() {
			Log.d("mall.BrandActivity", "onLoadMore---------");
			// With 3 server pages, page 1 loads and sets lastPage 1 and page 2, so the test passes
			// and page 2 loads. Then page 3 loads, and page stays 3 because 3 is not greater than
			// 3. From then on lastPage equals page and no request is made.
			if (page > 1 && lastPage < page) {
				Log.d("mall.BrandActivity", "onLoadMore---------");
				loadData();
			}
		}
	};

	public BaseRecyclerAdapter.OnItemClickListener itemClickListener = position -> DetailActivity.start(BrandActivity.this, goodsList.get(position).id);

	/**
	 * Called once from initRecycler, so brand must already be set. mAvatarOptions comes from the
	 * base class.
	 */
	public final View createHeader() {
		View header;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the attach flag is ignored and the inflated view itself is returned.
		header = inflater.inflate(R.layout.layout_bran_header, null, true);

		brandImage = header.findViewById(R.id.brandImage);

		Glide.with(BrandActivity.this).load(brand.picUrl).apply(mAvatarOptions).into(brandImage);

		return header;
	}
	
}
