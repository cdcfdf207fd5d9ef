/*
 * Lists DengmiPhbVo rows fetched from /fhl/action/getRank. The isGuess flag from the arguments
 * decides both the request body and how DengmiPhbAdapter renders the rows. Item taps do nothing.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.action.DengmiPhbVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.DengmiPhbAdapter;

public class DengmiPhbFragment extends BaseListFragment<DengmiPhbVo> {
    public boolean isGuess;

    /**
     * The flag travels in the arguments bundle, so getParams can restore it when the fragment is
     * recreated.
     */
    public static BaseListFragment newInstance(boolean isGuess) {
        DengmiPhbFragment fragment = new DengmiPhbFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGuess", isGuess);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<DengmiPhbVo> mList) {
        return new DengmiPhbAdapter(getActivity().getApplicationContext(), mList, isGuess);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Sent as a Boolean, unlike the string values the other list fragments put in their
        // bodies. No page number is sent.
        map.put("isGuess", isGuess);
        return map;
    }

    @Override
    public OnItemListener<DengmiPhbVo> getListener() {
        return new OnItemListener<DengmiPhbVo>() {
            @Override
            public void onItemClickListener(DengmiPhbVo obj) {

            }

            @Override
            public void onItemLongClickListener(DengmiPhbVo obj) {

            }
        };
    }

    @Override
    public void getParams(Bundle args) {
        if (args != null) {
            // A missing key reads as false.
            isGuess = args.getBoolean("isGuess");
        }
    }

    @Override
    public Type getType() {
        // The reply is a bare list, not a BaseList wrapper.
        return new TypeToken<List<DengmiPhbVo>>() {
        }.getType();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        isNoPage = true;
    }

    @Override
    public String getUrl() {
        return "/fhl/action/getRank";
    }
}
