/*
 * Loads four filter lists from the server and shows each one in a caller-supplied ListView. Each
 * init method sends a request to its own endpoint through ApiClient.getWithUser and, on success,
 * parses the JSON body with Gson. It refills the matching static list in place, builds a new
 * adapter over it and attaches that adapter to the ListView. The lists are static, so every
 * instance shares them, while the adapters belong to each instance. A failed request leaves the
 * list and the ListView as they were.
 */
package com.md.fhl.utils;

import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.adapter.fhl.BaseShaixuanAdapter;
import com.md.fhl.adapter.fhl.ZuozheAdapter;
import com.md.fhl.bean.fhl.BaseShaixuan;
import com.md.fhl.bean.fhl.Zuozhe;
import com.md.fhl.init.Init;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;

public class ShiCiFilter {
	public static final String TAG = "ShiCiFilter";

	public static final String LIST_CHAODAI = "/fhl/gsc/listChaoDai";
	public static final String LIST_FENLEI = "/fhl/gsc/listFenLei";
	public static final String LIST_CONGSHU = "/fhl/gsc/listCongShu";
	public static final String LIST_AUTHOR = "/fhl/gsc/listAuthor";

	/**
	 * Shared by all instances and refilled in place by the init methods, so each adapter built
	 * over one of these lists always holds the same list object.
	 */
	public static List<BaseShaixuan> mChaodaiList = new ArrayList<>();
	public static List<BaseShaixuan> mLeixingList = new ArrayList<>();
	public static List<BaseShaixuan> mCongshuList = new ArrayList<>();
	public static List<Zuozhe> mZuozheList = new ArrayList<>();

	/**
	 * Stay null until the matching init method succeeds, and are replaced by a new adapter on
	 * every successful load.
	 */
	public BaseShaixuanAdapter mChaodaiAdapter = null;
	public BaseShaixuanAdapter mCongshuAdapter = null;
	public BaseShaixuanAdapter mLeixingAdapter = null;
	public ZuozheAdapter mZuozheAdapter = null;

	public void initChaoDai(final ListView listview) {
		Log.d(TAG, "initChaoDai-------");
		ApiClient.getWithUser(LIST_CHAODAI, true, new ApiClient.ResponseCallback() {

			@Override
			public void onSuccess(String data) {
				// The anonymous TypeToken subclass keeps the generic type List<BaseShaixuan>, so
				// Gson builds BaseShaixuan elements instead of generic maps.
				Type type = new TypeToken<List<BaseShaixuan>>() {
				}.getType();
				List<BaseShaixuan> _list = new Gson().fromJson(data, type);
				// Gson returns null for an empty body; the update is then skipped and the ListView
				// keeps its current adapter.
				if (_list != null) {
					// Clearing and refilling, instead of reassigning, keeps the static list object
					// the same for every holder of a reference to it.
					mChaodaiList.clear();
					mChaodaiList.addAll(_list);
					// The adapter takes the application-wide Init.mContext, not the ListView's own
					// context.
					mChaodaiAdapter = new BaseShaixuanAdapter(Init.mContext, mChaodaiList);
					listview.setAdapter(mChaodaiAdapter);
				}
			}

			// Errors are dropped, so the caller gets no signal and the list keeps its earlier
			// contents.
			@Override
			public void onFailure(int errorNo, String strMsg) {

			}
		});
	}

	public void initCongShu(final ListView listview) {
		Log.d(TAG, "initCongShu-------");
		ApiClient.getWithUser(LIST_CONGSHU, true, new ApiClient.ResponseCallback() {

			@Override
			public void onSuccess(String data) {
				Type type = new TypeToken<List<BaseShaixuan>>() {
				}.getType();
				List<BaseShaixuan> _list = new Gson().fromJson(data, type);
				if (_list != null) {
					mCongshuList.clear();
					mCongshuList.addAll(_list);
					mCongshuAdapter = new BaseShaixuanAdapter(Init.mContext, mCongshuList);
					listview.setAdapter(mCongshuAdapter);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {

			}
		});
	}

	public void initFenLei(final ListView listview) {
		Log.d(TAG, "initFenLei-------");
		ApiClient.getWithUser(LIST_FENLEI, true, new ApiClient.ResponseCallback() {

			@Override
			public void onSuccess(String data) {
				Type type = new TypeToken<List<BaseShaixuan>>() {
				}.getType();
				List<BaseShaixuan> _list = new Gson().fromJson(data, type);
				if (_list != null) {
					mLeixingList.clear();
					mLeixingList.addAll(_list);
					mLeixingAdapter = new BaseShaixuanAdapter(Init.mContext, mLeixingList);
					listview.setAdapter(mLeixingAdapter);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {

			}
		});
	}

	public void initAuthor(final ListView listview) {
		Log.d(TAG, "initAuthor-------");
		ApiClient.getWithUser(LIST_AUTHOR, true, new ApiClient.ResponseCallback() {

			@Override
			public void onSuccess(String data) {
				// The author list uses the Zuozhe element type and ZuozheAdapter, unlike the other
				// three lists, which share BaseShaixuan.
				Type type = new TypeToken<List<Zuozhe>>() {
				}.getType();
				List<Zuozhe> _list = new Gson().fromJson(data, type);
				if (_list != null) {
					mZuozheList.clear();
					mZuozheList.addAll(_list);
					mZuozheAdapter = new ZuozheAdapter(Init.mContext, mZuozheList);
					listview.setAdapter(mZuozheAdapter);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {

			}
		});
	}
}
