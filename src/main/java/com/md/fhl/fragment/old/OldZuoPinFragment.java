/*
 * Lists one old user's written works page by page from "/fhl/olduser/getUserWrite" and opens a
 * work's detail screen on tap. newInstance packs sort and zuoPinUserId into the arguments.
 * getParams copies zuoPinUserId into a field, and getBodyMap sends that field with the page number
 * on every request. Replies are decoded as a BaseList of OldUserWriteVo.
 */
package com.md.fhl.fragment.old;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.old.OldZuopinDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.old.OldUserWriteVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.OldZuoPinAdapter;

/**
 * 老用户的作品
 */

public class OldZuoPinFragment extends BaseListFragment<OldUserWriteVo> {

    public static OldZuoPinFragment newInstance(int sort, long zuoPinUserId) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putLong("zuoPinUserId", zuoPinUserId);
        OldZuoPinFragment fragment = new OldZuoPinFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getUrl() {
        return "/fhl/olduser/getUserWrite";
    }

    public OldZuoPinAdapter adapter;
    /**
     * This stays 0 when no bundle or no "zuoPinUserId" key was supplied, and 0 is then sent to the
     * server unchanged.
     */
    public long zuoPinUserId = 0L;

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", "" + mPage);
        // The user id is sent as a long, while the page is sent as a string.
        map.put("zuoPinUserId", zuoPinUserId);
        return map;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<OldUserWriteVo>>() {
        }.getType();
    }

    @Override
    public BaseListAdapter getAdapter(List<OldUserWriteVo> list) {
        // 使用基类持有的列表
        adapter = new OldZuoPinAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    @Override
    public OnItemListener<OldUserWriteVo> getListener() {
        return new BaseListFragment.OnItemListener<OldUserWriteVo>() {

            @Override
            public void onItemLongClickListener(OldUserWriteVo favorite) {

            }

            @Override
            public void onItemClickListener(OldUserWriteVo vo) {
                // A logged-out user is sent to the login screen, and the detail screen is not
                // opened.
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                // A null item is ignored instead of being passed to the detail activity.
                if (vo != null) {
                    OldZuopinDetailActivity.start(getActivity(), vo);
                }
            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            // sort 参数读取后未使用
            bundle.getInt("sort", 0);
            zuoPinUserId = bundle.getLong("zuoPinUserId", 0L);
        }
    }

}
