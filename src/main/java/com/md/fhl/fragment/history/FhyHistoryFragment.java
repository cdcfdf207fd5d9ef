/*
 * Shows a paged list of FhyHistory records fetched from a URL that the caller supplies.
 * newInstance stores the URL in the arguments bundle, getParams copies it into the url field, and
 * getUrl returns that field. getUrl therefore yields null until getParams has read a bundle that
 * holds "url". Each request body carries the inherited page counter, and the reply is decoded as a
 * BaseList wrapper.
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
import unnamed.FhyHistoryAdapter;

/**
 * 历史记录
 */

public class FhyHistoryFragment extends BaseListFragment<FhyHistory> {
    public String url = null;
    public static FhyHistoryFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        FhyHistoryFragment fragment = new FhyHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public FhyHistoryAdapter adapter;

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // The page number is sent as a string, so page 2 becomes "2".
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
        adapter = new FhyHistoryAdapter(getActivity().getApplicationContext(), mList);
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
                // A tap while logged out opens the login screen and stops. A logged-in tap has no
                // further effect in this listener.
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        // A null bundle leaves url unchanged, so getUrl keeps returning null.
        if (bundle != null) {
            url =bundle.getString("url");
        }
    }

}
