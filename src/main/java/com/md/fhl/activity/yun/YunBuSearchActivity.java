/*
 * Looks up the yunbu of one character. The text typed in search_user_et is cut to its first
 * character and posted, and the reply fills two lists topped by headers: one from listNewYb and
 * one from listOldYb. A search starts from the search button or from the editor's send or Enter
 * key. initView must set inflater before initLists, because createHeaderView inflates the headers
 * with it.
 */
package com.md.fhl.activity.yun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.yun.YunbuAdaptere;
import com.md.fhl.bean.scgl.YunBu;
import com.md.fhl.bean.scgl.YunBuResult;
import com.md.fhl.utils.WinToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

/**
 * 韵部查询
 * 
 */
public class YunBuSearchActivity extends AbsBaseActivity {

	public ListView yb_old_listview;

	public ListView yb_new_listview;

	public EditText search_user_et;

	public TextView search_tv;

	public View search_yb_ll;

	public LayoutInflater inflater;

	/**
	 * These lists belong to the activity and are shared with their adapters; search refills them
	 * in place and then notifies the adapter.
	 */
	public List<YunBu> newList = new ArrayList<YunBu>();
	public YunbuAdaptere newAdapter;

	public List<YunBu> oldList = new ArrayList<YunBu>();
	public YunbuAdaptere oldAdapter;

	/**
	 * 启动
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, YunBuSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_yun_bu_search;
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
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initView();
	}

	public final void initView() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initLists();
		initEditView();

		search_user_et.setHint(R.string.yunbu_search_hint);

		search_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	public void initEditView() {
		search_user_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && s.length() > 0) {
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 结束编辑
		search_user_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Searches on the send action or on the key-down event of the Enter key, and consumes
				// it, so the send action sends no Enter key after it. Otherwise returning false
				// leaves the editor's default handling in place.
				if ((event == null && actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search();
					hideSoftInput();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 初始化列表（字典）
	 */
	public final void initLists() {
		initNewList();
		initOldList();
	}

	/**
	 * 初始化列表（新词典）
	 */
	public final void initNewList() {
		newAdapter = new YunbuAdaptere(this.getApplicationContext(), newList, false);

		// createHeaderView puts its first argument in tv_old_yb and its second in tv_new_yb.
		View header = this.createHeaderView("中华通韵", "中华新韵");
		// The header is added before setAdapter, the order ListView required on older platform
		// releases. It takes row position 0, so data rows start at position 1.
		yb_new_listview.addHeaderView(header);

		yb_new_listview.setAdapter(newAdapter);
	}

	/**
	 * 初始化列表（旧词典）
	 */
	public final void initOldList() {
		// The two adapters differ only in their third argument, which is true here and false for
		// the new list.
		oldAdapter = new YunbuAdaptere(this.getApplicationContext(), oldList, true);

		View header = this.createHeaderView("平水韵", "词林正韵");
		yb_old_listview.addHeaderView(header);

		yb_old_listview.setAdapter(oldAdapter);
	}

	public final void search() {
		hideSoftInput();

		String searchKey = search_user_et.getText().toString();
		if (searchKey != null) {
			// Only the first UTF-16 char is sent, so "ab" becomes "a". An empty field is still
			// posted, with an empty zi.
			if (searchKey.length() > 1) {
				searchKey = searchKey.substring(0, 1);
			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("zi", searchKey);
			ApiClient.post("/fhl/yunbu/getYunbu", params, new ApiClient.ResponseCallback() {
				@Override
				public void onSuccess(String response) {
					// 将json数据变成实体类对象
					Type type = new TypeToken<YunBuResult>() {
					}.getType();
					YunBuResult yunBuResult = new Gson().fromJson(response, type);
					// Any non-null reply reveals search_yb_ll, even when both lists are empty.
					if (yunBuResult != null) {
						search_yb_ll.setVisibility(View.VISIBLE);

						// Each list is replaced only when its part of the reply is non-empty, so
						// an empty side keeps the results of the previous search.
						if (yunBuResult.listNewYb != null && yunBuResult.listNewYb.size() > 0) {
							newList.clear();
							newList.addAll(yunBuResult.listNewYb);
							// 通知列表数据更改了
							newAdapter.notifyDataSetChanged();
						}

						if (yunBuResult.listOldYb != null && yunBuResult.listOldYb.size() > 0) {
							oldList.clear();
							oldList.addAll(yunBuResult.listOldYb);
							// 通知列表数据更改了
							oldAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void onFailure(int errorCode, String msg) {
					// On failure the server's message is shown, and both lists keep their
					// contents.
					WinToast.showToast(YunBuSearchActivity.this, msg);
				}
			});
		}
	}

	/**
	 * 创建header
	 */
	public final View createHeaderView(String oldYb, String newYb) {
		// With a null parent, the layout parameters of the header's root are not applied; ListView
		// gives the header its own.
		View header = inflater.inflate(R.layout.header_yunbu_search, null);

		TextView ziTv = (TextView) header.findViewById(R.id.tv_zi);
		TextView oldTv = (TextView) header.findViewById(R.id.tv_old_yb);
		TextView newTv = (TextView) header.findViewById(R.id.tv_new_yb);
		TextView pingzeTv = (TextView) header.findViewById(R.id.tv_pingze);

		// tv_zi and tv_pingze get fixed labels, so only the two yunbu column titles vary from one
		// list to the other.
		newTv.setText(newYb);

		ziTv.setText("字");
		oldTv.setText(oldYb);
		pingzeTv.setText("平仄");

		return header;
	}
}
