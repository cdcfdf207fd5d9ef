/*
 * Lists the submitted works of one activity, with sort, order and display type taken from the
 * arguments Bundle. The fields read in getParams feed both the request body and the adapter, which
 * receives type and sort. Tapping a work requires login, then opens its detail screen with this
 * fragment's type. A result flagged needRefresh reloads the list.
 */
package com.md.fhl.fragment.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.action.ZuopinDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.action.ActionZuopinVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseAdapter;
import unnamed.ZuoPinAdapter;

public class ZuoPinFragment extends BaseListFragment<ActionZuopinVo>{

    public int sort = 0;
    public String actionId = null;
    /**
     * Defaults to 1 both here and when the Bundle lacks the key, so the order is the same either
     * way.
     */
    public int orderBy = 1;
    public int type;
    public ZuoPinAdapter adapter;
    /**
     * newInstance never writes this key, so it stays 0 and is omitted from requests unless the
     * Bundle was built elsewhere.
     */
    public long otherUserId = 0;
    /**
     * Static accessor that the anonymous listener uses to read this fragment's type.
     */
    public static int getZuoPinType(ZuoPinFragment fragment){
        return fragment.type;
    }
    /**
     * Each parameter is stored under the key getParams reads, so the values survive fragment
     * recreation.
     */
    public static ZuoPinFragment newInstance(int sort, String actionId, int orderBy, int type){
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putInt("orderBy", orderBy);
        bundle.putInt("type", type);
        bundle.putString("actionId", actionId);
        ZuoPinFragment fragment = new ZuoPinFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getParams(Bundle arguments) {
        if (arguments != null){
            sort = arguments.getInt("sort", 0);
            actionId = arguments.getString("actionId");
            orderBy = arguments.getInt("orderBy", 1);
            type = arguments.getInt("type", 0);
            otherUserId = arguments.getLong("otherUserId", 0);
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<ActionZuopinVo>>(){}.getType();
    }

    @Override
    public BaseAdapter getAdapter(List<ActionZuopinVo> list) {
        // Uses the inherited mList rather than the list parameter. Passing type and sort lets the
        // adapter vary its rows, and the built adapter is kept in the adapter field.
        adapter = new ZuoPinAdapter(getActivity().getApplicationContext(), mList, type, sort);
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("actionId", actionId);
        // Sort and page go as text while orderBy goes as an integer. For example, sort 1, page 2
        // and orderBy 1 give "1", "2" and 1.
        map.put("sort", ""+sort);
        map.put("page", ""+mPage);
        map.put("orderBy", orderBy);
        // The owner filter is added only for a positive id, so 0 lists works from all users.
        if (otherUserId > 0) map.put("otherUserId", otherUserId);
        return map;
    }

    @Override
    public String getUrl() {
        return "/fhl/action/getZuoPinList";
    }

    @Override
    public OnItemListener<ActionZuopinVo> getListener() {
        return new OnItemListener<ActionZuopinVo>() {
            @Override
            public void onItemClickListener(ActionZuopinVo zuopin) {
                if (UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                }else {
                    // The type passed here is what distinguishes this launch from
                    // AwardZpFragment's fixed 3. A null item is skipped.
                    if (zuopin != null) ZuopinDetailActivity.launch(getActivity(), zuopin.id.longValue(), zuopin.actionId, getZuoPinType(ZuoPinFragment.this));
                }

            }

            @Override
            public void onItemLongClickListener(ActionZuopinVo zuopin) {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            // Reloads only when the returning screen reports RESULT_OK together with needRefresh
            // set to true.
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (needRefresh) refresh();
        }
    }
}
