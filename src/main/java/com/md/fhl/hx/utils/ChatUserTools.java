package com.md.fhl.hx.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.bean.HxGroupInfo;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.init.Init;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;
import unnamed.ToastUtils;

/**
 * Static helpers for contact requests, unread checks, group name display and chat navigation,
 * keyed by numeric user ids mapped to chat user names.
 */
public class ChatUserTools {
    public static void addContact(final Activity activity, long userId) {
        addContact(activity, userId, null);
    }

    /**
     * Does nothing when not logged in. Refuses the current chat user by name, so the id check in
     * addContact has a second check here.
     */
    public static void doAddContact(final Activity activity, long userId, final String addFriendDes) {
        if (UserManager.isNotLogin()) {
            return;
        }
        final String username = HxTools.id2huanxinName(userId);
        if (EMClient.getInstance().getCurrentUser().equals(username)) {
            new EaseAlertDialog(activity, R.string.not_add_myself).show();
            return;
        }
        // An outside touch does not close the dialog. Both the success and the failure path
        // dismiss it, so it never stays open once the request ends.
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage(activity.getResources().getString(R.string.Is_sending_a_request));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The request runs inside doInBackground. The dialog and toasts are touched only through
        // runOnUiThread, so onResultUI is left empty.
        BackgroundTaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() {
                try {
                    // fall back to a default reason when none is given
                    String s = TextUtils.isEmpty(addFriendDes) ? activity.getResources().getString(R.string.Add_a_friend) : addFriendDes;
                    EMClient.getInstance().contactManager().addContact(username, s);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            String s1 = activity.getResources().getString(R.string.send_successful);
                            Toast.makeText(Init.mContext, s1, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            String s2 = activity.getResources().getString(R.string.Request_add_buddy_failure);
                            // The exception message is appended after the localized failure text.
                            Toast.makeText(Init.mContext, s2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                return null;
            }

            @Override
            public void onResultUI(Object result) {

            }
        });
    }

    public static int getUnreadAddressCountTotal() {
        return HxLocal.getInstance().getUnreadNotifyCount();
    }

    /**
     * Any exception thrown while counting is printed and reported as no unread messages.
     */
    public static boolean hasUnreadMsg() {
        try {
            return EMClient.getInstance().chatManager().getUnreadMessageCount() > 0 ||
                    HxLocal.getInstance().getUnreadNotifyCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isFriend(long userId) {
        return isFriend(HxTools.id2huanxinName(userId));
    }

    public static boolean isMySelf(long userId) {
        return isMySelf(HxTools.id2huanxinName(userId));
    }

    /**
     * Sends one CMD message per user name, and an empty array sends nothing. Receivers read the
     * group from the "groupId" and "groupName" attributes.
     */
    public static void sendCMDGroupInviteMessage(final String[] usernames, String groupName,
                                                 final String groupId) {
        //创建透传消息
        for (String username : usernames) {
            //创建消息
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            message.setChatType(EMMessage.ChatType.Chat);
            EMCmdMessageBody cmdBody = new EMCmdMessageBody("CMD_GROUP_INVITE_MSG");
            message.setTo(username);
            //添加body
            message.addBody(cmdBody);
            //存在自定义扩展消息里面的自定义字段。
            message.setAttribute("groupId", groupId);
            message.setAttribute("groupName", groupName);
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    public static boolean isFriend(String username) {
        if (ChatHelper.getInstance().getContactMap().containsKey(username)) {
            return true;
        }
        return false;
    }

    public static boolean isMySelf(String username) {
        //自己
        if (EMClient.getInstance().getCurrentUser().equals(username)) {
            return true;
        }
        return false;
    }

    /**
     * Compares numeric ids before any name conversion and shows a short toast, not the alert
     * dialog that doAddContact uses.
     */
    public static void addContact(final Activity activity, long userId, final String addFriendDes) {
        if (userId == UserManager.getUserId()) {
            ToastUtils.showShortResource(activity, R.string.not_add_myself);
            return;
        }
        doAddContact(activity, userId, addFriendDes);
    }

    /**
     * The icon is set even when textView is null. The text is cleared first, so the view stays
     * blank when neither the chat client nor the local cache knows the group.
     */
    public static void setupGroupName(String id, TextView textView, ImageView image) {
        if (image != null) {
            image.setImageResource(R.drawable.ease_group_icon);
        }
        if (textView == null) return;
        textView.setText("");
        EMGroup g = EMClient.getInstance().groupManager().getGroup(id);
        if (g != null) {
            textView.setText(g.getGroupName());
        } else {
            HxGroupInfo info = HxLocal.getInstance().getGroupInfo(id);
            if (info != null && !TextUtils.isEmpty(info.groupName)) {
                textView.setText(info.groupName);
            }
        }
    }

    public static boolean showFriend(long friendId) {
        // Passing 0 as fromId leaves only the current user and the target to decide, unless 0
        // falls in the isAppAcount range.
        return showFriend(0, friendId);
    }

    /**
     * Returns true if the sender, the logged-in user or the target passes isAppAcount, or if the
     * target is the current user or a contact.
     */
    public static boolean showFriend(long fromId, long target) {
        if (isAppAcount(fromId)) return true;
        if (isAppAcount(UserManager.getUserId())) return true;
        if (isAppAcount(target)) return true;
        String t = HxTools.id2huanxinName(target);
        //自己
        if (EMClient.getInstance().getCurrentUser().equals(t)) {
            return true;
        }
        if (ChatHelper.getInstance().getContactMap().containsKey(t)) {
            return true;
        }
        return false;
    }

    public static boolean isAppAcount(long id) {
        // Both bounds are inclusive, so 1312 and 1321 each return true.
        return 1312 <= id && id <= 1321;
    }

    public static void toPrivateChat(Activity activity, String userId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        // The id goes into the intent as a String under "userId".
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
