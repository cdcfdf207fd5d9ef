/*
 * Shows a list of chat groups of one type fetched from the app server, and lets the user open or
 * join one. onCreate reads groupType from the intent, binds mList to a GroupAdapter, then
 * loadGroups sends two requests: a POST to "/hx/group/list" whose JSON reply replaces mList, and a
 * request to ChatManager for the user's joined groups, which fills joinedList. Tapping a row opens
 * the chat if ChatManager reports the user already in that group; otherwise it asks to join and
 * shows the outcome through mOnChatListener. Each callback ends by redrawing the adapter.
 */
package com.md.fhl.hx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMGroup;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.hx.adapter.GroupAdapter;
import com.md.fhl.hx.bean.HxGroup;
import com.md.fhl.hx.utils.ChatManager;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.LogUtil;
import unnamed.ToastUtils;

/**
 * 聊天室选择界面
 */
public class GroupActivity extends AbsBaseActivity {
    public static final String TAG = "GroupActivity";

    /**
     * Sent to the server as the "groupType" parameter; stays 0 when the intent carries no such
     * extra.
     */
    public int groupType=0;
    public ListView normal_listview;


    public List<HxGroup> mList = new ArrayList<>();
    /**
     * Null until the joined-groups callback arrives; the callback only stores the list and redraws
     * the adapter.
     */
    public List<EMGroup> joinedList;

    public ChatManager.OnGetJoinedGroupListener mOnGetJoinedGroupListener = new ChatManager.OnGetJoinedGroupListener() {
        @Override
        public void onList(List<EMGroup> list) {
            joinedList = list;
            // mGroupAdapter is created in initAdapter before loadGroups starts either request, so
            // it is set by the time this runs.
            GroupActivity.this.mGroupAdapter.notifyDataSetChanged();
        }
    };

    public ApiClient.ResponseCallback mHttpListener = new ApiClient.ResponseCallback() {
        @Override
        public void onSuccess(final String data) {
            disLoadingDialog();
            // A null or empty reply keeps the current rows; the loading dialog has already been
            // closed above.
            if (data == null || data.equals("")) {
                return;
            }
            //数据回来了，解析, 通过json得到列表，它的类型是什么……
            //我告诉你数据格式的类型是什么
            Type type = new TypeToken<List<HxGroup>>() {
            }.getType();
            //我把这个json转成一个列表，列表的类型是HxGroup的列表
            List<HxGroup> temp = new Gson().fromJson(data, type);
            // A null or empty parsed list also keeps the old rows, so a reply with no groups never
            // blanks the screen.
            if (temp != null && !temp.isEmpty()) {
                // Refilled in place rather than reassigned, because mList is the list object
                // handed to the adapter.
                mList.clear();
                mList.addAll(temp);
                mGroupAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int code, final String strMsg) {
            disLoadingDialog();
            // The server's failure message is shown as a short toast; the list is left unchanged.
            ToastUtils.showShort(GroupActivity.this, strMsg);
        }
    };
    public GroupAdapter mGroupAdapter = null;

    /**
     * The adapter wraps mList, so the HTTP callback only has to refill that list and call
     * notifyDataSetChanged.
     */
    private void initAdapter() {
        mGroupAdapter = new GroupAdapter(getApplicationContext(), mList);
        normal_listview.setAdapter(mGroupAdapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any exception from the row lookup or the ChatManager calls is logged, so a bad
                // tap does not close the screen.
                try {
                    HxGroup temp = mList.get(position);
                    boolean flag = ChatManager.hasJoinGroup(temp.groupId, UserManager.getUserId());
                    if (flag) {
                        // 2 is the chat type passed for a group conversation, the same value
                        // GroupsActivity puts in "chatType".
                        ChatActivity.start(GroupActivity.this, temp.groupId, 2);
                    } else {
                        ChatManager.joinFhlGroup(temp.groupId, mOnChatListener);
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "setOnItemClickListener", e);
                }
            }
        });
    }

    public ChatManager.OnJoinGroupListener mOnChatListener = new ChatManager.OnJoinGroupListener() {
        @Override
        public void onJoin(String s, boolean b) {
            // The success text is used when b is true; when the join reports false the
            // "have_joined" text replaces it.
            String msg = getResources().getString(R.string.template_join_group_ok);
            if (!b) {
                msg = getResources().getString(R.string.have_joined); //已经在此群组中
            }
            Toast.makeText(GroupActivity.this, msg, Toast.LENGTH_SHORT).show();
            mGroupAdapter.notifyDataSetChanged();
        }
    };

    private void getParam() {
        Intent intent=getIntent();
        groupType=intent.getIntExtra("groupType",0);

    }

    //获取聊天室列表
    private void loadGroups() {
        //加载对话框
        showLoadingDialog();
        //准备数据
        HashMap<String,Object> params=new HashMap<>();
        params.put("groupType",groupType);
        ApiClient.post("/hx/group/list", params, mHttpListener);
        //想环信请求群组列表
        ChatManager.getGroupsFromHxServer(mOnGetJoinedGroupListener);
    }

    @Override
    public int getTitleName() {
        return R.string.group_title;
    }

    @Override
    public int getBackTvId() {
        return R.id.title_back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.normal_listview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParam();
        initAdapter();
        // Runs last because the request callbacks need the adapter from initAdapter and the
        // groupType read by getParam.
        loadGroups();
    }
}
