/*
 * Shows a paged list of video study entries. It requests a fixed list path with a body holding
 * flag and page, both converted to strings, and renders the entries through VideoStudyAdapter.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.FhlVideoStudy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.Urls;
import unnamed.VideoStudyAdapter;

public class VideoStudyFragment extends BaseListFragment<FhlVideoStudy>{

    /**
     * getParams reads nothing, so this keeps its initial 0 unless assigned directly on the
     * instance.
     */
    public int flag = 0;

    public static BaseListFragment newInstance(){
        return new VideoStudyFragment();
    }

    @Override
    public void getParams(Bundle arguments) {
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<FhlVideoStudy>>() {}.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<FhlVideoStudy> mList) {
        return new VideoStudyAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Concatenating with an empty string sends both values as text, e.g. page 2 becomes "2".
        map.put("flag", ""+flag);
        map.put("page", ""+mPage);
        return map;
    }

    @Override
    public String getUrl() {
        return Urls.VIDEO_STUDY_LIST;
    }

    @Override
    public OnItemListener getListener() {
        return new OnItemListener<FhlVideoStudy>() {
            @Override
            public void onItemClickListener(FhlVideoStudy video) {
            }

            @Override
            public void onItemLongClickListener(FhlVideoStudy video) {

            }
        };
    }
}
