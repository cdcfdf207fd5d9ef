/*
 * Lists the award-winning works of one activity, identified by an actionId string from the
 * arguments Bundle. The id goes into each page request. Opening a work requires login and launches
 * its detail screen with type 3. A result flagged needRefresh reloads the list.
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

import unnamed.AwardZpAdapter;
import unnamed.BaseAdapter;

public class AwardZpFragment extends BaseListFragment<ActionZuopinVo>{

    public String actionId = null;
    /**
     * Keeps the adapter most recently built by getAdapter, so other code can reach it.
     */
    public AwardZpAdapter adapter;

    /**
     * Puts actionId under the same key getParams reads back. A null id is stored as-is and later
     * sent as null in the body.
     */
    public static AwardZpFragment newInstance(String actionId){
        Bundle bundle = new Bundle();
        bundle.putString("actionId", actionId);
        AwardZpFragment fragment = new AwardZpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getParams(Bundle arguments) {
        if (arguments != null) actionId = arguments.getString("actionId");
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<ActionZuopinVo>>(){}.getType();
    }

    @Override
    public BaseAdapter getAdapter(List<ActionZuopinVo> list) {
        // Builds the adapter from the inherited mList field rather than the list parameter, and
        // remembers it in the adapter field.
        adapter = new AwardZpAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("actionId", actionId);
        // actionId is sent as given and the page as text, e.g. page 2 becomes "2".
        map.put("page", ""+mPage);
        return map;
    }

    @Override
    public String getUrl() {
        return "/fhl/action/getAwardList";
    }

    @Override
    public OnItemListener<ActionZuopinVo> getListener() {
        return new OnItemListener<ActionZuopinVo>() {
            @Override
            public void onItemClickListener(ActionZuopinVo zuopin) {
                if (UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                }else {
                    // Type 3 is fixed here, unlike ZuoPinFragment, which passes its own type. A
                    // null item is skipped.
                    if (zuopin != null) ZuopinDetailActivity.launch(getActivity(), zuopin.id.longValue(), zuopin.actionId, 3);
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
            // Refreshes only when the returning screen reports RESULT_OK and sets needRefresh.
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (needRefresh) refresh();
        }
    }
}
