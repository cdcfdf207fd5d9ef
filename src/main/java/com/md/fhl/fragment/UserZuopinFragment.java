/*
 * Shows a paged list of user poems, either one user's written works or, when sort is 7, a
 * collected list, optionally limited to a group. getParams reads sort, owner id and group from the
 * arguments Bundle, and those fields then shape both the request path and the request body.
 * Tapping an item requires login, then opens a detail screen for a result. A result flagged
 * needRefresh reloads the list.
 */
package com.md.fhl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShi;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.UserShiAdapter;

public class UserZuopinFragment extends BaseListFragment<UserShi>{

    /**
     * Stays 0 when no arguments Bundle is given, but becomes 6 when a Bundle lacks the key.
     */
    public int sort = 0;
    public long otherUserId = 0;
    public SwczGroup group = null;

    /**
     * Static accessor that the anonymous listener uses to read this fragment's group.
     */
    public static SwczGroup getGroup(UserZuopinFragment fragment){
        return fragment.group;
    }

    @Override
    public void getParams(Bundle arguments) {
        if (arguments != null){
            sort = arguments.getInt("sort", 6);
            otherUserId = arguments.getLong("otherUserId", 0);
            group = (SwczGroup) arguments.getSerializable("group");
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<UserShi>>() {}.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<UserShi> mList) {
        return new UserShiAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Keys are added only when meaningful. For example, a group with id 5, sort 6, page 1 and
        // otherUserId 0 yields groupId 5, sort 6 and page 1, with no otherUserId key.
        if (group != null) map.put("groupId", group.id);
        map.put("sort", sort);
        map.put("page", mPage);
        if (otherUserId > 0) map.put("otherUserId", otherUserId);

        return map;
    }

    @Override
    public String getUrl() {
        // Sort 7 alone switches to the collect list path; every other value uses the write list
        // path.
        if (sort == 7) return "/fhl/collect/getCollectList";
        return "/fhl/write/getList";
    }

    @Override
    public OnItemListener getListener() {
        return new OnItemListener<UserShi>() {
            @Override
            public void onItemClickListener(UserShi userShi) {
                // Logged-out users go to the login screen instead of the detail screen.
                if (UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                }else {
                    Intent intent = new Intent(getActivity(), UserShiciDetailActivity.class);
                    intent.putExtra("shiciId", userShi.id);
                    intent.putExtra("group", getGroup(UserZuopinFragment.this));
                    // Request code 1 is ignored when the result comes back; only resultCode and
                    // the needRefresh extra matter.
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onItemLongClickListener(UserShi userShi) {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            // Refresh happens only when the opened screen both returns RESULT_OK and sets
            // needRefresh to true.
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (needRefresh) refresh();
        }
    }
}
