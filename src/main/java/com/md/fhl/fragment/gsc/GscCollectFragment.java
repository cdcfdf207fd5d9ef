/*
 * Lists collected ShiciBase entries fetched from "/fhl/collect/getCollectGscList" and opens a
 * detail screen when one is tapped. The inherited list machinery gets the request path, body,
 * response type and adapter from the overrides here. The request body is always empty, and the
 * reply is read without a paging wrapper.
 */
package com.md.fhl.fragment.gsc;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.bean.fhl.ShiciBase;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.GscCollectAdapter;

public class GscCollectFragment extends BaseListFragment<ShiciBase> {

    public static GscCollectFragment newInstance() {
        return new GscCollectFragment();
    }

    @Override
    public String getUrl() {
        return "/fhl/collect/getCollectGscList";
    }

    @Override
    public void initView(View v) {
        // super.initView runs before the inherited isNoPage flag is set.
        super.initView(v);
        // 不分页
        isNoPage = true;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        // No page field is sent, which matches the isNoPage setting in initView.
        return new HashMap<>();
    }

    @Override
    public Type getType() {
        // The response is decoded directly as List<ShiciBase>, not as the BaseList wrapper that
        // the paged fragments use.
        return new TypeToken<List<ShiciBase>>() {
        }.getType();
    }

    @Override
    public BaseListAdapter getAdapter(List<ShiciBase> mList) {
        return new GscCollectAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public OnItemListener<ShiciBase> getListener() {
        return new BaseListFragment.OnItemListener<ShiciBase>() {

            @Override
            public void onItemLongClickListener(ShiciBase base) {

            }

            @Override
            public void onItemClickListener(ShiciBase base) {
                // If starting the detail activity throws, for example when getActivity() returns
                // null after detach, the exception is printed and the tap is ignored.
                try {
                    ShiciDetailActivity.start(getActivity(), base.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {

    }

}
