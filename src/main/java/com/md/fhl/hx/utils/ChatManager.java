/*
 * Static helpers around the Hyphenate chat client, where each network call runs in a background
 * task's doInBackground and hands its result to a listener in onResultUI. Failures are printed and
 * turned into null, false or a partial result rather than thrown. Group lookups try the local
 * cache before the server. User profiles come from the app's own API, with Hyphenate names mapped
 * to numeric ids through HxTools. A null listener is skipped.
 */
package com.md.fhl.hx.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMPageResult;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.tools.HxTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;
import unnamed.LogUtil;

public class ChatManager {
	public static final String TAG = "ChatTask";
	
	/**
	 * Fetches only page 1 with up to 200 public rooms, so rooms beyond the first 200 are not
	 * included; the listener gets null when the request throws.
	 */
	public static final void getChatRoomList(final OnRoomsListener listener) {
		BackgroundTaskRunner.execute(new BackgroundTask<EMPageResult<EMChatRoom>>() {
			@Override
			public void onResultUI(EMPageResult<EMChatRoom> result) {
				if(listener != null) listener.onGetRooms(result);
			}
			
			@Override
			public EMPageResult<EMChatRoom> doInBackground() {
				EMPageResult<EMChatRoom> resultPublic = null;
				try {
					resultPublic = EMClient.getInstance().chatroomManager().fetchPublicChatRoomsFromServer(1, 200);
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				return resultPublic;
			}
		});
	}
	/**
	 * Asks the server rather than the local cache for joined groups; null reaches the listener on
	 * any exception.
	 */
	public static final void getGroupsFromHxServer(final OnGetJoinedGroupListener listener) {
		BackgroundTaskRunner.execute(new BackgroundTask<List<EMGroup>>() {
			@Override
			public void onResultUI(List<EMGroup> result) {
				if(listener != null) listener.onList(result);
			}

			@Override
			public List<EMGroup> doInBackground() {
				try {
					return EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}
	
	public static final void getGroupAnnouncement(final String groupId,final OnGetGroupAnnouncement listener) {
		BackgroundTaskRunner.execute(new BackgroundTask<String>() {
			@Override
			public void onResultUI(String result) {
				if(listener != null) listener.onGetAnnouncement(result);
			}

			@Override
			public String doInBackground() {
				try {
					return EMClient.getInstance().groupManager().fetchGroupAnnouncement(groupId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}
	
	/**
	 * Collects members 20 at a time, feeding each result's cursor into the next request until the
	 * cursor comes back null or empty. With a server returning 20, 20 and then 5 names, the loop
	 * runs three times and the list holds 45. The room itself is fetched first, and if any step
	 * throws, the members gathered so far are still returned.
	 */
	public static final void getChatRoomMembers(final String roomId,final OnRoomMembersListener listener) {
		BackgroundTaskRunner.execute(new BackgroundTask<List<String>>() {
			@Override
			public void onResultUI(List<String> result) {
				if(listener != null) listener.onGetMembers(roomId,result);
			}

			@Override
			public List<String> doInBackground() {
				List<String> memberList = Collections.synchronizedList(new ArrayList<String>());
				try {
					EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(roomId);
					EMCursorResult<String> result =  new EMCursorResult();
					
					do {
						result = EMClient.getInstance().chatroomManager().fetchChatRoomMembers(roomId, result.getCursor(), 20);
						memberList.addAll(result.getData());
						LogUtil.log(TAG, "memberList.size()-->"
								+ memberList.size());
					} while (result.getCursor() != null
							&& !result.getCursor().isEmpty());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return memberList;
			}
		});
	}
	/**
	 * Runs in the background with no callback; a failure is only printed.
	 */
	public static final void destoryRoom(final String roomId) {
		BackgroundTaskRunner.execute(new BackgroundTask<Object>() {
			@Override
			public void onResultUI(Object result) {
			}
			
			@Override
			public Object doInBackground() {
				try {
					EMClient.getInstance().chatroomManager().destroyChatRoom(roomId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
	}
	/**
	 * A locally cached group is passed to the listener at once on the calling thread. Otherwise
	 * the server lookup runs, and its result, null on failure, arrives through onResultUI.
	 */
	public static final void getGroupInfo(final String groupId,final OnGetGroupListener listener) {
		EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
		if(group != null){
			if(listener != null) listener.onGetGroup(group);
		}else{
			getGroupInfoFromHxServer(groupId, listener);
		}
	}
	public static final void getGroupInfoFromHxServer(final String groupId, final OnGetGroupListener listener) {
		BackgroundTaskRunner.execute(new BackgroundTask<EMGroup>() {
			@Override
			public void onResultUI(EMGroup result) {
				if(listener != null) listener.onGetGroup(result);
			}
			
			@Override
			public EMGroup doInBackground() {
				try {
					return EMClient.getInstance().groupManager().getGroupFromServer(groupId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}
	/**
	 * Reports joined when the group already appears in the server's joined list, and otherwise
	 * joins directly. Any exception, including from the list fetch, reports false.
	 */
	public static final void joinFhlGroup(final String groupId,final OnJoinGroupListener listener) {
		BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
			
			@Override
			public void onResultUI(Boolean result) {
				if(listener != null) listener.onJoin(groupId, result);
			}
			
			@Override	
			public Boolean doInBackground() {
				try {
					List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
					if(groups != null && groups.size() > 0){
						for(EMGroup group : groups){
							String groupId1 = group.getGroupId();
							System.out.println("groupId1--->" + groupId1);
							if(groupId1.equals(groupId)){
								return true;
							}
						}
					}
					EMClient.getInstance().groupManager().joinGroup(groupId);
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		});
	}
	/**
	 * Unlike joinFhlGroup, checks membership against the local group cache and sends a join
	 * application carrying resion. True only means the call returned without throwing.
	 */
	public static final void joinGroup(final String groupId,final String resion ,final OnJoinGroupListener listener) {
		BackgroundTaskRunner.execute(new BackgroundTask<Boolean>() {
			
			@Override
			public void onResultUI(Boolean result) {
				if(listener != null) listener.onJoin(groupId, result);
			}
			
			@Override
			public Boolean doInBackground() {
				try {
					boolean hasJoin = ChatManager.hasJoinGroup(groupId);
					if(hasJoin){
						return true;
					}
					EMClient.getInstance().groupManager().applyJoinToGroup(groupId, resion);
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		});
	}
	
	/**
	 * start group chat activity
	 * @param context
	 * @param toChatUsername
	 */
	public static void toGroupChat(Context context,String toChatUsername) {
	    ChatActivity.start(context, toChatUsername, 2);
	}

	/**
	 * Converts the Hyphenate name to a numeric user id, posts it to the app's user-info endpoint
	 * and parses the response body as a UserInfo with Gson.
	 */
	public static void getUserInfo(String huanxinName, final OnGetUserListener listener) {
		long userId = HxTools.huanxinName2id(huanxinName);
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		ApiClient.post("/fhl/user/getUserInfo", params, new ApiClient.ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				Type type = new TypeToken<UserInfo>(){}.getType();
				UserInfo userInfo = new Gson().fromJson(response, type);
				if (listener != null) {
					listener.onGetUser(userInfo);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if (listener != null) {
					listener.onFailure(errorCode, msg);
				}
			}
		});
	}
	
	/**
	 * Inverse of the id mapping in getUserInfo: rebuilds the Hyphenate name from userId, copies
	 * avatar and nickname, and sets the initial letter used by EaseUI; null input gives null.
	 */
	public static EaseUser getEaseUser(UserInfo userInfo) {
		if(userInfo != null){
			EaseUser user = new EaseUser(HxTools.id2huanxinName(userInfo.userId));
			user.setAvatar(userInfo.avatarUrl);
			user.setNickname(userInfo.nickName);
			EaseCommonUtils.setUserInitialLetter(user);
			return user;
		}
		return null;
	}
	
	public static interface OnGetUserListener{
		void onGetUser(UserInfo userInfo);
		void onFailure(int errorCode, String msg);
	}
	
	public static interface OnRoomsListener{
		void onGetRooms(EMPageResult<EMChatRoom> result);
	}
	public static interface OnRoomMembersListener{
		void onGetMembers(String roomId,List<String> memberIds);
	}
	public static interface OnGetGroupListener{
		void onGetGroup(EMGroup group);
	}
	public static interface OnGetGroupAnnouncement{
		void onGetAnnouncement(String announcement);
	}
	public static interface OnJoinGroupListener{
		void onJoin(String groupId,boolean joined);
	}
	public static interface OnGetJoinedGroupListener{
		void onList(List<EMGroup> groups);
	}
	
	/**
	 * Tests a caller-supplied list; a null or empty list means not joined.
	 */
	public static boolean hasJoinGroup(String groupId, List<EMGroup> groups){
		if(groups != null && groups.size() > 0){
			for(EMGroup group : groups){
				String groupId1 = group.getGroupId();
				if(groupId1.equals(groupId)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Same test against all groups known to the local client, with no server request.
	 */
	public static boolean hasJoinGroup(String groupId){
		List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
		if(groups != null && groups.size() > 0){
			for(EMGroup group : groups){
				String groupId1 = group.getGroupId();
				if(groupId1.equals(groupId)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Converts each member name of the locally cached group back to a numeric id and compares it
	 * with userId.
	 */
	public static boolean hasJoinGroup(String groupId, long userId) {
		EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
		List<String> members = group.getMembers();
		for(String member : members){
			long memberId = HxTools.huanxinName2id(member);
			if(userId == memberId){
				return true;
			}
		}
		return false;
	}
}
