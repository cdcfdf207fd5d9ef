/*
 * Lists one society's members with status 0 from "/fhl/st/getStMembers" for review, and lets a
 * ranked viewer approve or reject them. newInstanceWithArgs packs sort, the society id and the
 * viewer's membership record, and getParams restores them into sort, stId and currentUser. Both a
 * long press and the adapter's own item callback open showAuditDialog, which offers two choices.
 * updateStatus then posts status 1 or 2, with the member id and this fragment's stId, to
 * "/fhl/st/updateStStatus".
 */
package com.md.fhl.fragment.st;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import unnamed.StMemberShenheAdapter;
import unnamed.ToastUtil;

/**
 * 社员审核
 */

public class StMemberShenheFragment extends BaseListFragment<StGroupMemberVo> {

    public static StMemberShenheFragment newInstanceWithArgs(int sort, int stId, StGroupMemberVo vo) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putInt("stId", stId);
        bundle.putParcelable("userStInfo", vo);
        StMemberShenheFragment fragment = new StMemberShenheFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getUrl() {
        return "/fhl/st/getStMembers";
    }

    public StMemberShenheAdapter adapter;
    public int sort = 0;
    public int stId = 0;
    /**
     * The viewer's own membership record, read from the "userStInfo" argument. It decides whether
     * showAuditDialog shows anything.
     */
    public StGroupMemberVo currentUser;

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stId", stId);
        map.put("sort", "" + sort);
        map.put("page", "" + mPage);
        // Uses the same endpoint as the member list, but sends status as the byte 0.
        map.put("status", (byte) 0);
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
        adapter = new StMemberShenheAdapter(getActivity().getApplicationContext(), mList);
        // This adapter callback and the long-press listener both lead to showAuditDialog.
        adapter.setOnItemClickListener(new StMemberShenheAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StGroupMemberVo vo, int position) {
                showAuditDialog(vo);
            }
        });
        return adapter;
    }

    @Override
    public OnItemListener<StGroupMemberVo> getListener() {
        return new BaseListFragment.OnItemListener<StGroupMemberVo>() {

            @Override
            public void onItemClickListener(StGroupMemberVo vo) {
                // A logged-out tap opens login. Nothing else follows in this listener.
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                }
            }

            @Override
            public void onItemLongClickListener(StGroupMemberVo vo) {
                showAuditDialog(vo);
            }

        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            sort = bundle.getInt("sort", 0);
            stId = bundle.getInt("stId", 0);
            currentUser = bundle.getParcelable("userStInfo");
        }
    }

    public final void showAuditDialog(final StGroupMemberVo user) {
        try {
            // Any level above 0 may audit, while changing roles in the members list needs level 2.
            // A null currentUser throws here and is caught, so no dialog appears.
            if (currentUser.level <= 0) {
                return;
            }
            // A viewer cannot audit their own entry.
            if (currentUser.userId == user.userId) {
                return;
            }

            String[] items = new String[]{"通过", "不通过"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_launcher).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.log("StMemberShenheFragment", "which--->" + which);
                            // 状态 1：通过，2：不通过
                            if (which == 0) {
                                // Index 0 is the first item, "通过", and maps to status 1. Index 1
                                // maps to status 2.
                                StMemberShenheFragment.this.updateStatus(user, 1);
                            } else {
                                StMemberShenheFragment.this.updateStatus(user, 2);
                            }
                        }
                    })
                    .setCancelable(true);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateStatus(final StGroupMemberVo member, int status) {
        // A null member produces no request.
        if (member == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", member.id);
        // Uses the fragment's stId from the arguments, not member.stId.
        map.put("stId", stId);
        map.put("status", status);
        HttpUtil.post("/fhl/st/updateStStatus", map, new HttpUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                // This callback only shows a toast and does not reload the list.
                ToastUtil.show(getContext(), "设置成功！");
            }

            @Override
            public void onFailure(int code, String response) {
                ToastUtil.show(getContext(), response);
            }
        });
    }

}
