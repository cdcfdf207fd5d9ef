/*
 * Lists activities of one type and routes a tapped activity to a screen chosen by that type. The
 * type arrives through the arguments Bundle and is read into actionType. From there it goes into
 * the request body and into the adapter, and it picks the destination screen on click.
 */
package com.md.fhl.fragment.action;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.action.ActionDetailActivity;
import com.md.fhl.activity.action.ZuoPinActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.action.FActionVo;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionAdapter;
import unnamed.BaseAdapter;

public class ActionFragment extends BaseListFragment<FActionVo>{

    /**
     * With arguments present but no "type" key, this becomes 1; with no arguments at all it keeps
     * its initial 0.
     */
    public int actionType;


    /**
     * Static accessor used by the anonymous listener to read the current type.
     */
    public static int getActionType(ActionFragment fragment){
        return fragment.actionType;
    }

    public static BaseListFragment newInstanceWithType(int type){
        ActionFragment fragment = new ActionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void getParams(Bundle arguments) {
        if (arguments != null) actionType = arguments.getInt("type", 1);
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<FActionVo>>(){}.getType();
    }

    @Override
    public BaseAdapter getAdapter(List<FActionVo> mList) {
        return new ActionAdapter(getActivity().getApplicationContext(),actionType, mList);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", mPage);
        // Page and type are sent as integers, unlike other list fragments here that send text.
        map.put("type", actionType);
        return map;
    }

    @Override
    public String getUrl() {
        return "/fhl/action/getActionList";
    }

    @Override
    public OnItemListener getListener() {
        return new OnItemListener<FActionVo>() {
            @Override
            public void onItemClickListener(FActionVo entity) {
                // Type 1 opens the activity detail screen. Types 2 and 3 both open the works
                // screen with the same arguments, including a fixed 0, the owner's user id and the
                // award flag. Any other type, such as the initial 0, does nothing on tap.
                if (getActionType(ActionFragment.this) == 1){
                    ActionDetailActivity.start(getActivity(), entity.id, getActionType(ActionFragment.this));
                }else if (getActionType(ActionFragment.this) == 2){
                    ZuoPinActivity.start(getActivity(), entity.actionName, entity.id, getActionType(ActionFragment.this),
                            0, entity.userId.longValue(), entity.isGaveAward);
                }else if (getActionType(ActionFragment.this) == 3){
                    ZuoPinActivity.start(getActivity(), entity.actionName, entity.id, getActionType(ActionFragment.this),
                            0, entity.userId.longValue(),entity.isGaveAward);
                }

            }

            @Override
            public void onItemLongClickListener(FActionVo entity) {

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }
}
