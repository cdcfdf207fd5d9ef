/*
 * Shows an unpaged ranking for the game chosen in the hosting RankGameActivity, with the rank type
 * taken from the arguments. The game id is read from the activity on every request, and the list
 * reloads when the tab becomes visible after the activity's choice has changed.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.game.RankGameActivity;
import com.md.fhl.bean.game.RankVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.DebugLog;
import unnamed.RankAdapter;

public class RankFragment extends BaseListFragment<RankVo> {
    public int gameId = 0;
    public RankGameActivity rankActivity;
    public int rankType = 0;

    public static RankFragment create(int gameId, int rankType) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putInt("gameId", gameId);
        args.putInt("rankType", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<RankVo> mList) {
        return new RankAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        // Needs rankActivity, which initView sets; the value stored here is what
        // setUserVisibleHint compares against.
        gameId = rankActivity.groupId;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("gameId", gameId);
        map.put("rankType", rankType + "");
        DebugLog.log("RankFragment", "gameId-->" + gameId);
        return map;
    }

    @Override
    public ItemListener getListener() {
        return new ItemListener<RankVo>() {
            @Override
            public void onItemClickListener(RankVo item) {

            }

            @Override
            public void onItemLongClickListener(RankVo item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            // Falls back to 1 when no rankType was given.
            this.rankType = bundle.getInt("rankType", 1);
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<List<RankVo>>() {
        }.getType();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        isNoPage = true;
        rankActivity = (RankGameActivity) getActivity();
    }

    @Override
    public String getUrl() {
        return "/fhl/rank/getRank";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the last request used gameId 3, the activity now has groupId 4 and the tab is
        // shown, so refresh runs and the next body uses 4. The null check covers calls made before
        // initView.
        if (isVisibleToUser && rankActivity != null && gameId != rankActivity.groupId) {
            refresh();
        }
    }
}
