/*
 * Lists societies for a given sort value, page by page, from "/fhl/st/getStList" and opens a
 * society's detail screen on tap. newInstanceBySort stores sort in the arguments, and getParams
 * copies it into the sort field. getBodyMap sends sort together with the inherited page number.
 * Replies are decoded as a BaseList of StGroupVo and shown by a StAdapter built over the base
 * class's mList.
 */
package com.md.fhl.fragment.st;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.st.StDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.st.StGroupVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.StAdapter;

/**
 * 社团
 */

public class StFragment extends BaseListFragment<StGroupVo> {

    public static StFragment newInstanceBySort(int sort) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        StFragment fragment = new StFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getUrl() {
        return "/fhl/st/getStList";
    }

    public StAdapter adapter;
    /**
     * Defaults to 0 when no bundle or no "sort" key is given.
     */
    public int sort = 0;

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Both values are turned into strings, so sort 1 and page 2 are sent as "1" and "2".
        map.put("sort", "" + sort);
        map.put("page", "" + mPage);
        return map;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<StGroupVo>>() {
        }.getType();
    }

    @Override
    public BaseListAdapter getAdapter(List<StGroupVo> list) {
        // 使用基类持有的列表
        adapter = new StAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    @Override
    public OnItemListener<StGroupVo> getListener() {
        return new BaseListFragment.OnItemListener<StGroupVo>() {

            @Override
            public void onItemLongClickListener(StGroupVo favorite) {

            }

            @Override
            public void onItemClickListener(StGroupVo vo) {
                // A logged-out tap goes to login and stops. A null item is skipped.
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (vo != null) {
                    StDetailActivity.start(getActivity(), vo);
                }
            }

        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            sort = bundle.getInt("sort", 0);
        }
    }

}
