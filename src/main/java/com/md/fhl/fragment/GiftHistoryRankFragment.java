/*
 * Shows GiftHistoryRankVo rows for one user from /fhl/gift/getTop5 as an unpaged list. The UserVo
 * arrives through the arguments, only its id is sent as toUserId, and row taps do nothing.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.gift.GiftHistoryRankVo;
import com.md.fhl.bean.user.UserVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.GiftHistoryRankAdapter;

public class GiftHistoryRankFragment extends BaseListFragment<GiftHistoryRankVo> {
    public UserVo user;

    public static BaseListFragment newInstance(UserVo user) {
        GiftHistoryRankFragment fragment = new GiftHistoryRankFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userVo", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<GiftHistoryRankVo> mList) {
        return new GiftHistoryRankAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // No page number is sent, matching the unpaged setting made in getParams.
        map.put("toUserId", user.id);
        return map;
    }

    @Override
    public OnItemListener<GiftHistoryRankVo> getListener() {
        return new OnItemListener<GiftHistoryRankVo>() {
            @Override
            public void onItemClickListener(GiftHistoryRankVo obj) {

            }

            @Override
            public void onItemLongClickListener(GiftHistoryRankVo obj) {

            }
        };
    }

    @Override
    public void getParams(Bundle args) {
        // The inherited isNoPage flag is set before the argument check, so it holds even when the
        // bundle is null.
        isNoPage = true;
        if (args != null) {
            user = args.getParcelable("userVo");
        }
    }

    @Override
    public Type getType() {
        // The reply is a bare list, not a BaseList wrapper.
        return new TypeToken<List<GiftHistoryRankVo>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/gift/getTop5";
    }
}
