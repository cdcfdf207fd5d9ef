/*
 * Searches users by nickname or mobile number and shows the results page by page; search stores
 * the terms and reloads. Tapping a row opens the user's detail screen, while the adapter's view
 * click sends a contact request through ChatUserTools.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.utils.ChatUserTools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.SearchUserAdapter;

public class SearchUserFragment extends BaseListFragment<UserVo> {
    /**
     * Sent as isSearchFriend in every request; nothing here changes it from true.
     */
    public boolean searchFriend = true;
    public String mobile;
    public String nickname;

    /**
     * Either term may be null, and a null term is left out of the request body.
     */
    public void search(String nickname, String mobile) {
        this.nickname = nickname;
        this.mobile = mobile;
        refresh();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<UserVo> mList) {
        BaseRecyclerAdapter adapter = new SearchUserAdapter(getActivity().getApplicationContext(), mList);
        // The view click, not the row click, adds a contact, and a null item is skipped.
        adapter.setOnViewClickListener(new BaseRecyclerAdapter.OnViewClickListener<UserVo>() {
            @Override
            public void onViewClick(View view, UserVo item) {
                if (item != null) {
                    addContact(item);
                }
            }
        });
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (nickname != null) {
            map.put("nickname", nickname);
        }
        if (mobile != null) {
            map.put("mobile", mobile);
        }
        map.put("page", mPage + "");
        map.put("isSearchFriend", searchFriend);
        return map;
    }

    @Override
    public ItemListener<UserVo> getListener() {
        return new ItemListener<UserVo>() {
            @Override
            public void onItemClickListener(UserVo item) {
                // item must be non-null here, unlike on the view click path.
                UserDetailActivity.start(getActivity(), item.id);
            }

            @Override
            public void onItemLongClickListener(UserVo item) {
            }
        };
    }

    public final void addContact(UserVo userVo) {
        if (userVo != null) {
            try {
                // Failures are printed to the log and shown to the user as a short message.
                ChatUserTools.addContact(getActivity(), userVo.id, "");
            } catch (Exception e) {
                e.printStackTrace();
                // The toast appears only while the fragment is attached, since getActivity returns
                // null otherwise.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "请求添加好友失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void getParams(Bundle bundle) {

    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<UserVo>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/user/searchUser";
    }

    /**
     * Built without arguments, so getParams receives nothing to read.
     */
    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    /**
     * Static forwarder to addContact for callers outside the instance.
     */
    public static void addContactFor(SearchUserFragment fragment, UserVo item) {
        fragment.addContact(item);
    }

}
