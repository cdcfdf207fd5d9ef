/*
 * Shows the characters of one yunbu, named by the "yunbu" and "yunbuType" extras, in a five-column
 * grid, and opens HzDetailActivity for a tapped item. onCreate reads the extras, sets the title to
 * yunbu and builds the grid around yunbuList. It then posts the request, whose callback refills
 * that same list and notifies the adapter.
 */
package com.md.fhl.activity.yun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.shici.HzDetailActivity;
import com.md.fhl.adapter.ZiAdapter;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.scgl.YunBu;
import com.md.fhl.utils.WinToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

/**
 * 各个韵部的字列表
 * 
 */
public class YbZiActivity extends AbsBaseActivity {

	public GridView yunbu_zi_gridview;

	public ZiAdapter adapter;
	public List<YunBu> yunbuList = new ArrayList<YunBu>();
	public String yunbu;
	public int yunbuType = 0;

	/**
	 * 启动
	 * 
	 * @param context
	 * @param yunbu
	 * @param yunbuType
	 */
	public static void start(Context context, String yunbu, int yunbuType) {
		Intent intent = new Intent(context, YbZiActivity.class);
		// NEW_TASK lets callers start this activity from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("yunbu", yunbu);
		intent.putExtra("yunbuType", yunbuType);
		context.startActivity(intent);
	}

	public final void getIntentParams() {
		Intent intent = getIntent();
		yunbu = intent.getStringExtra("yunbu");
		yunbuType = intent.getIntExtra("yunbuType", 0);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_yb_zi;
	}

	@Override
	public int getBackTvId() {
		return R.id.topbar_back_tv;
	}

	@Override
	public int getTitleName() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getIntentParams();

		backTv.setText(yunbu);

		// initGridView must come first, because the load callback calls
		// adapter.notifyDataSetChanged and the adapter is created there.
		initGridView();
		loadZiList();
	}

	/**
	 * 初始化GridView
	 */
	public final void initGridView() {
		adapter = new ZiAdapter(YbZiActivity.this, yunbuList);
		yunbu_zi_gridview.setNumColumns(5);
		yunbu_zi_gridview.setAdapter(adapter);

		yunbu_zi_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid has no header, so position indexes yunbuList directly.
				YunBu yunbu = yunbuList.get(position);
				if (yunbu != null && !yunbu.equals("")) {
					HzDetailActivity.start(YbZiActivity.this, yunbu.zi);
				}
			}
		});
	}

	/**
	 * 加载字列表
	 */
	public final void loadZiList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("yunbu", yunbu);
		params.put("yunbuType", yunbuType);
		// Only page 1 is requested; later pages are never fetched here.
		params.put("page", 1);

		ApiClient.post("/fhl/yunbu/getZiListByYunbu", params, new ApiClient.ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				// 将json数据变成实体类对象
				Type type = new TypeToken<BaseList<YunBu>>() {
				}.getType();
				BaseList<YunBu> baseList = new Gson().fromJson(response, type);
				// A null or empty list leaves the grid showing its previous contents instead of
				// clearing it.
				if (baseList != null && baseList.list != null && baseList.list.size() > 0) {
					yunbuList.clear();
					yunbuList.addAll(baseList.list);
					// 通知列表数据更改了
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// The server's message is shown as it is, and the list is left unchanged.
				WinToast.showToast(YbZiActivity.this, msg);
			}
		});
	}
}
