/*
 * Shows and manages one chat group's details screen, using the group found in the Hyphenate SDK
 * under the "groupId" intent extra; onCreate stops early when no local copy exists. loadData
 * starts three fetches side by side: SDK group info through GroupTools (feeding setView and the
 * member grid), the announcement through ChatManager, and the server's HxUserGroup record (feeding
 * updateView). Row clicks go through onClick, and edit, member-pick and exit-confirm screens
 * return to onActivityResult, which runs the matching SDK or server call behind the shared
 * progressDialog. A GroupChangeListener reloads or closes the screen on group events and is
 * removed in onDestroy.
 */
package com.md.fhl.hx.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.md.fhl.activity.other.FeedbackActivity;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.adapter.GroupMemberAdapter;
import com.md.fhl.hx.adapter.OwnerAdminAdapter;
import com.md.fhl.hx.bean.HxUserGroup;
import com.md.fhl.hx.dialog.MemberMenuDialog;
import com.md.fhl.hx.utils.ChatManager;
import com.md.fhl.hx.utils.ChatUserTools;
import com.md.fhl.hx.utils.GroupTools;
import com.md.fhl.init.Init;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.DialogUtil;
import unnamed.BackgroundTaskRunner;
import unnamed.ToastUtils;

/**
 * 群聊详情
 */
public class GroupDetailsActivity extends ChatBaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to EMLog by the block toggle and the member join/exit callbacks.
     */
    public static final String TAG = "GroupDetailsActivity";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them and ignores any
     * other value. ADD_USER comes back from GroupPickActivity with a "newmembers" array, the two
     * EXIT codes come back from ExitGroupDialogActivity, and the EDIT codes come back from
     * EditActivity with a "data" string.
     */
    public static final int REQUEST_CODE_ADD_USER = 0;
    public static final int REQUEST_CODE_EXIT = 1;
    public static final int REQUEST_CODE_EXIT_DELETE = 2;
    public static final int REQUEST_CODE_EDIT_GROUPNAME = 5;
    public static final int REQUEST_CODE_EDIT_GROUP_DESCRIPTION = 6;
    public static final int REQUEST_CODE_EDIT_GROUP_EXTENSION = 7;

    /**
     * Hyphenate group id read from the intent; it is the key for every SDK call here and is sent
     * to the server as "hxGroupId".
     */
    public String groupId;
    /**
     * One progress dialog shared by every long operation on this screen. initDialog,
     * onActivityResult and createProgressDialog each create it only while it is still null, and
     * each caller sets its own message before showing it.
     */
    public ProgressDialog progressDialog;

    public ProgressBar loadingPB;
    public Button exitBtn;
    public Button deleteBtn;
    public EaseSwitchButton switchButton;
    public EaseTitleBar easeTitleBar;
    /**
     * Local SDK copy of the group, looked up once in getIntentParams. onCreate returns before any
     * setup when it is null, so the rest of the class can dereference it.
     */
    public EMGroup mEMGroup;
    /**
     * Server-side group record parsed in getGroupInfo; updateView reads its groupFhy, isRecommend,
     * isAuthority and recommendFhy fields.
     */
    public HxUserGroup mHxUserGroup;
    /**
     * Open means groupId appears in the SDK's no-push group list (see setView);
     * toggleBlockOfflineMsg relies on the same meaning.
     */
    public EaseSwitchButton offlinePushSwitch;
    public GroupMemberAdapter membersAdapter;
    public GroupChangeListener groupChangeListener;
    public TextView announcementText;
    /**
     * Localized "people" string appended after the member count in the title built by init and
     * addMembersToGroup.
     */
    public String st = "";
    /**
     * Chat account name of the member last long-pressed, converted from the numeric UserVo id. It
     * is used for the black-list and mute-list checks that pick the menu items.
     */
    public String operationUserId = "";
    public LayoutInflater mInflater;
    public MemberMenuDialog mMemberMenuDialog;
    /**
     * Built in getIntentParams from groupId and shared with the member adapter, the member menu
     * checks and MembersActivity. loadData refreshes its data from the SDK.
     */
    public GroupTools mGroupTools = null;
    /**
     * Labels filled only by updateView once the server record arrives; they keep their layout text
     * until then.
     */
    public TextView is_authority_tv, is_recommend_tv, group_fhy_tv;
    public View rl_to_recommend_line;
    public RelativeLayout rl_to_recommend;

    /**
     * Long-press handler for a member shown in the owner/admin adapter. It opens the member menu
     * only when the pressed user is not the current user and the current user owns or administers
     * the group.
     */
    public OwnerAdminAdapter.OnViewListener mOnViewListener = new OwnerAdminAdapter.OnViewListener() {
        @Override
        public void onLongClick(View view, UserVo userVo, int position) {
            if (userVo.id == UserManager.getUserId()) {
                return;
            }
            // Ordinary members return here, so only the owner and admins ever see the member menu.
            if (!GroupTools.isCurrentOwner(mEMGroup) && !mGroupTools.isCurrentAdmin()) {
                return;
            }
            operationUserId = HxTools.id2huanxinName(userVo.id);
            // The dialog is filled and shown first; the visibility choice below then changes which
            // actions it offers.
            mMemberMenuDialog.setData(userVo);
            mMemberMenuDialog.show();
            // The black list is checked before the mute list, so a user in both lists gets the
            // black-list menu.
            boolean isInBlackList = mGroupTools.isInBlackList(operationUserId);
            boolean isInMuteList = mGroupTools.isInMuteList(operationUserId);
            try {
                if (isInBlackList) {
                    mMemberMenuDialog.setVisibility(GroupTools.getBlackListVisibilities());
                } else if (isInMuteList) {
                    mMemberMenuDialog.setVisibility(mGroupTools.getMuteListVisibilities());
                } else {
                    mMemberMenuDialog.setVisibility(mGroupTools.getNormalVisibilities());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Callback from MemberMenuDialog after an action; a true flag reloads all group data so the
     * lists and menu visibilities match the server.
     */
    public MemberMenuDialog.IOperateListener mIOperateListener = new MemberMenuDialog.IOperateListener() {
        @Override
        public void onResult(boolean refresh) {
            if (refresh) {
                loadData();
            }
        }
    };

    /**
     * Handler for the member grid. The add cell opens GroupPickActivity for this group, and the
     * chosen ids come back to onActivityResult under REQUEST_CODE_ADD_USER.
     */
    public GroupMemberAdapter.OnViewListener mOnMemberClickListener = new GroupMemberAdapter.OnViewListener() {
        @Override
        public void toPickContacts(int positionInGrid) {
            Intent intent = new Intent(GroupDetailsActivity.this, GroupPickActivity.class);
            intent.putExtra("groupId", groupId);
            startActivityForResult(intent, REQUEST_CODE_ADD_USER);
        }

        @Override
        public void onLongClick(View view, UserVo userVo, int position) {
            if (userVo.id == UserManager.getUserId()) {
                return;
            }
            if (!GroupTools.isCurrentOwner(mEMGroup) && !mGroupTools.isCurrentAdmin()) {
                return;
            }
            operationUserId = HxTools.id2huanxinName(userVo.id);
            mMemberMenuDialog.setData(userVo);
            mMemberMenuDialog.show();
            boolean isInBlackList = mGroupTools.isInBlackList(operationUserId);
            boolean isInMuteList = mGroupTools.isInMuteList(operationUserId);
            try {
                if (isInBlackList) {
                    mMemberMenuDialog.setVisibility(GroupTools.getBlackListVisibilities());
                } else if (isInMuteList) {
                    mMemberMenuDialog.setVisibility(mGroupTools.getMuteListVisibilities());
                } else {
                    mMemberMenuDialog.setVisibility(mGroupTools.getNormalVisibilities());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static handle to the live screen, set in onCreate only after the group was found and cleared
     * in onDestroy.
     */
    public static GroupDetailsActivity instance;
    /**
     * Built once in initDialog and dismissed in onDestroy if still showing, so no dialog outlives
     * the activity window.
     */
    public AlertDialog mDonateDialog = null;
    public AlertDialog mRecommendDialog = null;
    public View tv_group_member_more;
    /**
     * Prompt in the recommend dialog. initGradeDialog gives it a default text, and updateView
     * replaces that with the fee when the server reports one.
     */
    public TextView lab_tv;//申请精选群提示


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: getIntentParams must set groupId, mEMGroup and mGroupTools before
        // anything else, and init must set mInflater before initDialog inflates the dialog
        // layouts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        getIntentParams();
        if (mEMGroup == null) {
            // the group is unknown, the activity is already finishing
            return;
        }
        // Assigned only after the group check, so a screen that finished early never becomes the
        // static instance.
        instance = this;
        init();
        initDialog();
        // The adapter must exist before loadData, because the member callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        loadData();
    }

    /**
     * Binds a GroupMemberAdapter, which shares mGroupTools and reports clicks to
     * mOnMemberClickListener, to the expandable member grid.
     */
    private void initAdapter() {
        membersAdapter = new GroupMemberAdapter(this, mGroupTools, mOnMemberClickListener);
        EaseExpandGridView userGridview = (EaseExpandGridView) findViewById(R.id.gv_group_member);
        userGridview.setAdapter(membersAdapter);
    }

    private void getIntentParams() {
        // A missing extra gives a null id. The SDK lookup then yields no group, and the screen
        // finishes.
        groupId = getIntent().getStringExtra("groupId");
        mEMGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        // Created even when the group is missing, so the field is never null once this method has
        // run.
        mGroupTools = new GroupTools(groupId);
        if (mEMGroup == null) {
            finish();
        }
    }

    private void init() {
        // Finds the views, attaches this activity as the click handler of each row, sets the
        // initial button visibility and title, and registers the group listener.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMemberMenuDialog = new MemberMenuDialog(this, groupId, mIOperateListener);
        // Cached here because the title is rebuilt with it after members are added.
        st = getResources().getString(R.string.people);

        RelativeLayout clearAllHistory = (RelativeLayout) findViewById(R.id.clear_all_history);
        RelativeLayout report = (RelativeLayout) findViewById(R.id.rl_report);
        loadingPB = (ProgressBar) findViewById(R.id.progressBar);
        exitBtn = (Button) findViewById(R.id.btn_exit_grp);
        deleteBtn = (Button) findViewById(R.id.btn_exitdel_grp);
        RelativeLayout groupDescriptionLayout = findViewById(R.id.rl_group_description);
        RelativeLayout groupExtensionLayout = findViewById(R.id.rl_group_extension);

        is_authority_tv = findViewById(R.id.is_authority_tv);
        is_recommend_tv = findViewById(R.id.is_recommend_tv);
        group_fhy_tv = findViewById(R.id.group_fhy_tv);
        RelativeLayout donate_rl = findViewById(R.id.donate_rl);
        rl_to_recommend = findViewById(R.id.rl_to_recommend);
        rl_to_recommend_line = findViewById(R.id.rl_to_recommend_line);
        RelativeLayout rl_join_and_exit_log = findViewById(R.id.rl_join_and_exit_log);
        donate_rl.setOnClickListener(this);
        rl_to_recommend.setOnClickListener(this);
        rl_join_and_exit_log.setOnClickListener(this);

        RelativeLayout group_name_rl = (RelativeLayout) findViewById(R.id.rl_group_name);
        TextView groupNameText = (TextView) findViewById(R.id.group_name);
        RelativeLayout rl_switch_block_groupmsg = (RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);
        switchButton = (EaseSwitchButton) findViewById(R.id.switch_btn);
        RelativeLayout search_rl = findViewById(R.id.rl_group_search_history);
        tv_group_member_more = findViewById(R.id.tv_group_member_more);
        // Hidden until setView is told the SDK load succeeded.
        tv_group_member_more.setVisibility(View.GONE);
        tv_group_member_more.setOnClickListener(this);

        group_name_rl.setOnClickListener(this);
        RelativeLayout rl_switch_push = (RelativeLayout) findViewById(R.id.rl_switch_offline_push);
        offlinePushSwitch = (EaseSwitchButton) findViewById(R.id.switch_push);
        RelativeLayout rl_announcement = (RelativeLayout) findViewById(R.id.rl_group_announcement);
        announcementText = (TextView) findViewById(R.id.group_announcement);
        RelativeLayout rl_shared_file = (RelativeLayout) findViewById(R.id.rl_shared_file);

        // Filled from the local SDK copy; a rename is not written back to this label.
        groupNameText.setText(mEMGroup.getGroupName());

        // hide both buttons unless the login user is the group's owner
        if (mEMGroup.getOwner() == null || "".equals(mEMGroup.getOwner())
                || !mEMGroup.getOwner().equals(EMClient.getInstance().getCurrentUser())) {
            exitBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }

        // With the check above this gives: non-owners see neither button (setView later shows
        // exit), and the owner sees only delete. Example: owner "u1" and current user "u1" leads
        // to delete shown and exit hidden.
        if (EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())) {
            // the group's owner gets the "exit and delete group" button
            exitBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
        }

        // Registered here and removed in onDestroy; its callbacks call loadData or finish on this
        // activity.
        groupChangeListener = new GroupChangeListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);

        easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitle);
        // Initial title, for example a group "Poems" with 12 members gives "Poems(12" followed by
        // the people string.
        easeTitleBar.setTitle(mEMGroup.getGroupName() + "(" + mEMGroup.getMemberCount() + st);
        easeTitleBar.rightImage.setVisibility(View.GONE);


        clearAllHistory.setOnClickListener(this);
        report.setOnClickListener(this);
        groupDescriptionLayout.setOnClickListener(this);
        groupExtensionLayout.setOnClickListener(this);
        rl_switch_block_groupmsg.setOnClickListener(this);
        search_rl.setOnClickListener(this);
        rl_switch_push.setOnClickListener(this);
        rl_announcement.setOnClickListener(this);
        rl_shared_file.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        // Removing the listener stops SDK callbacks from reaching a finished activity; dismissing
        // showing dialogs avoids leaking their windows.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        if (mDonateDialog != null && mDonateDialog.isShowing()) mDonateDialog.dismiss();
        if (mRecommendDialog != null && mRecommendDialog.isShowing()) mRecommendDialog.dismiss();
        instance = null;
        super.onDestroy();
    }

    /**
     * Asks the server to make this group a recommended group. It is reached only from the
     * recommend dialog's confirm button, which onClick shows only to the owner; the server message
     * is toasted on failure.
     */
    private void joinRecommend() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hxGroupId", groupId);
        ApiClient.post("/hx/group/joinRecommend", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(GroupDetailsActivity.this, msg);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtils.showShort(GroupDetailsActivity.this, "申请成功");
            }
        });
    }

    /**
     * Sends a donation of fhy to the server for this group. The label in updateView only changes
     * after the next loadData refetches the group info; success just shows a toast.
     */
    private void donateFhy(int fhy) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hxGroupId", groupId);
        params.put("fhy", fhy);
        ApiClient.post("/hx/group/donateFhy", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(GroupDetailsActivity.this, msg);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtils.showShort(GroupDetailsActivity.this, "捐赠成功");
            }
        });
    }

    /**
     * Fetches the server record for this group and parses it with Gson. A null parse result, which
     * Gson returns for empty input, leaves the previous record and labels as they were.
     */
    private void getGroupInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hxGroupId", groupId);
        ApiClient.post("/hx/group/getGroupInfo", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(GroupDetailsActivity.this, msg);
            }

            @Override
            public void onSuccess(String json) {
                Type type = new TypeToken<HxUserGroup>() {
                }.getType();
                // The local variable has the same name as the field, so the field is assigned
                // below through the qualified GroupDetailsActivity.this.
                HxUserGroup mHxUserGroup = new Gson().fromJson(json, type);
                if (mHxUserGroup == null) {
                    return;
                }
                GroupDetailsActivity.this.mHxUserGroup = mHxUserGroup;
                updateView();
            }
        });
    }

    /**
     * adding member to group
     *
     * @param newMembers
     */
    private void addMembersToGroup(final String[] newMembers) {
        // Adds the picked members through the SDK on a BackgroundTaskRunner task and reports a
        // Boolean to onResultUI. The progress dialog was shown by onActivityResult and is
        // dismissed here in both outcomes.
        final String st6 = getResources().getString(R.string.Add_group_members_fail);
        BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    // The owner adds users directly; anyone else can only send invitations, with a
                    // null reason.
                    if (EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())) {
                        // if current user is the owner of group,
                        // call addUsersToGroup method
                        EMClient.getInstance().groupManager().addUsersToGroup(groupId, newMembers);
                    } else {
                        // if is not the owner, call inviteUser method
                        EMClient.getInstance().groupManager().inviteUser(groupId, newMembers, null);
                    }
                    // Reached only if the add or invite call did not throw. It then sends a
                    // command message naming the group to the new members; a throw here also
                    // counts as failure.
                    ChatUserTools.sendCMDGroupInviteMessage(newMembers, mEMGroup.getGroupName(), mEMGroup.getGroupId());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResultUI(Boolean result) {
                // On success the data is reloaded and the title rebuilt from mEMGroup's member
                // count; on failure only a toast is shown.
                if (result) {
                    loadData();
                    easeTitleBar.setTitle(mEMGroup.getGroupName() + "(" + mEMGroup.getMemberCount() + st);
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), st6, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void clearGroupHistory() {
        // Only the local conversation is cleared. When none exists nothing is removed, but the
        // "messages are empty" toast still shows.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mEMGroup.getGroupId(),
                EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        Toast.makeText(this, R.string.messages_are_empty, Toast.LENGTH_SHORT).show();
    }

    private ProgressDialog createProgressDialog() {
        // Lazily creates the shared dialog without a message. Callers set their own message;
        // initDialog normally created it already, so this usually returns the existing one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }

    /**
     * 删除群聊
     */
    private void deleteGrop() {
        // Dissolving the group is two steps: first the server deletes its record, and only on
        // success does deleteGropWithSdk destroy the SDK group. The progress dialog stays up
        // across both and is dismissed by whichever step ends the chain.
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("hxGroupId", groupId);
        ApiClient.post("/hx/group/delGroup", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(GroupDetailsActivity.this, msg);
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String json) {
                // The dialog is still showing; deleteGropWithSdk dismisses it when the SDK call
                // finishes.
                deleteGropWithSdk();
            }
        });

    }

    /**
     * 删除群聊
     */
    private void deleteGropWithSdk() {
        // Destroys the group in the SDK on a background task. Success returns RESULT_OK to the
        // caller and closes this screen, and failure only toasts.
        final String st6 = getResources().getString(R.string.Dissolve_group_chat_tofail);
        BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResultUI(Boolean result) {
                progressDialog.dismiss();
                if (result) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), st6, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 退出群聊
     */
    private void exitGrop() {
        // Leaves the group through the SDK. Like deletion, success sets RESULT_OK and finishes,
        // and failure keeps the screen open with a toast.
        final String st6 = getResources().getString(R.string.Exit_the_group_chat_failure);
        BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResultUI(Boolean result) {
                progressDialog.dismiss();
                if (result) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), st6, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void back(View view) {
        // The result is always RESULT_OK, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * delete group dialog
     *
     * @param view
     */
    public void exitDeleteGroup(View view) {
        // The "deleteToast" extra passes the dissolve warning to the confirm screen. An OK result
        // then runs deleteGrop through REQUEST_CODE_EXIT_DELETE.
        startActivityForResult(new Intent(this, ExitGroupDialogActivity.class).putExtra("deleteToast", getString(R.string.dissolution_group_hint)),
                REQUEST_CODE_EXIT_DELETE);
    }

    /**
     * exit group dialog
     *
     * @param view
     */
    public void exitGroup(View view) {
        // Confirm screen without a custom message; an OK result runs exitGrop through
        // REQUEST_CODE_EXIT.
        startActivityForResult(new Intent(this, ExitGroupDialogActivity.class), REQUEST_CODE_EXIT);
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            final Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // All messages are read up front; each case below uses only the ones it needs.
        final String st6 = getResources().getString(R.string.being_added);
        final String stExitGroup = getResources().getString(R.string.is_quit_the_group_chat);
        final String stDissolutionGroup = getResources().getString(R.string.chatting_is_dissolution);
        final String stClearGroupMsg = getResources().getString(R.string.are_empty_group_of_news);
        final String stChangeGroupName = getResources().getString(R.string.is_modify_the_group_name);
        final String stChangeGroupNameSuccTip = getResources().getString(R.string.Modify_the_group_name_successful);
        final String stChangeGroupNameFailTip = getResources().getString(R.string.change_the_group_name_failed_please);
        getResources().getString(R.string.group_desc_changing);
        final String stChangeGroupDescSuccTip = getResources().getString(R.string.group_desc_change_success);
        final String stChangeFailureTip = getResources().getString(R.string.group_change_failed);
        final String stUpdateGroupExtSuccTip = getResources().getString(R.string.group_ext_update_success);
        final String stUpdateGroupExtFailTip = getResources().getString(R.string.group_ext_update_failed);
        // Cancelled or failed sub-screens return here before any dialog is shown, so every case
        // below may assume an OK result with its extras.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Created here with the "being added" message if initDialog had not run; every case sets
        // its own message anyway.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(st6);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_USER:// add users to group
                // The array GroupPickActivity returned under "newmembers" is passed on unchanged
                // to addMembersToGroup.
                String[] newmembers = data.getStringArrayExtra("newmembers");
                progressDialog.setMessage(st6);
                progressDialog.show();
                addMembersToGroup(newmembers);
                break;
            case REQUEST_CODE_EXIT: // exit group
                progressDialog.setMessage(stExitGroup);
                progressDialog.show();
                exitGrop();
                break;

            case REQUEST_CODE_EXIT_DELETE: // exit and delete group
                progressDialog.setMessage(stDissolutionGroup);
                progressDialog.show();
                deleteGrop();
                break;

            case REQUEST_CODE_EDIT_GROUPNAME: // modify group name
                // An empty or missing name does nothing, so the group is never renamed to blank.
                final String returnData = data.getStringExtra("data");
                if (!TextUtils.isEmpty(returnData)) {
                    progressDialog.setMessage(stChangeGroupName);
                    progressDialog.show();
                    // Success and failure are posted to the UI thread from inside doInBackground;
                    // the null result and empty onResultUI carry nothing.
                    BackgroundTaskRunner.execute(new BackgroundTask<String>() {
                        @Override
                        public String doInBackground() {
                            try {
                                EMClient.getInstance().groupManager().changeGroupName(groupId, returnData);
                                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The title is rebuilt from mEMGroup, so it shows the new
                                        // name only if the SDK copy already holds it.
                                        easeTitleBar.setTitle(mEMGroup.getGroupName() + "(" + mEMGroup.getMemberCount() + ")");
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), stChangeGroupNameSuccTip, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), stChangeGroupNameFailTip, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            return null;
                        }

                        @Override
                        public void onResultUI(String result) {

                        }
                    });
                }
                break;
            case REQUEST_CODE_EDIT_GROUP_DESCRIPTION: //modify group description
                // Same pattern as the rename: empty input is skipped, the SDK call runs in the
                // task, and the outcome is posted with runOnUiThread.
                final String returnData1 = data.getStringExtra("data");
                if (!TextUtils.isEmpty(returnData1)) {
                    // The rename progress message is also shown while the description changes.
                    progressDialog.setMessage(stChangeGroupName);
                    progressDialog.show();
                    BackgroundTaskRunner.execute(new BackgroundTask() {
                        @Override
                        public Object doInBackground() {
                            try {
                                EMClient.getInstance().groupManager().changeGroupDescription(groupId, returnData1);
                                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), stChangeGroupDescSuccTip,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), stChangeFailureTip,
                                                Toast.LENGTH_SHORT).show();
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
                break;
            case REQUEST_CODE_EDIT_GROUP_EXTENSION: //modify group extension
                // Same pattern for the free-form group extension: skipped when empty, and the
                // outcome is toasted on the UI thread.
                final String returnExtension = data.getStringExtra("data");
                if (!TextUtils.isEmpty(returnExtension)) {
                    progressDialog.setMessage(stChangeGroupName);
                    progressDialog.show();
                    BackgroundTaskRunner.execute(new BackgroundTask() {
                        @Override
                        public Object doInBackground() {
                            try {
                                EMClient.getInstance().groupManager().updateGroupExtension(groupId, returnExtension);
                                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), stUpdateGroupExtSuccTip,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), stUpdateGroupExtFailTip,
                                                Toast.LENGTH_SHORT).show();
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
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // System back gives the caller RESULT_OK, the same as the title-bar back.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every row registered in init comes here and is told apart by view id; an id matching no
        // branch does nothing.
        final int i = v.getId();
        if (i == R.id.rl_switch_block_groupmsg) {
            //blocking group message
            toggleBlockGroup();

        } else if (i == R.id.rl_group_name) {
            //group name
            startActivityForResult(new Intent(this, EditActivity.class).putExtra("data", mEMGroup.getGroupName())
                    .putExtra("editable", GroupTools.isCurrentOwner(mEMGroup)), REQUEST_CODE_EDIT_GROUPNAME);
        } else if (i == R.id.clear_all_history) {
            // History is cleared only after the user confirms in the alert dialog.
            String st9 = getResources().getString(R.string.sure_to_empty_this);
            new EaseAlertDialog(this, null, st9, null,
                    new EaseAlertDialog.AlertDialogUser() {
                        @Override
                        public void onResult(boolean confirmed, Bundle bundle) {
                            if (confirmed) {
                                clearGroupHistory();
                            }
                        }
                    }, true).show();

        } else if (i == R.id.rl_report) {
            // Opens the feedback screen with a report title and a text that names this group.
            FeedbackActivity.start(this, "举报", "我要举报" + (mEMGroup.getGroupName()));
        } else if (i == R.id.rl_group_description) {
            // Same editor as the name; only the owner may edit, and the result returns as
            // REQUEST_CODE_EDIT_GROUP_DESCRIPTION.
            startActivityForResult(new Intent(this, EditActivity.class)
                            .putExtra("data", mEMGroup.getDescription())
                            .putExtra("title", getString(R.string.change_the_group_description))
                            .putExtra("editable", GroupTools.isCurrentOwner(mEMGroup)),
                    REQUEST_CODE_EDIT_GROUP_DESCRIPTION);
        } else if (i == R.id.rl_group_search_history) {
            startActivity(new Intent(this, GroupSearchMessageActivity.class)
                    .putExtra("groupId", groupId));
        } else if (i == R.id.rl_switch_offline_push) {
            toggleBlockOfflineMsg();
        } else if (i == R.id.rl_group_announcement) {
            showAnnouncementDialog();
        } else if (i == R.id.rl_shared_file) {
            startActivity(new Intent(this, SharedFilesActivity.class)
                    .putExtra("groupId", groupId));
        } else if (i == R.id.rl_group_extension) {
            // Edits the group extension string; editable only for the owner, and the result
            // returns as REQUEST_CODE_EDIT_GROUP_EXTENSION.
            startActivityForResult(new Intent(this, EditActivity.class)
                            .putExtra("data", mEMGroup.getExtension())
                            .putExtra("title", getString(R.string.change_the_group_extension))
                            .putExtra("editable", GroupTools.isCurrentOwner(mEMGroup)),
                    REQUEST_CODE_EDIT_GROUP_EXTENSION);
        } else if (i == R.id.tv_group_member_more) {
            // Opens the full member list, sharing the already loaded mGroupTools.
            MembersActivity.start(this, mGroupTools);
        } else if (i == R.id.donate_rl) {
            //打赏群钱
            if (mDonateDialog != null && !mDonateDialog.isShowing()) {
                // Shown only when the dialog exists and is not already on screen, so repeated taps
                // do not stack it.
                mDonateDialog.show();
            }
        } else if (i == R.id.rl_to_recommend) {
            //申请精选群
            if (!GroupTools.isCurrentOwner(mEMGroup)) {
                // Non-owners only get a toast asking them to contact the owner; the dialog stays
                // closed.
                ToastUtils.showShort(GroupDetailsActivity.this, "请联系群主申请");
                return;
            }
            if (mRecommendDialog != null && !mRecommendDialog.isShowing()) {
                mRecommendDialog.show();
            }

        } else if (i == R.id.rl_join_and_exit_log) {
            //进退群记录
            GroupHistoryActivity.start(this, groupId);

        }
    }

    /**
     * Refreshes the screen from three sources that finish in any order: SDK info through
     * mGroupTools (setView and the member grid), the announcement, and the server record. It runs
     * on create, after adding members, after member-menu actions, and on most group events.
     */
    private void loadData() {
        mGroupTools.loadInfoFromHx(new GroupTools.OnGetGroupInfoListener() {
            @Override
            public void onGetHxGroup(boolean loadGroup) {
                // The flag from GroupTools decides whether the "more members" link is shown.
                setView(loadGroup);
            }

            @Override
            public void onGetMembers(List<UserVo> mUserVos) {
                // The adapter shares mGroupTools, so a notify is enough to redraw the grid; the
                // passed list is not used here.
                membersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onGetAdmin(List<UserVo> mUserVos) {
            }
        });
        ChatManager.getGroupAnnouncement(groupId, new ChatManager.OnGetGroupAnnouncement() {
            @Override
            public void onGetAnnouncement(String announcement) {
                // A null or empty announcement leaves the current label untouched.
                if (announcement != null && !announcement.equals("")) {
                    announcementText.setText(announcement);
                }
            }
        });
        getGroupInfo();

    }

    private void initDialog() {
        // Both dialogs inflate with mInflater, which init sets, so this must run after init.
        initDonateDialog();
        initGradeDialog();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Fallback loading dialog; later operations replace the message before showing it.
            progressDialog.setMessage("加载中");
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void initDonateDialog() {
        View mContentView = null;
        // Builds the donation input dialog at 80% of screen width and 30% of screen height, for
        // example 864 by 576 pixels on a 1080 by 1920 screen.
        mContentView = mInflater.inflate(R.layout.dialog_input_score, null, false);
        View mLayout = mContentView.findViewById(R.id.layout_contet_dialog_input_score);
        mLayout.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        mLayout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.30);
        final EditText input_score_et = mContentView.findViewById(R.id.input_score_et);
        input_score_et.setHint(R.string.str315);

        TextView input_score_enter_tv = mContentView.findViewById(R.id.input_score_enter_tv);
        mDonateDialog = DialogUtil.createDialog(this, "", -1,
                mContentView, null, null, null, null);

        input_score_enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = input_score_et.getText().toString();
                // Blank input sends nothing. Text that is not an int, such as "abc" or
                // "99999999999", throws NumberFormatException, which is only printed. In every
                // case the keyboard is hidden, the dialog closes and the field is cleared.
                if (content != null && !content.trim().equals("")) {
                    try {
                        donateFhy(Integer.parseInt(content));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                hideSoftInput();
                mDonateDialog.dismiss();
                input_score_et.setText("");

            }
        });
    }

    private void initGradeDialog() {
        // Builds the recommend confirmation at 80% of screen width with a generic prompt;
        // updateView later puts the server's fee into lab_tv.
        View mContentView = mInflater.inflate(R.layout.dialog_group_grade, null, false);
        View mLayout = mContentView.findViewById(R.id.layout_contet_dialog_confirm);
        mLayout.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        TextView mCancel = mContentView.findViewById(R.id.tv_cancel_dialog_confirm);
        TextView mConfirm = mContentView.findViewById(R.id.tv_confirm_dialog_confirm);
        lab_tv = mContentView.findViewById(R.id.lab_tv);
        lab_tv.setText("申请成精选群可以让更多的人看到，但也需要交纳相应的飞花银，是否申请");

        mRecommendDialog = DialogUtil.createDialog(this, "", -1,
                mContentView, null, null, null, null);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecommendDialog.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the request so the user cannot confirm twice while it runs.
                mRecommendDialog.dismiss();
                joinRecommend();
            }
        });
    }

    private void showAnnouncementDialog() {
        // The owner and admins get an editable field holding the current announcement; everyone
        // else gets a read-only message with an OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.em_group_announcement);

        if (mEMGroup.getOwner().equals(EMClient.getInstance().getCurrentUser())
                || mEMGroup.getAdminList().contains(EMClient.getInstance().getCurrentUser())) {
            // group owner and admin can modify group announcement
            final EditText et = new EditText(this);
            et.setText(mEMGroup.getAnnouncement());
            builder.setView(et);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String newText = et.getText().toString();
                    // Text identical to the current announcement sends no update.
                    if (!newText.equals(mEMGroup.getAnnouncement())) {
                        dialog.dismiss();
                        updateAnnouncement(newText);
                    }
                }
            });
        } else {
            //login user has not right to modify group announcement
            builder.setMessage(mEMGroup.getAnnouncement());
            builder.setPositiveButton(R.string.ok, null);
        }

        builder.show();
    }

    private void updateAnnouncement(final String newText) {
        // Updates the announcement with the SDK's async call; both callbacks post back with
        // runOnUiThread before touching the dialog or label.
        createProgressDialog();
        progressDialog.setMessage("Updating ...");
        progressDialog.show();
        EMClient.getInstance().groupManager().asyncUpdateGroupAnnouncement(groupId, newText, new EMCallBack() {
            @Override
            public void onSuccess() {
                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        //群组公告更换成功
                        if (newText != null && !newText.equals("")) {
                            announcementText.setText(newText);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        //群聊公告更换失败
                        Toast.makeText(GroupDetailsActivity.this, "update fail," + message, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void toggleBlockOfflineMsg() {
        // The switch is open when the group is in the no-push list (see setView). So an open
        // switch sends false and a closed one sends true, and on success the switch is flipped to
        // match.
        progressDialog = createProgressDialog();
        progressDialog.setMessage("processing...");
        progressDialog.show();
        final List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        BackgroundTaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() {
                try {
                    // The switch state is read inside the task, before the call, and read again on
                    // the UI thread to pick which way to flip it.
                    if (offlinePushSwitch.isSwitchOpen()) {
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, false);
                    } else {
                        EMClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, true);
                    }
                    GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (offlinePushSwitch.isSwitchOpen()) {
                                offlinePushSwitch.closeSwitch();
                            } else {
                                offlinePushSwitch.openSwitch();
                            }
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(GroupDetailsActivity.this, "progress failed", Toast.LENGTH_SHORT).show();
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

    private void toggleBlockGroup() {
        // The switch is open while group messages are blocked (see setView). An open switch
        // therefore unblocks and then closes, and a closed one blocks and then opens; each happens
        // only after the SDK call succeeds.
        if (switchButton.isSwitchOpen()) {
            EMLog.d(TAG, "change to unblock group msg");
            createProgressDialog();
            progressDialog.setMessage(getString(R.string.Is_unblock));
            progressDialog.show();
            BackgroundTaskRunner.execute(new BackgroundTask() {

                @Override
                public Object doInBackground() {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switchButton.closeSwitch();
                                progressDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), R.string.remove_group_of, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    return null;
                }

                @Override
                public void onResultUI(Object result) {

                }
            });
        } else {
            // Progress and failure messages for the block direction; the failure toast uses st9.
            String st8 = getResources().getString(R.string.group_is_blocked);
            final String st9 = getResources().getString(R.string.group_of_shielding);
            EMLog.d(TAG, "change to block group msg");
            createProgressDialog();
            progressDialog.setMessage(st8);
            progressDialog.show();
            BackgroundTaskRunner.execute(new BackgroundTask() {

                @Override
                public Object doInBackground() {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switchButton.openSwitch();
                                progressDialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_LONG).show();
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
    }

    /**
     * 给界面提供信息
     *
     * @param loadGroup
     */
    private void setView(boolean loadGroup) {
        // Applies the SDK group state to the views once GroupTools has loaded it; the title here
        // ends with ")" and the bare count, without the people string.
        tv_group_member_more.setVisibility(loadGroup ? View.VISIBLE : View.GONE);
        easeTitleBar.setTitle(mEMGroup.getGroupName() + "(" + mEMGroup.getMemberCount() + ")");
        loadingPB.setVisibility(View.GONE);
        // The visibility set at the end of this method from GroupTools.isCurrentOwner is the one
        // that remains.
        if (EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())) {
            exitBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            exitBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        }
        EMLog.d(TAG, "group msg is blocked:" + mEMGroup.isMsgBlocked());
        // The block switch mirrors the SDK's isMsgBlocked flag.
        if (mEMGroup.isMsgBlocked()) {
            switchButton.openSwitch();
        } else {
            switchButton.closeSwitch();
        }
        // A null list is treated like a list without this group, so the switch closes.
        List<String> pushGroupList = EMClient.getInstance().pushManager().getNoPushGroups();
        if (pushGroupList != null) {
            if (pushGroupList.contains(groupId)) {
                offlinePushSwitch.openSwitch();
            } else {
                offlinePushSwitch.closeSwitch();
            }
        } else {
            offlinePushSwitch.closeSwitch();
        }
        // An empty announcement keeps whatever text the label already shows.
        if (mEMGroup.getAnnouncement() != null && !mEMGroup.getAnnouncement().equals("")) {
            announcementText.setText(mEMGroup.getAnnouncement());
        }
        boolean isCurrentOwner = GroupTools.isCurrentOwner(mEMGroup);
        exitBtn.setVisibility(isCurrentOwner ? View.GONE : View.VISIBLE);
        deleteBtn.setVisibility(isCurrentOwner ? View.VISIBLE : View.GONE);
    }

    private void updateView() {
        // Runs only once the server record is present. A recommended group loses its "apply" row
        // and divider; a non-recommended group keeps whatever visibility the row already has.
        if (mHxUserGroup != null) {
            group_fhy_tv.setText("群飞花银：" + mHxUserGroup.groupFhy);
            if (mHxUserGroup.isRecommend) {
                rl_to_recommend.setVisibility(View.GONE);
                rl_to_recommend_line.setVisibility(View.GONE);
                is_recommend_tv.setText("是否是精选群：是");
            } else {
                is_recommend_tv.setText("是否是精选群：否");
            }
            if (mHxUserGroup.isAuthority) {
                is_authority_tv.setText("是否是官方群：是");
            } else {
                is_authority_tv.setText("是否是官方群：否");
            }
            // A zero or negative fee keeps the generic prompt; for example recommendFhy 100 puts
            // 100 into the fee sentence of the dialog.
            if (mHxUserGroup.recommendFhy > 0) {
                lab_tv.setText("申请成精选群可以让更多的人看到，但需要一次性交纳" + mHxUserGroup.recommendFhy + "两飞花银，是否申请？");
            }
        }
    }

    /**
     * 群组监听事件
     */
    public class GroupChangeListener extends EaseGroupListener {

        /**
         * SDK group events for this screen. Join, exit, mute, admin and owner changes reload
         * everything, and removal or dissolution closes the screen. Only the shared-file and
         * announcement callbacks compare the event's groupId with this screen's group; the others
         * act on any group's event.
         */
        private GroupChangeListener() {
        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
            // loadData is posted to the UI thread here, while the other reload callbacks call it
            // directly.
            GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }

        /**
         * Being removed from the group closes the screen without setting a result.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            //user is removed from group
            finish();
        }

        /**
         * A dissolved group leaves nothing to show, so the screen closes.
         */
        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // group is dissolved,
            finish();
        }

        /**
         * Mute and admin changes alter the member menu visibilities, so all data is reloaded.
         */
        @Override
        public void onMuteListAdded(String groupId, final List<String> mutes, final long muteExpire) {
            loadData();
        }

        @Override
        public void onMuteListRemoved(String groupId, final List<String> mutes) {
            loadData();
        }

        @Override
        public void onAdminAdded(String groupId, final String administrator) {
            loadData();
        }

        @Override
        public void onAdminRemoved(String groupId, final String administrator) {
            loadData();
        }

        @Override
        public void onOwnerChanged(String groupId, final String newOwner, String oldOwner) {
            // A fixed toast is shown, then a reload so the owner-only buttons and edit rights
            // follow the new owner.
            GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GroupDetailsActivity.this, "onOwnerChanged", Toast.LENGTH_LONG).show();
                }
            });
            loadData();
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
            // Only this group's file events produce a toast; the file details are not used.
            if (groupId.equals(GroupDetailsActivity.this.groupId)) {
                //file id of deleted file
                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupDetailsActivity.this, "Group deleted a share file", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
            if (groupId.equals(GroupDetailsActivity.this.groupId)) {
                //sharedFile is added file object of EMMucSharedFile
                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupDetailsActivity.this, "Group added a share file", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }


        @Override
        public void onAnnouncementChanged(String groupId, final String announcement) {
            // Only this group's announcement is applied, and an empty one keeps the label as it
            // is.
            if (groupId.equals(GroupDetailsActivity.this.groupId)) {
                GroupDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //群组公告更换成功
                        if (announcement != null && !announcement.equals("")) {
                            announcementText.setText(announcement);
                        }
                    }
                });
            }
        }

        @Override
        public void onMemberJoined(String groupId, final String member) {
            // Membership changes reload the grid, the count in the title and the other views.
            EMLog.d(TAG, "onMemberJoined");
            loadData();
        }

        @Override
        public void onMemberExited(String groupId, final String member) {
            EMLog.d(TAG, "onMemberExited");
            loadData();
        }
    }
}
