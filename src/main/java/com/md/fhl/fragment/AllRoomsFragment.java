/*
 * Shows a paged list of game rooms fetched from the game list endpoint, with the page number as
 * the only body field. Tapping a started room opens a history screen chosen by its game group.
 * Tapping a room that has not started joins it on the server, then opens the room screen for its
 * group. The list is refreshed on every resume and after a failed join.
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.RequestUtil;
import unnamed.RoomListAdapter;
import unnamed.ToastUtil;

public class AllRoomsFragment extends BaseListFragment<RoomInfo> {

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The page number is sent as a string.
        hashMap.put("page", mPage + "");
        return hashMap;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<RoomInfo>>() {
        }.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<RoomInfo> list) {
        BaseRecyclerAdapter<RoomInfo, RoomListAdapter.RoomViewHolder> adapter = new RoomListAdapter(getActivity().getApplicationContext(), list);
        adapter.setOnViewClickListener(new BaseRecyclerAdapter.OnViewClickListener<RoomInfo>() {
            @Override
            public void onViewClick(View view, RoomInfo roomInfo) {
                // When a room is neither started nor not started, the tap does nothing.
                if (roomInfo.isStart()) {
                    GameGroup group = roomInfo.gameGroup;
                    // A started room without a gameGroup has no screen to open, so the tap is
                    // ignored.
                    if (group != null)
                        switch (group.id) {
                            // Group 10 opens the Scjl history, 5 and 6 the Fhl history, and 12 the
                            // Sfy history. Any other group opens the Fhl history only when its
                            // gameType is 1.
                            case 10:
                                ScjlRrHistoryActivity.start(getActivity(), roomInfo);
                                break;
                            case 5:
                            case 6:
                                FhlRrHistoryActivity.start(getActivity(), roomInfo, roomInfo.gameGroup);
                                break;
                            case 12:
                                SfyRrHistoryActivity.start(getActivity(), roomInfo);
                                break;
                            default:
                                if (group.gameType == 1)
                                    FhlRrHistoryActivity.start(getActivity(), roomInfo, roomInfo.gameGroup);
                                break;
                        }
                } else if (roomInfo.isNotStart()) {
                    joinRoom(roomInfo);
                }
            }
        });
        return adapter;
    }

    public final void joinRoom(final RoomInfo roomInfo) {
        HashMap<String, Object> data = new HashMap<>();
        // The body carries the room id and a fixed vc value of 725.
        data.put("roomGameId", roomInfo.id);
        data.put("vc", 725);
        RequestUtil.request(getJoinRoomUrl(), data, new RequestUtil.Callback() {
            @Override
            public void onFailure(int code, String msg) {
                // The server's message is shown, and the list reloads so the room's current state
                // replaces the stale entry.
                disLoadingDialog();
                ToastUtil.show(getActivity(), msg);
                refresh();
            }

            @Override
            public void onSuccess(String body) {
                disLoadingDialog();
                Type type = new TypeToken<RoomInfo>() {
                }.getType();
                RoomInfo entBag = new Gson().fromJson(body, type);
                // The tapped room's gameGroup is copied onto the parsed room, so the screen opened
                // below gets the group from the list entry.
                entBag.gameGroup = roomInfo.gameGroup;
                // gameType 0 routes by group id; any other type opens the FHL room.
                // A room without a gameGroup has no screen to open.
                if (roomInfo.gameGroup == null) {
                    return;
                }
                if (roomInfo.gameGroup.gameType == 0) {
                    callOpenRoomByGroup(AllRoomsFragment.this, entBag);
                } else {
                    callOpenFhlRoom(AllRoomsFragment.this, entBag);
                }
            }
        });
    }

    public final String getJoinRoomUrl() {
        return "/game/game/joinRoomGame";
    }

    @Override
    public void getParams(Bundle args) {

    }

    public static AllRoomsFragment newInstance() {
        AllRoomsFragment fragment = new AllRoomsFragment();
        return fragment;
    }

    public final void openFhlRoom(RoomInfo roomInfo) {
        // Every non-zero gameType ends here, whatever the group id.
        FhlRrMdActivity.start9(getActivity(), roomInfo, roomInfo.gameGroup);
    }

    public final void openRoomByGroup(RoomInfo roomInfo) {
        // gameGroup is read without a null check; joinRoom returns early when it is null. Group
        // ids other than 10, 12, 5 and 6 open nothing.
        switch (roomInfo.gameGroup.id) {
            case 10:
                ScjlRrMdActivity.launch(getActivity(), roomInfo);
                break;
            case 12:
                SfyRrMdActivity.launch(getActivity(), roomInfo);
                break;
            case 5:
                FhlRrMdActivity.start9(getActivity(), roomInfo, roomInfo.gameGroup);
                break;
            case 6:
                FhlRrMdActivity.start9(getActivity(), roomInfo, roomInfo.gameGroup);
                break;
        }
    }

    /**
     * These static forwarders call the instance methods on the fragment passed in.
     */
    public static void callOpenRoomByGroup(AllRoomsFragment allRoomsFragment, RoomInfo entBag) {
        allRoomsFragment.openRoomByGroup(entBag);
    }

    public static void callOpenFhlRoom(AllRoomsFragment allRoomsFragment, RoomInfo entBag) {
        allRoomsFragment.openFhlRoom(entBag);
    }

    public static void callJoinRoom(AllRoomsFragment allRoomsFragment, RoomInfo roomInfo) {
        allRoomsFragment.joinRoom(roomInfo);
    }

    @Override
    public ItemListener getListener() {
        // Both handlers are empty; room taps are handled by the adapter's view click listener set
        // in getAdapter.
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
    public String getUrl() {
        return "/game/game/getGameList";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so it reflects room changes after returning from a
        // room or history screen.
        refresh();
    }
}
