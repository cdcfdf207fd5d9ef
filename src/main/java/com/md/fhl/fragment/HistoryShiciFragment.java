/*
 * Fills BaseListFragment's hooks for ShiciBase items with nothing to request. getUrl, getBodyMap,
 * getListener and getAdapter all return null. Only getType gives a value, a BaseList wrapper of
 * ShiciBase.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.adapter.fhl.ShiciAdapter;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.ShiciBase;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;

public class HistoryShiciFragment extends BaseListFragment<ShiciBase> {


    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<ShiciBase> list) {
        ShiciAdapter adapter = new ShiciAdapter(getActivity().getApplicationContext(), mList);
        return null;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<ShiciBase>>() {}.getType();
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        return null;
    }

    @Override
    public OnItemListener<ShiciBase> getListener() {
        return null;
    }

    /**
     * Takes no arguments.
     */
    @Override
    public void getParams(Bundle args) {

    }
}
