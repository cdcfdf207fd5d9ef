/*
 * Shows a paged list of user works for the entry given by stId. The factory methods pack sort,
 * stId, isReviewed and, optionally, otherUserId into the fragment arguments. getParams reads them
 * back into fields, and getBodyMap turns those fields plus the inherited page counter into the
 * request body for the path returned by getUrl. getType tells the response parser to read a
 * BaseList of StUserZuopinVo. Tapping an item opens its detail screen, or the login screen when
 * the user is logged out.
 */
package com.md.fhl.fragment.st;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.st.StZuopinDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.st.StUserZuopinVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.StZuopinAdapter;

public class StZuoPinFragment extends BaseListFragment<StUserZuopinVo>{

	public int sort = 0;
	public int stId = 0;
	public boolean isReviewed = true; //评审标识
	public long otherUserId = 0; //查看别人的作品
	public StZuopinAdapter adapter;
	/**
	 * Factory for the fragment's own list: otherUserId is not stored, so getParams falls back to 0
	 * and getBodyMap leaves it out of the request.
	 */
	public static StZuoPinFragment newInstance(int sort,int stId,boolean isReviewed) {
		Bundle bundle = new Bundle();
		bundle.putInt("sort", sort);
		bundle.putInt("stId", stId);
		bundle.putBoolean("isReviewed", isReviewed);
		StZuoPinFragment fragment = new StZuoPinFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Factory for another user's works: the id is always stored, but a userId of 0 or less is
	 * still dropped by getBodyMap's positive check.
	 */
	public static StZuoPinFragment newInstance(int sort,int stId,boolean isReviewed,long userId) {
		Bundle bundle = new Bundle();
		bundle.putInt("sort", sort);
		bundle.putInt("stId", stId);
		bundle.putBoolean("isReviewed", isReviewed);
		bundle.putLong("otherUserId", userId);
		StZuoPinFragment fragment = new StZuoPinFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public BaseListAdapter getAdapter(List<StUserZuopinVo> list) {
		// Builds the adapter over the inherited mList rather than the list argument, and also
		// keeps it in the public adapter field.
		adapter = new StZuopinAdapter(getActivity().getApplicationContext(), mList);
		return adapter;
	}

	@Override
	public Type getType() {
		return new TypeToken<BaseList<StUserZuopinVo>>() {}.getType();
	}

	@Override
	public String getUrl() {
		return "/fhl/st/getStZuoPinList";
	}
	@Override
	public void getParams(Bundle bundle) {
		// Without arguments the fields keep their initial values: sort 0, stId 0, isReviewed true,
		// otherUserId 0. With arguments but no "isReviewed" key, isReviewed becomes false, because
		// getBoolean defaults to false.
		if (bundle != null) {
			sort = bundle.getInt("sort", 0);
			stId = bundle.getInt("stId", 0);
			isReviewed = bundle.getBoolean("isReviewed");
			otherUserId = bundle.getLong("otherUserId",0);
		}
	}
	@Override
	public HashMap<String, Object> getBodyMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("stId", stId);
		// sort and page are sent as strings while stId and isReviewed keep their int and boolean
		// types; for example, sort 2 on page 1 sends "2" and "1".
		map.put("sort", sort + "");
		map.put("page", mPage + "");
		map.put("isReviewed", isReviewed);
		if (otherUserId>0) {
			map.put("otherUserId", otherUserId);
		}
		
		return map;
	}
	@Override
	public OnItemListener<StUserZuopinVo> getListener() {
		return new OnItemListener<StUserZuopinVo>() {
			@Override
			public void onItemLongClickListener(StUserZuopinVo vo) {
			}

			@Override
			public void onItemClickListener(final StUserZuopinVo vo) {
				// Login is checked before the null check on the item, so a tap while logged out
				// always opens the login screen.
				if (UserManager.isNotLogin()) {
					LoginActivity.start(getActivity());
					return;
				}
				if (vo != null) {
					StZuopinDetailActivity.launch(getActivity(),vo.id, vo.stId);
				}
			}
		};
	}
	
}
