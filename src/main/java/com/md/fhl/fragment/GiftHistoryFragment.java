/*
 * Pages through the gift history of one user, who is passed as a Parcelable UserVo in the
 * arguments. getBodyMap sends that user's id as toUserId with the inherited page number. Tapping a
 * row's head image opens GiveGiftActivity for the sender of that gift, while whole-row taps do
 * nothing.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.gift.GiftHistoryVo;
import com.md.fhl.bean.user.UserVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.GiftHistoryAdapter;

public class GiftHistoryFragment extends BaseListFragment<GiftHistoryVo> {
    public UserVo user;

    public static BaseListFragment newInstance(UserVo user) {
        GiftHistoryFragment fragment = new GiftHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userVo", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<GiftHistoryVo> mList) {
        GiftHistoryAdapter adapter = new GiftHistoryAdapter(getActivity().getApplicationContext(), mList);
        adapter.setOnViewClickListener(new BaseRecyclerAdapter.OnViewClickListener<GiftHistoryVo>() {
            @Override
            public void onViewClick(View v, GiftHistoryVo data) {
                // Only clicks on the R.id.iv_head view are handled; other view ids fall through
                // the switch.
                switch (v.getId()) {
                    case R.id.iv_head:
                        UserVo u = data.fromUser;
                        // A record without a sender is ignored instead of opening the gift screen.
                        if (u == null) {
                            return;
                        }
                        GiveGiftActivity.startForUser(getActivity(), u.nickname, u.id);
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // user comes from the arguments in getParams. toUserId keeps the id's own type, while page
        // is sent as a string.
        map.put("toUserId", user.id);
        map.put("page", "" + mPage);
        return map;
    }

    @Override
    public OnItemListener<GiftHistoryVo> getListener() {
        return new OnItemListener<GiftHistoryVo>() {
            @Override
            public void onItemClickListener(GiftHistoryVo obj) {

            }

            @Override
            public void onItemLongClickListener(GiftHistoryVo obj) {

            }
        };
    }

    @Override
    public void getParams(Bundle args) {
        if (args != null) {
            user = args.getParcelable("userVo");
        }
    }

    @Override
    public Type getType() {
        // The reply is typed as a BaseList wrapper of history records.
        return new TypeToken<BaseList<GiftHistoryVo>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/gift/listGiftHistory";
    }
}
