/*
 * Shows one unpaged list of game groups and, on tap, opens either the room list or a different
 * game screen, depending on the isRr flag passed at creation. The same flag goes into the request
 * body along with a fixed gameType of 1.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.game.ChangeLpActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.bean.fhl.GameGroup;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.GameGroupAdapter;

public class MoreGameFragment extends BaseListFragment<GameGroup> {
    /**
     * Read back from the arguments in getParams; it sets both the request flag and where a tap
     * goes.
     */
    public boolean rrMode = false;

    public static BaseListFragment newInstanceRr(boolean rrMode) {
        MoreGameFragment fragment = new MoreGameFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRr", rrMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<GameGroup> mList) {
        GameGroupAdapter adapter = new GameGroupAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isRr", rrMode);
        map.put("gameType", 1);
        return map;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Set after the base initView returns, which turns on the no-paging flag for this list.
        isNoPage = true;
    }


    @Override
    public ItemListener getListener() {
        return new ItemListener<GameGroup>() {
            @Override
            public void onItemClickListener(GameGroup item) {
                if (rrMode) {
                    RoomsActivity.start(getActivity(), item);
                } else {
                    ChangeLpActivity.launch(getActivity(), item);
                }
            }
            @Override
            public void onItemLongClickListener(GameGroup item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            rrMode = bundle.getBoolean("isRr");
        }
    }

    @Override
    public Type getType() {
        // Parsed as a plain List, not the BaseList wrapper that the paged fragments request.
        return new TypeToken<List<GameGroup>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/game/getGameList";
    }
}
