/*
 * Creates a chat group both on the app server and in the EMClient SDK, then links the two.
 * createGroup validates the form and takes the group style from the two checkboxes.
 * createGroupWithServer posts them and parses the reply as HxUserGroup. createGroupWithHXSdk
 * creates the SDK group from that record, copies its id back, and notifyServer posts both ids,
 * then returns RESULT_OK and finishes. progressDialog stays up from the first request until one of
 * these steps ends, and mEMGroupStyle carries the style across the server round trip.
 */
package com.md.fhl.hx.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;
import com.md.fhl.hx.HxCt;
import com.md.fhl.hx.bean.HxUserGroup;
import com.md.fhl.tools.HxTools;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class NewGroupActivity extends ChatBaseActivity {


	public static final String TAG = "NewGroupActivity";

	public EditText groupNameEditText;
	public EditText introductionEditText;
	public ProgressDialog progressDialog;
	public CheckBox publibCheckBox;
	public CheckBox memberCheckbox;
	public TextView secondTextView;
	public Button save_btn;
	public EaseTitleBar tab_bar;

	public  EMGroupManager.EMGroupStyle mEMGroupStyle;
	public EditText edit_group_size;

	/**
	 * The layout is set and views are found directly with findViewById; initDialog runs here so
	 * progressDialog exists before the save button can call createGroup.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.em_activity_new_group);
		save_btn = findViewById(R.id.save_btn);
		tab_bar = findViewById(R.id.tab_bar);
		tab_bar.rightImage.setVisibility(View.GONE);

		initDialog();

		groupNameEditText = (EditText) findViewById(R.id.edit_group_name);
		introductionEditText = (EditText) findViewById(R.id.edit_group_introduction);
		edit_group_size = findViewById(R.id.edit_group_size);
		publibCheckBox = (CheckBox) findViewById(R.id.cb_public);
		memberCheckbox = (CheckBox) findViewById(R.id.cb_member_inviter);
		secondTextView = (TextView) findViewById(R.id.second_desc);

		// 保存按钮的点击事件
		save_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				createGroup();
			}
		});

		// Only the description text changes here; the actual group style is read from both
		// checkboxes when the group is created.
		publibCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					secondTextView.setText(R.string.Approval_of_the_application_to_join_the);
				} else {
					secondTextView.setText(R.string.Open_group_members_invited);
				}
			}
		});
	}

	private void createGroup() {
		// The size is only checked for blank text here and parsed later: "100" becomes 100, while
		// "abc" or " 100" (parseInt does not trim) fails with the same toast.
		String _groupSize = this.edit_group_size.getText().toString();
		if (_groupSize == null || _groupSize.trim().equals("")) {
			ToastUtils.showShort(this, "请输入群大小");
			return;
		}

		//新建群组名称
		String groupName = groupNameEditText.getText().toString();
		if (groupName==null||groupName.trim().equals("")){
		 	ToastUtils.showShort(this,"请输入群名");
		 	return;
		}
		if (TextUtils.isEmpty(groupName)) {
			new EaseAlertDialog(this, R.string.Group_name_cannot_be_empty).show();
		} else {
			if (StringUtils.isIllegalName(groupName)) {
				new EaseAlertDialog(this, R.string.demo_chat_group_name_error).show();
				return;
			}
		}

		//群组简介
		String desc = introductionEditText.getText().toString();
		if (desc==null){
			ToastUtils.showShort(this,"请输入群的描述");
			return;
		}

		//新建群组类型
		int groupSize;
		try {
			groupSize=Integer.parseInt(_groupSize);
		} catch (NumberFormatException e) {
			ToastUtils.showShort(this, "请输入群大小");
			return;
		}
 		// Stored in a field because createGroupWithHXSdk reads it to set option.style after the
 		// server reply arrives.
 		mEMGroupStyle=getGroupType();

		createGroupWithServer(groupName,desc,groupSize);
	}

	private void createGroupWithServer(String groupName, String desc, int groupSize) {
		progressDialog.show();
		HashMap<String,Object> map = new HashMap<>();
		map.put("groupType", HxCt.getGroupType(mEMGroupStyle));
		map.put("groupSize",groupSize);
		map.put("groupName",groupName);
		map.put("groupIntro",desc);

		ApiClient.post("/hx/group/createGroup", map, new ApiClient.ResponseCallback() {
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				ToastUtils.showShort(NewGroupActivity.this,errorMessage);
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(String response) {
				Type type = new TypeToken<HxUserGroup>() {
				}.getType();
				Gson gson = new Gson();
				HxUserGroup userGroup = gson.fromJson(response, type);

				// A reply that Gson parses to null, such as an empty body, just closes the dialog,
				// with no message and no SDK group created.
				if(userGroup==null){
					progressDialog.dismiss();
					return;
				}
				createGroupWithHXSdk(userGroup);
			}
		});
	}

	private void initDialog() {
		String st1 = getResources().getString(R.string.Is_to_create_a_group_chat);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(st1);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Runs only after the SDK group exists: it sends the server record id and the new SDK group id
	 * so the server can link them. On failure the dialog closes with the error toast and the
	 * activity stays open; on success the caller gets RESULT_OK.
	 */
	private void notifyServer(HxUserGroup userGroup){
		HashMap<String,Object> map = new HashMap<>();
		map.put("userGroupId",userGroup.id);
		map.put("hxGroupId",userGroup.groupId);

		ApiClient.post("/hx/group/updateGroup", map, new ApiClient.ResponseCallback() {
			@Override
			public void onFailure(int errorCode, String errorMessage) {
				ToastUtils.showShort(NewGroupActivity.this,errorMessage);
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(String response) {
				progressDialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}
		});

	}


	/**
	 * Finishing without setResult leaves the caller with the default RESULT_CANCELED.
	 */
	@Override
	public void back(View view) {
		finish();
	}

	public void createGroupWithHXSdk(HxUserGroup hxUserGroup) {
		// create group
		EMGroupOptions option = new EMGroupOptions();
		// Size limit, group name and intro are taken from the server's returned record, not from
		// the form fields.
		option.maxUsers = hxUserGroup.groupSize;
		option.style = mEMGroupStyle;

		BackgroundTaskRunner.execute(new BackgroundTask<EMGroup>() {
			@Override
			public EMGroup doInBackground() {
				try {
					EMGroup emGroup = null;
					String reason = getString(R.string.invite_join_group);
					// The invite reason is the current user's name, then the localized invite
					// text, then the group name.
					reason = EMClient.getInstance().getCurrentUser() + reason + hxUserGroup.groupName;
					String[] members = new String[]{HxTools.id2huanxinName(UserManager.getUserId())};
					emGroup = EMClient.getInstance().groupManager().createGroup(hxUserGroup.groupName, hxUserGroup.groupIntro,
							members, reason, option);
					return emGroup;
				} catch (HyphenateException e) {
					e.printStackTrace();
					// A HyphenateException yields null, which onResultUI treats as a failed
					// creation.
					return null;
				}
			}

			@Override
			public void onResultUI(EMGroup emGroup) {
				if (emGroup != null) {
					// The SDK id is copied into the record before notifyServer, which sends it as
					// hxGroupId.
					hxUserGroup.groupId = emGroup.getGroupId();
					notifyServer(hxUserGroup);
				} else {
					progressDialog.dismiss();
					Toast.makeText(NewGroupActivity.this, "创建失败", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Every branch assigns a style, so the result is never null. For example, public checked with
	 * member checked gives EMGroupStylePublicJoinNeedApproval, and both unchecked gives
	 * EMGroupStylePrivateOnlyOwnerInvite.
	 */
	public  EMGroupManager.EMGroupStyle getGroupType(){
		//新建群组类型
		EMGroupManager.EMGroupStyle groupStyle = null;
		if (publibCheckBox.isChecked()) {//公开群
			if (memberCheckbox.isChecked()) {
				groupStyle = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
			} else {
				groupStyle = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
			}
		} else {//私有群
			if (memberCheckbox.isChecked()) {
				groupStyle = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
			} else {
				groupStyle = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;//members can't invite
			}
		}
		return groupStyle;
	}
}
