package com.md.fhl.hx.utils;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.bean.NewFriend;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.tools.HxTools;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;
import unnamed.ToastUtils;

public class FriendTools {

    public interface OnFriendListener {
        void onAddFriendResult(boolean success);
    }

    /**
     * The chat call depends on the status. Any other status skips the server call but is still
     * marked AGREED and saved locally.
     */
    public static void addFriend(NewFriend msg, OnFriendListener onFriendListener) {
        BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    if (msg.getStatus() == InviteMessage.InviteMessageStatus.BEAGREED) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else if (msg.getStatus() == InviteMessage.InviteMessageStatus.BEAPPLYED) { // application to join group
                        EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                    } else if (msg.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION) {
                        EMClient.getInstance().groupManager().acceptInvitation(msg.getGroupId(), msg.getGroupInviter());
                    }
                    // update database
                    msg.setStatus(InviteMessage.InviteMessageStatus.AGREED);
                    // Saves the enum ordinal, so reordering InviteMessageStatus changes what
                    // stored rows mean.
                    HxLocal.getInstance().updateMessageStatus(msg.userId, msg.getStatus().ordinal());
                    return true;
                } catch (final Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResultUI(Boolean result) {
                // The listener may be null.
                if (onFriendListener != null) {
                    onFriendListener.onAddFriendResult(result);
                }
            }
        });
    }

    /**
     * The server deletion comes first. The chat contact is removed only after it succeeds, and a
     * server failure is silent.
     */
    public static void delFriend(Context ctx, long friendId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("friendId", friendId);
        ApiClient.post("/fhl/friend/delFriend", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(String msg) {
                // The toast shows before the chat-side delete runs. A failure there is only
                // printed.
                ToastUtils.showShort(ctx, "删除成功");
                BackgroundTaskRunner.execute(new BackgroundTask() {
                    @Override
                    public Object doInBackground() {
                        try {
                            String username = HxTools.id2huanxinName(friendId);
                            EMClient.getInstance().contactManager().deleteContact(username);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onResultUI(Object result) {

                    }
                });
            }
        });
    }

    public void getFriends() {
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.post("/fhl/friend/getFriends", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    /**
     * Only posts to the server. No chat-side contact request is sent from here.
     */
    public static void addFriend(long friendId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("friendId", friendId);
        ApiClient.post("/fhl/friend/addFriend", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }
}
