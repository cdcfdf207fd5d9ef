/*
 * Shows friend and invitation notices from the last seven days, each paired with the sender's user
 * profile. onCreate calls loadData, which gets sender ids from getIds, posts them to the user info
 * endpoint and, on success, parses a List<UserVo> and hands it to initData. getIds stores the
 * local messages in msgList, and initData reads that same list to pair each message with its
 * profile, fill the list view and clear the unread notice count. When there are no recent messages
 * nothing is requested and the list view gets no adapter.
 */
package com.md.fhl.hx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.adapter.NewFriendAdapter;
import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.bean.NewFriend;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.tools.HxTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

/**
 *
 * 申请与通知
 *
 */
public class NewFriendsMsgActivity extends AbsBaseActivity {
    public static final String TAG = NewFriendsMsgActivity.class.getSimpleName();


    public List<NewFriend> mList = new ArrayList<>();

    public NewFriendAdapter mNewFriendAdapter;

    public List<InviteMessage> msgList;

    public static void start(Context context){
        Intent intent = new Intent(context,NewFriendsMsgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getTitleName() {
        return R.string.Application_and_notify;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }




    private void loadData(){
        List<Long> ids=getIds();
        if(ids==null||ids.isEmpty()){
            return;
        }
        // The loading dialog is closed on both failure and success; a failed request leaves the
        // screen empty with no message.
        showLoadingDialog();
        HashMap<String,Object> param = new HashMap<>();
        param.put("ids",ids);
        ApiClient.post("/fhl/user/getUserInfos", param, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                disLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                Type type = new TypeToken<List<UserVo>>() {
                }.getType();

                Gson gson = new Gson();
                List<UserVo> data = gson.fromJson(response, type);
                if(data==null){
                    return;
                }
                initData(data);
            }
        });

    }

    private List<Long> getIds() {
        // Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000, which fits in an int
        // before being subtracted from the current long time.
        long barrier = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;

        msgList = HxLocal.getInstance().getMessagesList(barrier);

        if(msgList==null||msgList.size()==0){
            return null;
        }
        List<Long> ids = new ArrayList<>();
        // Every message adds an id here, including senders that initData later skips for lacking
        // the "mall_fhl" prefix.
        for(int i=0;i<msgList.size();i++){
            ids.add(HxTools.huanxinName2id(msgList.get(i).getFrom()));
        }
        return ids;
    }

    private void initData(List<UserVo> data) {

        for(int i=0;i<msgList.size();i++){
            InviteMessage inviteMessage = msgList.get(i);
            String mallFhl = inviteMessage.getFrom();
            // Messages with an empty sender, a sender without the "mall_fhl" prefix, or no
            // matching profile in the response are left out of the list.
            if(TextUtils.isEmpty(mallFhl)){
                continue;
            }if(!mallFhl.startsWith("mall_fhl")){
                continue;
            }
            Long  userId=HxTools.huanxinName2id(mallFhl);
            UserVo userVo=getUserInfo(userId,data);
            if(userVo==null){
                continue;
            }
            NewFriend newFriend = new NewFriend(userVo,inviteMessage);
            mList.add(newFriend);

        }

        mNewFriendAdapter = new NewFriendAdapter(this,mList);
        normal_listview.setAdapter(mNewFriendAdapter);

        // Unread notices are cleared only after the list is built, so a failed request or an empty
        // message list leaves them unread.
        HxLocal.getInstance().clearUnReadNotify();
    }


    /**
     * Linear search of the response for the profile whose id equals uid; returns null when none
     * matches.
     */
    public UserVo getUserInfo(long uid,List<UserVo> data){
        for(UserVo userVo:data){
            if(uid ==userVo.id){
                return userVo;
            }
        }
        return null;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_hx_first_list_view;
    }

    public ListView normal_listview;
}
