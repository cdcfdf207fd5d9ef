/*
 * Shows a paged donation history for one chat group. The group id arrives in the arguments Bundle
 * under "hxGroupId", is read in getParams, and is sent with the page number in each request body.
 * getUrl returns null when no id was given. Tapping an entry opens that user's detail screen.
 */
package com.md.fhl.hx.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.hx.adapter.GroupHistoryRvAdapter;
import com.md.fhl.hx.bean.HxGroupHistoryVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;

public class GroupHistoryFragment extends BaseListFragment<HxGroupHistoryVo> {

    public static final String TAG = "GroupHistoryFragment";
    /**
     * Stays null unless the arguments carry "hxGroupId", and then getUrl returns null.
     */
    public String hxGroupId = null;

    /**
     * Use this factory so that the group id reaches getParams through the arguments Bundle.
     */
    public static GroupHistoryFragment newInstance(String hxGroupId) {
        GroupHistoryFragment fragment = new GroupHistoryFragment();
        Bundle args = new Bundle();
        args.putString("hxGroupId", hxGroupId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void getParams(Bundle args) {
        // A fragment built without arguments keeps hxGroupId null.
        if (args != null) {
            hxGroupId = args.getString("hxGroupId");
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<HxGroupHistoryVo>>() {
        }.getType();
    }


    @Override
    public BaseListFragment.ItemListener getListener() {
        return new BaseListFragment.ItemListener<HxGroupHistoryVo>() {
            @Override
            public void onItemClickListener(HxGroupHistoryVo user) {
                // The row's userId selects which profile UserDetailActivity shows.
                UserDetailActivity.startForUid(getActivity(), user.userId);
            }

            @Override
            public void onItemLongClickListener(HxGroupHistoryVo user) {
            }
        };
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public String getUrl() {
        // With no group id there is no endpoint to call, so null is returned in place of the path.
        if (hxGroupId == null) {
            return null;
        }
        return "/hx/group/donateList";
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> data = new HashMap<>();
        // The body holds two keys, e.g. {"hxGroupId": id, "page": 1} on the first page.
        data.put("hxGroupId", hxGroupId);
        data.put("page", mPage);
        return data;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<HxGroupHistoryVo> vos) {
        return new GroupHistoryRvAdapter(getActivity().getApplicationContext(), vos);
    }

}
