/*
 * Shows FhyHistory records as a paged list fetched from the fixed path "/fhl/user/getFhyHistory".
 * newInstance attaches an empty arguments bundle and getParams reads nothing, so the only request
 * field that changes is the page number from the inherited mPage. Replies are decoded as a
 * BaseList of FhyHistory. They are shown by a GameFhyHistoryAdapter built over the base class's
 * mList, not over the list passed in.
 */
package com.md.fhl.fragment.history;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.history.FhyHistory;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.GameFhyHistoryAdapter;

/**
 * 游戏历史记录
 */

public class GameFhyHistoryFragment extends BaseListFragment<FhyHistory> {

    public static GameFhyHistoryFragment newInstance() {
        Bundle bundle = new Bundle();
        GameFhyHistoryFragment fragment = new GameFhyHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getUrl() {
        return "/fhl/user/getFhyHistory";
    }

    public GameFhyHistoryAdapter adapter;

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // The page is sent as a string, so page 3 becomes "3".
        map.put("page", "" + mPage);
        return map;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<FhyHistory>>() {
        }.getType();
    }

    @Override
    public BaseListAdapter getAdapter(List<FhyHistory> list) {
        // 使用基类持有的列表
        adapter = new GameFhyHistoryAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    @Override
    public OnItemListener<FhyHistory> getListener() {
        return new BaseListFragment.OnItemListener<FhyHistory>() {

            @Override
            public void onItemLongClickListener(FhyHistory favorite) {

            }

            @Override
            public void onItemClickListener(FhyHistory favorite) {
                // A logged-out tap redirects to the login screen. Otherwise the tap does nothing
                // here.
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }

            }
        };
    }

    /**
     * There is nothing to read, because newInstance puts no values into the bundle.
     */
    @Override
    public void getParams(Bundle bundle) {

    }

}
