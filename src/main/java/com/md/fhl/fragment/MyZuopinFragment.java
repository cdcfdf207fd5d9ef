/*
 * Lists poems, either written works or, when sort is 7, the collection, filtered by an optional
 * group and an optional other user. A tap requires login; once logged in, it opens the detail
 * screen for a result, and returning from that screen with request code 1 reloads the list.
 * setGroup swaps the group and reloads only when it changes a group that is already set.
 */
package com.md.fhl.fragment;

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

public class MyZuopinFragment extends BaseListFragment<UserShi> {
    public int sort = 0;
    public long otherUserId = 0;
    public SwczGroup group = null;

    public static MyZuopinFragment create(int sort, SwczGroup group, long otherUserId) {
        MyZuopinFragment fragment = new MyZuopinFragment();
        Bundle args = new Bundle();
        args.putInt("sort", sort);
        args.putLong("otherUserId", otherUserId);
        args.putSerializable("group", group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<UserShi> mList) {
        return new UserShiAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // groupId and otherUserId are sent only when set, so an otherUserId of 0 leaves it out;
        // page is sent as a number, not a string.
        if (group != null) {
            map.put("groupId", group.id);
        }
        map.put("sort", sort);
        map.put("page", mPage);
        if (otherUserId > 0) {
            map.put("otherUserId", otherUserId);
        }
        return map;
    }

    @Override
    public ItemListener getListener() {
        return new ItemListener<UserShi>() {
            @Override
            public void onItemClickListener(UserShi item) {
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), UserShiciDetailActivity.class);
                    intent.putExtra("shiciId", item.id);
                    intent.putExtra("group", group);
                    // Request code 1 is the value onActivityResult checks before reloading after
                    // the detail screen closes.
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onItemLongClickListener(UserShi item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            // The defaults of 6 and 0 apply only when a key is missing; create always writes both
            // keys.
            sort = bundle.getInt("sort", 6);
            otherUserId = bundle.getLong("otherUserId", 0);
            group = (SwczGroup) bundle.getSerializable("group");
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<UserShi>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        if (this.sort == 7) {
            return "/fhl/collect/getCollectList";
        }
        return "/fhl/write/getList";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the detail screen refreshes the list.
        if (requestCode == 1) {
            refresh();
        }
    }

    public void setGroup(SwczGroup group) {
        // Does nothing while no group is set; when one is set, the argument must not be null.
        // Example: with current id 2, new id 3 replaces the group and refreshes, while new id 2 is
        // ignored.
        if (this.group != null && group.id != this.group.id) {
            this.group = group;
            refresh();
        }
    }

    public static SwczGroup getGroup(MyZuopinFragment fragment) {
        return fragment.group;
    }

}
