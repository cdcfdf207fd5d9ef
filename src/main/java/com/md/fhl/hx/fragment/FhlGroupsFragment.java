/*
 * Shows a paged list of recommended chat groups and lets the user open or join one. It overrides
 * BaseListFragment's hooks for the endpoint, the page-only request body, the Gson result type, the
 * row adapter and the row click handler. A tap opens the group chat if the user is already a
 * member. Otherwise it sends a join request whose result comes back through mOnChatListener, which
 * shows a toast and refreshes the adapter kept in mHxUserGroupAdapter.
 */
package com.md.fhl.hx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.bean.BaseList;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.adapter.FhlGroupsRvAdapter;
import com.md.fhl.hx.bean.HxUserGroup;
import com.md.fhl.hx.utils.ChatManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.LogUtil;

public class FhlGroupsFragment extends BaseListFragment<HxUserGroup> {

    public static final String TAG = "FhlGroupsFragment";
    /**
     * Assigned only in getAdapter, so it stays null until the base class has built the list;
     * onJoin calls update on it after every join attempt.
     */
    public FhlGroupsRvAdapter mHxUserGroupAdapter;

    public static FhlGroupsFragment newInstance() {
        return new FhlGroupsFragment();
    }

    @Override
    public void getParams(Bundle args) {
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // parse the response as BaseList<HxUserGroup> and not as a raw list.
        return new TypeToken<BaseList<HxUserGroup>>() {
        }.getType();
    }


    @Override
    public BaseListFragment.ItemListener getListener() {
        return new BaseListFragment.ItemListener<HxUserGroup>() {
            @Override
            public void onItemClickListener(HxUserGroup user) {
                // Any exception from either chat call is only logged, so a failed tap changes
                // nothing on screen.
                try {
                    if (ChatManager.hasJoinGroup(user.groupId)) {
                        // 2 = group chat type
                        ChatActivity.start(getActivity(), user.groupId, 2);
                    } else {
                        // This call does not return the outcome; it arrives later in
                        // mOnChatListener.onJoin with the group id and a success flag.
                        ChatManager.joinFhlGroup(user.groupId, mOnChatListener);
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "setOnItemClickListener", e);
                }
            }

            @Override
            public void onItemLongClickListener(HxUserGroup user) {
            }
        };
    }


    public ChatManager.OnJoinGroupListener mOnChatListener = new ChatManager.OnJoinGroupListener() {
        @Override
        public void onJoin(String groupId, boolean isSuccess) {
            final String successTip = getResources().getString(R.string.accomplish);
            // The toast reads the accomplish string on success and the fail string otherwise.
            String tip = isSuccess ? successTip : getResources().getString(R.string.fail);
            Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
            // The adapter is refreshed whether or not the join succeeded.
            mHxUserGroupAdapter.update();
        }
    };


    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public String getUrl() {
        return "/hx/group/recommendList";
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> data = new HashMap<>();
        // mPage comes from BaseListFragment; the page number is the only field sent to the
        // endpoint.
        data.put("page", mPage);
        return data;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<HxUserGroup> vos) {
        // The adapter gets the application context, not the activity.
        mHxUserGroupAdapter = new FhlGroupsRvAdapter(getActivity().getApplicationContext(), vos);
        return mHxUserGroupAdapter;
    }

}
