/*
 * Lists one society's members whose status is 1 from "/fhl/st/getStMembers" and lets a viewer with
 * enough rank change another member's level by long press. newInstanceWithArgs packs sort, the
 * society id and the viewer's own membership record into the arguments, and getParams restores
 * them into fields. showDeputyDialog builds a one-item dialog and records the target level in
 * pendingLevel. Choosing the item makes updateLevel post that level for the member to
 * "/fhl/st/updateLevel".
 */
package com.md.fhl.fragment.st;

import android.app.AlertDialog;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.st.StGroupMemberVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.HttpUtil;
import unnamed.Logger;
import unnamed.StMemberAdapter;
import unnamed.ToastUtil;

/**
 * 社员通过
 */

public class StMemberFragment extends BaseListFragment<StGroupMemberVo> {

    public static StMemberFragment newInstanceWithArgs(int sort, int stId, StGroupMemberVo vo) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putInt("stId", stId);
        bundle.putParcelable("userStInfo", vo);
        StMemberFragment fragment = new StMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getUrl() {
        return "/fhl/st/getStMembers";
    }

    public StMemberAdapter adapter;
    public int sort = 0;
    public int stId = 0;
    /**
     * showDeputyDialog sets this value and updateLevel sends it. It holds 0 until a dialog for a
     * level-2 viewer has set it.
     */
    public int pendingLevel = 0;
    /**
     * The viewer's own membership record. Its level and userId decide whether showDeputyDialog
     * shows anything.
     */
    public StGroupMemberVo userStInfo;

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stId", stId);
        map.put("sort", "" + sort);
        map.put("page", "" + mPage);
        // Status is sent as the byte 1, sort and page as strings, and stId as an int.
        map.put("status", (byte) 1);
        return map;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<StGroupMemberVo>>() {
        }.getType();
    }

    @Override
    public BaseListAdapter getAdapter(List<StGroupMemberVo> list) {
        // 使用基类持有的列表
        adapter = new StMemberAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    @Override
    public OnItemListener<StGroupMemberVo> getListener() {
        return new BaseListFragment.OnItemListener<StGroupMemberVo>() {

            @Override
            public void onItemClickListener(StGroupMemberVo vo) {
                if (UserManager.isNotLogin()) {
                    // No return follows, but a tap triggers nothing else in either case.
                    LoginActivity.start(getActivity());
                }
            }

            @Override
            public void onItemLongClickListener(StGroupMemberVo user) {
                showDeputyDialog(user);
            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            sort = bundle.getInt("sort", 0);
            stId = bundle.getInt("stId", 0);
            userStInfo = bundle.getParcelable("userStInfo");
        }
    }

    public final void showDeputyDialog(final StGroupMemberVo user) {
        try {
            // Viewers below level 2 get no dialog. A null userStInfo throws here and is caught
            // below, so nothing is shown in that case either.
            if (userStInfo.level < 2) {
                return;
            }
            // A viewer never gets the dialog for their own entry.
            if (userStInfo.userId == user.userId) {
                return;
            }

            String[] items = new String[1];
            items[0] = "设为副社长";
            // 等级 1 为副社长
            if (userStInfo.level == 2) {
                if (user.level == 1) {
                    items[0] = "取消副社长";
                    pendingLevel = 0;
                } else {
                    items[0] = "设为副社长";
                    pendingLevel = 1;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_launcher).setItems(items, (dialog, which) -> {
                        Logger.log("StMemberFragment", "which--->" + which);
                        // The item index is only logged. With one item, any selection runs
                        // updateLevel.
                        StMemberFragment.this.updateLevel(user);
                    })
                    .setCancelable(true);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateLevel(final StGroupMemberVo member) {
        if (member == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // The member's own stId is sent here, not the fragment's stId field.
        map.put("id", member.id);
        map.put("stId", member.stId);
        map.put("level", pendingLevel);
        HttpUtil.post("/fhl/st/updateLevel", map, new HttpUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.show(getContext(), "设置成功！");
            }

            @Override
            public void onFailure(int code, String response) {
                ToastUtil.show(getContext(), response);
            }
        });
    }
}
