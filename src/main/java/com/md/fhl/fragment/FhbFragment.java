/*
 * Lists PhbVo rows for one FhbType from /fhl/rank/getFhlRank. The type does not come from the
 * arguments; setFhbType pushes it in and reloads the list. Tapping a row opens that user's detail
 * screen.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.fhl.FhbType;
import com.md.fhl.bean.fhl.PhbVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.LogUtil;
import unnamed.PhbAdapter;

public class FhbFragment extends BaseListFragment<PhbVo> {
    public FhbType fhbType = null;

    public static FhbFragment newInstance() {
        FhbFragment fragment = new FhbFragment();
        return fragment;
    }

    public void setFhbType(FhbType fhbType) {
        // A type with the same id as the current one is ignored, so selecting it again does not
        // reload. The argument must be non-null because its id is read.
        if (this.fhbType != null && this.fhbType.id == fhbType.id) {
            return;
        }
        this.fhbType = fhbType;
        refresh();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<PhbVo> mList) {
        return new PhbAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Reads fhbType without a null check, so the body can only be built once a type has been
        // set.
        map.put("typeId", fhbType.id);
        LogUtil.debug("RankFragment", "typeId-->"+fhbType.id);
        return map;
    }

    @Override
    public OnItemListener<PhbVo> getListener() {
        return new OnItemListener<PhbVo>() {
            @Override
            public void onItemClickListener(PhbVo obj) {
                UserDetailActivity.startForUid(getActivity(), obj.userId);
            }

            @Override
            public void onItemLongClickListener(PhbVo obj) {

            }
        };
    }

    @Override
    public void getParams(Bundle args) {
    }

    @Override
    public Type getType() {
        return new TypeToken<List<PhbVo>>() {
        }.getType();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        isNoPage = true;
    }

    @Override
    public String getUrl() {
        if (fhbType == null) {
            // Returns null until setFhbType has supplied a type.
            return null;
        }
        return "/fhl/rank/getFhlRank";
    }
}
