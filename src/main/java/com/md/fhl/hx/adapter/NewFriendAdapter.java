/*
 * Binds one row per NewFriend entry in a list of contact and group requests, using the entry's
 * InviteMessageStatus to choose between agree and refuse buttons, an already-agreed note, or a
 * status text. Pressing agree or refuse starts acceptInvitation or refuseInvitation. Each shows a
 * modal progress dialog, runs the action through the EMClient managers on a BackgroundTask or
 * through an ApiClient post, writes the new status to HxLocal and updates the row. Group rows
 * whose name is unknown fill it from HxLocal or the EMClient group manager and redraw the list
 * once a name is found. The status is changed in place on each entry, so the status seen on the
 * next getView decides how that row is drawn.
 */
package com.md.fhl.hx.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.hx.bean.HxGroupInfo;
import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.bean.InviteMessage.InviteMessageStatus;
import com.md.fhl.hx.bean.NewFriend;
import com.md.fhl.hx.db.HxLocal;
import com.md.fhl.hx.utils.FriendTools;
import com.md.fhl.tools.HxTools;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;
import unnamed.ToastUtils;

/**
 * Relies on mInflater, mList, mContext and mHeaderOptions inherited from BaseAdapterEx; entries
 * are read by position from mList and their status is changed in place.
 */
public class NewFriendAdapter extends BaseAdapterEx<NewFriend> {

    public NewFriendAdapter(Context context, List<NewFriend> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new holder is built both for a fresh view and for a recycled view without a tag, so
        // the cast in the else branch runs only on a view that carries a tag.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.em_item_new_friends_invite_msg, parent, false);
            holder.item_avatar_iv = convertView.findViewById(R.id.item_avatar_iv);
            holder.item_nickname_tv = convertView.findViewById(R.id.item_nickname_tv);
            holder.item_reason_tv = convertView.findViewById(R.id.item_reason_tv);
            holder.item_refuse_tv = convertView.findViewById(R.id.item_refuse_tv);
            holder.item_agree_tv = convertView.findViewById(R.id.item_agree_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners and background callbacks created for this row can
        // capture it; they change this same object, not a copy held by the row.
        final NewFriend msg = mList.get(position);
        // Nickname, reason and avatar are set before the status branches, and the reason text may
        // be overwritten by them below.
        holder.item_nickname_tv.setText(msg.nickName);
        holder.item_reason_tv.setText(msg.reason);
        Glide.with(mContext).load(msg.avatarUrl).apply(mHeaderOptions).into(holder.item_avatar_iv);

        // An agreed request hides both buttons and replaces the request's reason with the agreed
        // note.
        if (msg.status == InviteMessageStatus.BEAGREED) {
            holder.item_refuse_tv.setVisibility(View.GONE);
            holder.item_agree_tv.setVisibility(View.GONE);
            holder.item_reason_tv.setText(mContext.getResources().getString(R.string.Has_agreed_to_your_friend_request));
        } else {
            // 状态为InviteMessageStatus.BEINVITEED, InviteMessageStatus.BEAPPLYED,
            // InviteMessageStatus.GROUPINVITATION 或 InviteMessageStatus.BEREFUSED 时显示同意/拒绝按钮
            if (msg.status == InviteMessageStatus.BEINVITEED || msg.status == InviteMessageStatus.BEAPPLYED || msg.status == InviteMessageStatus.GROUPINVITATION || msg.status == InviteMessageStatus.BEREFUSED) {
                // Visibility is set again on every bind because a recycled view may come from a
                // row whose buttons were hidden.
                holder.item_agree_tv.setVisibility(View.VISIBLE);
                holder.item_refuse_tv.setVisibility(View.VISIBLE);
                // For contact invitations the reason set above stays unless it is null, in which
                // case the default request text is shown; an empty but non-null reason is kept as
                // it is.
                if (msg.status == InviteMessageStatus.BEINVITEED || msg.status == InviteMessageStatus.BEREFUSED) {
                    if (msg.reason == null) {
                        holder.item_reason_tv.setText(mContext.getResources().getString(R.string.Request_to_add_you_as_a_friend));
                    }
                } else if (msg.status == InviteMessageStatus.BEAPPLYED) { // 申请入群
                    // Rewrites the reason only when it is empty, adding the group name as
                    // described at applyJoinGroup.
                    applyJoinGroup(msg, holder);
                } else if (msg.status == InviteMessageStatus.GROUPINVITATION) { // 群邀请
                    groupInvite(msg, holder);
                }
                // 设置监听
                setBtnListener(msg, holder);
            } else {
                // Every other status, including AGREED and REFUSED set after a button press, shows
                // no buttons and only the status text built by setOthers.
                holder.item_refuse_tv.setVisibility(View.GONE);
                holder.item_agree_tv.setVisibility(View.GONE);
                holder.item_reason_tv.setVisibility(View.VISIBLE);
                setOthers(msg, holder);

            }
        }
        return convertView;
    }


    /**
     * Maps a finished or multi-device status to a text for the reason view; statuses whose text
     * names the other party fill the resource string through String.format with the entry's
     * nickname. A status with no case here leaves str empty, which clears the reason text so a
     * recycled view does not keep the previous row's text.
     */
    private void setOthers(final NewFriend msg, ViewHolder holder) {
        InviteMessage.InviteMessageStatus status = msg.getStatus();
        String str = "";
        switch (status) {
            case REFUSED:
                str = mContext.getResources().getString(R.string.Has_refused_to);
                break;
            case AGREED:
                str = mContext.getResources().getString(R.string.Has_agreed_to);
                break;
            // 自己向对方的请求
            case GROUPINVITATION_ACCEPTED:
                str = String.format(mContext.getResources().getString(R.string.new_friends_group_invitation_accept), msg.getNickName());
                break;
            case GROUPINVITATION_DECLINED:
                str = String.format(mContext.getResources().getString(R.string.new_friends_group_invitation_decline), msg.getNickName());
                break;
            case MULTI_DEVICE_CONTACT_ADD:
                str = String.format(mContext.getResources().getString(R.string.multi_device_contact_add), msg.getNickName());
                break;
            case MULTI_DEVICE_CONTACT_BAN:
                str = String.format(mContext.getResources().getString(R.string.multi_device_contact_ban), msg.getNickName());
                break;
            case MULTI_DEVICE_CONTACT_ALLOW:
                str = String.format(mContext.getResources().getString(R.string.multi_device_contact_allow), msg.getNickName());
                break;
            case MULTI_DEVICE_CONTACT_ACCEPT:
                str = String.format(mContext.getResources().getString(R.string.multi_device_contact_accept), msg.getNickName());
                break;
            case MULTI_DEVICE_CONTACT_DECLINE:
                str = String.format(mContext.getResources().getString(R.string.multi_device_contact_decline), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_CREATE:
                str = mContext.getResources().getString(R.string.multi_device_group_create);
                break;
            case MULTI_DEVICE_GROUP_DESTROY:
                str = mContext.getResources().getString(R.string.multi_device_group_destroy);
                break;
            case MULTI_DEVICE_GROUP_JOIN:
                str = mContext.getResources().getString(R.string.multi_device_group_join);
                break;
            case MULTI_DEVICE_GROUP_LEAVE:
                str = mContext.getResources().getString(R.string.multi_device_group_leave);
                break;
            case MULTI_DEVICE_GROUP_APPLY:
                str = mContext.getResources().getString(R.string.multi_device_group_apply);
                break;
            case MULTI_DEVICE_GROUP_APPLY_ACCEPT:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_apply_accept), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_APPLY_DECLINE:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_apply_decline), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_INVITE:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_invite), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_INVITE_ACCEPT:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_invite_accept), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_INVITE_DECLINE:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_invite_decline), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_KICK:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_kick), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_BAN:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_ban), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_ALLOW:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_allow), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_BLOCK:
                str = mContext.getResources().getString(R.string.multi_device_group_block);
                break;
            case MULTI_DEVICE_GROUP_UNBLOCK:
                str = mContext.getResources().getString(R.string.multi_device_group_unblock);
                break;
            case MULTI_DEVICE_GROUP_ASSIGN_OWNER:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_assign_owner), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_ADD_ADMIN:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_add_admin), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_REMOVE_ADMIN:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_remove_admin), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_ADD_MUTE:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_add_mute), msg.getNickName());
                break;
            case MULTI_DEVICE_GROUP_REMOVE_MUTE:
                str = String.format(mContext.getResources().getString(R.string.multi_device_group_remove_mute), msg.getNickName());
                break;
            default:
                break;
        }
        holder.item_reason_tv.setText(str);
    }

    /**
     * 同意好友请求
     */
    private void acceptInvitation(TextView button, TextView buttonRefuse, final NewFriend msg) {
        // Accepts the request held by msg behind a progress dialog that cannot be closed by
        // touching outside it and stays up until a result callback dismisses it. Group
        // applications and group invitations are accepted through the EMClient group manager on a
        // background task; every other status, such as a contact invitation, goes to the addFriend
        // endpoint instead. button and buttonRefuse are the row's agree and refuse views and are
        // touched only on the endpoint's success path.
        final ProgressDialog pd = new ProgressDialog(mContext);
        String st1 = mContext.getResources().getString(R.string.Are_agree_with);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // Group cases return right after scheduling the task, so they never reach the HTTP request
        // below.
        if (msg.getStatus() == InviteMessageStatus.BEAPPLYED || msg.getStatus() == InviteMessageStatus.GROUPINVITATION) {
            BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    try {
                        if (msg.getStatus() == InviteMessageStatus.BEAPPLYED) {// 申请加群申请
                            // For an application the SDK takes the applicant from msg.getFrom();
                            // for an invitation it takes the group id and the inviter instead.
                            EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                        } else {// 群邀请
                            EMClient.getInstance().groupManager().acceptInvitation(msg.getGroupId(), msg.getGroupInviter());
                        }
                        // AGREED is set only after the SDK call returns without throwing, and on
                        // the next bind it routes the row to setOthers, which shows the agreed
                        // text. The status is stored by its ordinal, so reordering the enum would
                        // change what already stored values mean.
                        msg.setStatus(InviteMessageStatus.AGREED);
                        HxLocal.getInstance().updateMessageStatus(msg.userId, msg.getStatus().ordinal());
                        return true;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return false;
                    }
                }

                @Override
                public void onResultUI(Boolean result) {
                    // The dialog is dismissed in both outcomes, but only success redraws the list,
                    // so a failed accept leaves the buttons as they were with no message shown.
                    pd.dismiss();
                    if (result) {
                        notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        // The server request names the other user by msg.userId under the key friendId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendId", msg.userId);
        ApiClient.post("/fhl/friend/addFriend", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int msgId, String error) {
                pd.dismiss();
                ToastUtils.showShort(mContext, error);
                // The error text is compared exactly with the server's already-friends message; in
                // that case the request is treated as accepted, stored as BEAGREED and drawn as
                // agreed, while any other error only shows the toast.
                if ("你们已经是好友了".equals(error)) {
                    int status = InviteMessage.InviteMessageStatus.BEAGREED.ordinal();
                    HxLocal.getInstance().updateMessageStatus(msg.userId, status);
                    // Every entry with the same userId is updated, not only msg, so several
                    // requests from one user all switch to the agreed display after the redraw.
                    for (int i = 0; i < mList.size(); i++) {
                        NewFriend temp = mList.get(i);
                        if (temp.userId==msg.userId) {
                            temp.setStatus(InviteMessage.InviteMessageStatus.BEAGREED);
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(String content) {
                msg.setStatus(InviteMessage.InviteMessageStatus.BEAGREED);
                pd.dismiss();
                for (int i = 0; i < mList.size(); i++) {
                    NewFriend temp = mList.get(i);
                    if (temp.userId==msg.userId) {
                        temp.setStatus(InviteMessage.InviteMessageStatus.BEAGREED);
                    }
                }
                // These direct view changes are followed by notifyDataSetChanged, whose rebind
                // hides both buttons because the status is now BEAGREED.
                button.setEnabled(false);
                buttonRefuse.setVisibility(View.INVISIBLE);
                notifyDataSetChanged();
                FriendTools.addFriend(msg,null);
            }
        });
    }

    /**
     * 拒绝好友请求
     */
    private void refuseInvitation(TextView button, TextView buttonRefuse, final NewFriend msg) {
        // Declines the request held by msg on a background task, picking the SDK call by status: a
        // contact invitation goes through the contact manager, a group application or invitation
        // through the group manager with an empty reason. A status that matches none of these,
        // such as BEREFUSED, makes no SDK call but is still marked REFUSED.
        final ProgressDialog pd = new ProgressDialog(mContext);
        String st1 = mContext.getResources().getString(R.string.Is_refuse);
        // Both result texts are resolved here on the calling thread and captured as finals for the
        // result callback.
        final String st2 = mContext.getResources().getString(R.string.Has_refused_to);
        final String st3 = mContext.getResources().getString(R.string.Refuse_the_operation_is_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    if (msg.getStatus() == InviteMessageStatus.BEINVITEED) {// 单聊邀请
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    } else if (msg.getStatus() == InviteMessageStatus.BEAPPLYED) {// 申请加群申请
                        EMClient.getInstance().groupManager().declineApplication(msg.getFrom(), msg.getGroupId(), "");
                    } else if (msg.getStatus() == InviteMessageStatus.GROUPINVITATION) {// 群邀请
                        EMClient.getInstance().groupManager().declineInvitation(msg.getGroupId(), msg.getGroupInviter(), "");
                    }
                    msg.setStatus(InviteMessageStatus.REFUSED);
                    // Stored under msg.msgId, by the enum ordinal as on the accept path.
                    HxLocal.getInstance().updateMessageStatus(msg.msgId, msg.getStatus().ordinal());
                    return true;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResultUI(Boolean result) {
                // On success the row is changed in place, not through notifyDataSetChanged: the
                // refuse view becomes a disabled label with no background and the refused text,
                // and the agree view is hidden while keeping its space. A later rebind draws the
                // row from the REFUSED status through setOthers.
                if (result) {
                    pd.dismiss();
                    buttonRefuse.setText(st2);
                    // 设置无背景色
                    buttonRefuse.setBackgroundDrawable(null);
                    buttonRefuse.setEnabled(false);
                    button.setVisibility(View.INVISIBLE);
                } else {
                    // A failure keeps both buttons as they are and shows a short toast saying the
                    // refusal failed.
                    pd.dismiss();
                    Toast.makeText(mContext, st3, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * set listener
     */
    private void setBtnListener(final NewFriend msg,final ViewHolder viewHolder) {
        // Listeners are replaced on each bind so that a recycled row acts on the entry now shown
        // in it, not the one it was created for. Both handlers pass the agree view first and the
        // refuse view second.
        viewHolder.item_refuse_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseInvitation(viewHolder.item_agree_tv, viewHolder.item_refuse_tv, msg);
            }
        });
        viewHolder.item_agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptInvitation(viewHolder.item_agree_tv, viewHolder.item_refuse_tv, msg);
            }
        });
    }

    /**
     * 申请入群
     */
    private void applyJoinGroup(final NewFriend msg, final ViewHolder holder) {
        // Runs only when the application has no reason text; otherwise the reason set in getView
        // stays.
        if (TextUtils.isEmpty(msg.getReason())) {
            if (TextUtils.isEmpty(msg.getGroupName())) {
                // The group name is looked up first in HxLocal's cached group info, and the prefix
                // text plus the name is shown at once, before any remote lookup has finished.
                HxGroupInfo groupInfo = HxLocal.getInstance().getGroupInfo(msg.groupId);
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.groupName)) {
                    msg.setGroupName(groupInfo.groupName);
                }
            }
            holder.item_reason_tv.setText(mContext.getResources().getString(R.string.Apply_to_the_group_of) + msg.getGroupName());
            // If the name is still empty, the EMClient group manager is asked off the UI thread,
            // first from its local data and then from the server. A found name is stored on msg
            // and the list is redrawn, and that rebind sees a non-empty name and starts no further
            // lookup. If nothing is found or the call throws, nothing is redrawn, and the next
            // bind of this row starts the lookup again.
            if (TextUtils.isEmpty(msg.getGroupName())) {
                BackgroundTaskRunner.execute(new BackgroundTask() {
                    @Override
                    public Object doInBackground() {
                        try {
                            EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(msg.getGroupId());

                            if (emGroup == null) {
                                emGroup = EMClient.getInstance().groupManager().getGroupFromServer(msg.getGroupId());
                            }
                            if (emGroup != null) {
                                msg.setGroupName(emGroup.getGroupName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onResultUI(Object result) {
                        if (!TextUtils.isEmpty(msg.getGroupName())) {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * 入群邀请
     */
    private void groupInvite(final NewFriend msg, final ViewHolder holder) {
        // Same flow as applyJoinGroup but with the invitation prefix text; it reads reason and
        // groupName through the fields where applyJoinGroup uses the getters.
        if (TextUtils.isEmpty(msg.reason)) {
            if (TextUtils.isEmpty(msg.groupName)) {
                HxGroupInfo groupInfo = HxLocal.getInstance().getGroupInfo(msg.groupId);
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.groupName)) {
                    msg.setGroupName(groupInfo.groupName);
                }
            }
            holder.item_reason_tv.setText(mContext.getResources().getString(R.string.Invite_you_to_join_a_group_chat) + msg.getGroupName());
            if (TextUtils.isEmpty(msg.getGroupName())) {
                BackgroundTaskRunner.execute(new BackgroundTask() {
                    @Override
                    public Object doInBackground() {
                        try {
                            EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(msg.getGroupId());

                            if (emGroup == null) {
                                emGroup = EMClient.getInstance().groupManager().getGroupFromServer(msg.getGroupId());
                            }

                            if (emGroup != null) {
                                msg.setGroupName(emGroup.getGroupName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return null;
                    }

                    @Override
                    public void onResultUI(Object result) {
                        if (!TextUtils.isEmpty(msg.getGroupName())) {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }


    /**
     * 根据用户id查找发送者对应的邀请消息
     */
    public InviteMessage getUserInfo(long hxId, List<InviteMessage> list) {
        // Scans list in order and returns the first message whose sender name converts through
        // HxTools.huanxinName2id to hxId. Messages with a null sender are skipped before
        // conversion, and an empty list or no match returns null.
        for (InviteMessage user : list) {
            String username = user.getFrom();
            Long huanxinName2id = username != null ? HxTools.huanxinName2id(username) : null;
            if (username != null && hxId == huanxinName2id) {
                return user;
            }
        }
        return null;
    }

    /**
     * Keeps the row's views so findViewById runs only when a row is inflated; the private
     * constructor means only code inside NewFriendAdapter can create one.
     */
    public static class ViewHolder {
        public ImageView item_avatar_iv;
        public TextView item_nickname_tv;
        public TextView item_reason_tv;
        public TextView item_refuse_tv;
        public TextView item_agree_tv;

        private ViewHolder() {}
    }
}
