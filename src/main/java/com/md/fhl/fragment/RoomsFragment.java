/*
 * Lists the rooms of one game group, reloads on every resume and acts on a tapped room according
 * to its state. A started room opens a history screen chosen by group id or game type; a room that
 * has not started is joined through a request whose reply picks the room screen. Both the list
 * path and the join path switch to a different URL prefix when UserManager.useMdFhl is true. The
 * static helpers only forward to the instance methods.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.game.FhlRrHistoryActivity;
import com.md.fhl.activity.game.FhlRrMdActivity;
import com.md.fhl.activity.game.ScjlRrHistoryActivity;
import com.md.fhl.activity.game.ScjlRrMdActivity;
import com.md.fhl.activity.game.SfyRrHistoryActivity;
import com.md.fhl.activity.game.SfyRrMdActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.RequestUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.RoomListAdapter;
import unnamed.ToastUtils;

public class RoomsFragment extends BaseListFragment<RoomInfo> {
    /**
     * Set from the Parcelable argument in getParams and read by the body, click and open methods,
     * all of which assume it is non-null.
     */
    public GameGroup gameGroup;

    public static RoomsFragment create(GameGroup gameGroup) {
        RoomsFragment activity = new RoomsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("gameGroup", gameGroup);
        activity.setArguments(bundle);
        return activity;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<RoomInfo> mList) {
        BaseRecyclerAdapter adapter = new RoomListAdapter(getActivity().getApplicationContext(), mList);
        adapter.setOnViewClickListener(new BaseRecyclerAdapter.OnViewClickListener<RoomInfo>() {
            @Override
            public void onViewClick(View view, RoomInfo item) {
                // A room that is neither started nor not started is ignored by this click.
                if (item.isStart()) {
                    // The checks run in order: id 10, then ids 5 or 6, then id 12, then any group
                    // with gameType 1; a group that matches none of them opens nothing.
                    if (getGameGroup(RoomsFragment.this).id == 10) {
                        ScjlRrHistoryActivity.start(getActivity(), item);
                    } else if (getGameGroup(RoomsFragment.this).id == 5 || getGameGroup(RoomsFragment.this).id == 6) {
                        FhlRrHistoryActivity.start(getActivity(), item, getGameGroup(RoomsFragment.this));
                    } else if (getGameGroup(RoomsFragment.this).id == 12) {
                        SfyRrHistoryActivity.start(getActivity(), item);
                    } else if (getGameGroup(RoomsFragment.this).gameType == 1) {
                        FhlRrHistoryActivity.start(getActivity(), item, getGameGroup(RoomsFragment.this));
                    }
                } else if (item.isNotStart()) {
                    requestJoinRoom(item);
                }
            }
        });
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("gameId", gameGroup.id);
        map.put("page", mPage + "");
        return map;
    }

    @Override
    public ItemListener getListener() {
        return new ItemListener<RoomInfo>() {
            @Override
            public void onItemClickListener(RoomInfo item) {

            }

            @Override
            public void onItemLongClickListener(RoomInfo item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            this.gameGroup = bundle.getParcelable("gameGroup");
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<RoomInfo>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        // Both URL getters follow the same switch, so the list request and the join request always
        // go to the same prefix.
        if (UserManager.useMdFhl()) {
            return "/game/game/getRoomGames";
        }
        return "/fhl/game/getRoomGames";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment resumes, including on return from a room or history
        // screen, so room states are fetched again.
        refresh();
    }

    public static GameGroup getGameGroup(RoomsFragment fragment) {
        return fragment.gameGroup;
    }

    public final String getJoinUrl() {
        if (UserManager.useMdFhl()) {
            return "/game/game/joinRoomGame";
        }
        return "/fhl/game/joinRoomGame";
    }

    /**
     * Sends the room id, together with a fixed vc value of 725, to the join URL.
     */
    public final void requestJoinRoom(RoomInfo roomInfo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("roomGameId", roomInfo.id);
        map.put("vc", 725);
        RequestUtil.request(getJoinUrl(), map, new RequestUtil.Callback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure, the server message is shown as a toast and the list reloads.
                disLoadingDialog();
                ToastUtils.showShort(getActivity(), strMsg);
                refresh();
            }

            @Override
            public void onSuccess(String t) {
                disLoadingDialog();
                Type type = new TypeToken<RoomInfo>() {
                }.getType();
                // The reply is parsed as one RoomInfo; gameType 0 sends it to openMdRoom and any
                // other value sends it to openFhlRoom.
                RoomInfo joinedRoom = new Gson().fromJson(t, type);
                if (getGameGroup(RoomsFragment.this).gameType == 0) {
                    openMdRoom(joinedRoom);
                } else {
                    openFhlRoom(joinedRoom);
                }
            }
        });
    }

    public final void openMdRoom(RoomInfo joinedRoom) {
        // Ids 5 and 6 both use FhlRrMdActivity; any id other than 10, 12, 5 or 6 opens nothing.
        if (gameGroup.id == 10) {
            ScjlRrMdActivity.launch(getActivity(), joinedRoom);
        } else if (gameGroup.id == 12) {
            SfyRrMdActivity.launch(getActivity(), joinedRoom);
        } else if (gameGroup.id == 5) {
            FhlRrMdActivity.start9(getActivity(), joinedRoom, gameGroup);
        } else if (gameGroup.id == 6) {
            FhlRrMdActivity.start9(getActivity(), joinedRoom, gameGroup);
        }
    }

    public final void openFhlRoom(RoomInfo joinedRoom) {
        // Opens FhlRrMdActivity for every group, whatever its id.
        FhlRrMdActivity.start9(getActivity(), joinedRoom, gameGroup);
    }

    /**
     * Static forwarders for callers that hold the fragment instead of running inside it.
     */
    public static void joinRoom(RoomsFragment fragment, RoomInfo item) {
        fragment.requestJoinRoom(item);
    }

    public static void openFhlRoomFor(RoomsFragment fragment, RoomInfo joinedRoom) {
        fragment.openFhlRoom(joinedRoom);
    }

    public static void openMdRoomFor(RoomsFragment fragment, RoomInfo joinedRoom) {
        fragment.openMdRoom(joinedRoom);
    }

}
