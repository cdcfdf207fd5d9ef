/*
 * Caches one chat group's admins, members, mute list and black list, and derives flag arrays and
 * permission checks for the current user from them. loadInfoFromHx is the entry point: in a
 * background task it refreshes the group, the admin names, the first page of member names, the
 * mutes and the blacks through the EMClient group manager. It then turns the names into ids,
 * reuses UserVo entries already cached and queues the rest for lookup. In onResultUI, loadUserInfo
 * fetches the queued ids from /fhl/user/getUserInfos and reports through OnGetGroupInfoListener.
 * The permission methods read the group field and the name lists, so they give current answers
 * only after a load or setGroup.
 */
package com.md.fhl.hx.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.util.EMLog;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.tools.HxTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskRunner;

public class GroupTools {
    public static final String TAG = "GroupTools";
    public String groupId;

    /**
     * Null until loadInfoFromHx or setGroup sets it; the owner and invite checks dereference it,
     * so it must be set before they run.
     */
    public EMGroup group;
    /**
     * Ids of everyone from the last load, in this order: admins first, then the owner if absent
     * from the member names, then the members. It is rebuilt on every load and sets the order of
     * mMemberList; an admin who is also in the member names appears twice.
     */
    public List<Long> mAllmemberIds = new ArrayList<>();
    public ArrayList<UserVo> adminList = new ArrayList<>();
    public ArrayList<UserVo> mMemberList = new ArrayList<>();
    /**
     * Scratch lists for one load: cached UserVo entries found again by isExistAdmin or
     * isExistMembers, plus the newly fetched ones on success. Both are cleared at the start of
     * each load's id pass.
     */
    public ArrayList<UserVo> adminListTemp = new ArrayList<>();
    public ArrayList<UserVo> memberListTemp = new ArrayList<>();
    public ArrayList<String> muteList = new ArrayList<>();
    public ArrayList<String> blackList = new ArrayList<>();
    /**
     * Chat-user names filled by the background load while UI code may read them, hence
     * synchronized lists; loops over them still lock the list explicitly, as iteration of a
     * synchronized list requires.
     */
    public List<String> adminListString = Collections
            .synchronizedList(new ArrayList<String>());
    public List<String> memberListString = Collections
            .synchronizedList(new ArrayList<String>());

    public GroupTools(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Builds a new eight-flag array on each call with only index 5 set, so a caller may change its
     * copy freely.
     */
    public static boolean[] getBlackListVisibilities() {
        boolean[] visibilities = {
                false,
                false,
                false,
                false,
                false,
                true,
                false,
                false
        };
        return visibilities;
    }

    /**
     * False when the group has no owner name; otherwise true only if the owner name equals the
     * logged-in EMClient user. The group must not be null.
     */
    public static boolean isCurrentOwner(EMGroup group) {
        String owner = group.getOwner();
        if (owner == null || owner.isEmpty()) {
            return false;
        }
        String currentUserName = EMClient.getInstance().getCurrentUser();
        return owner.equals(currentUserName);
    }

    /**
     * Besides answering, copies a matching cached admin into adminListTemp, so a hit means that id
     * needs no server fetch.
     */
    private boolean isExistAdmin(long id) {
        for (UserVo userVo : adminList) {
            if (userVo.id == id) {

                adminListTemp.add(userVo);
                return true;
            }
        }
        return false;
    }

    /**
     * Same as isExistAdmin for members: a hit is copied into memberListTemp and is not queued for
     * fetching.
     */
    private boolean isExistMembers(long id) {

        for (UserVo userVo : mMemberList) {
            if (userVo.id == id) {
                memberListTemp.add(userVo);
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches UserVo entries for the admin ids missing from the cache and publishes adminList as
     * cached plus fetched entries. On failure it publishes only the cached entries, and only when
     * a listener exists; a null body on success publishes nothing.
     */
    private void loadAdmin(final OnGetGroupInfoListener listener, final List<Long> adminIds) {
        Map<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("ids", adminIds);
        ApiClient.post("/fhl/user/getUserInfos", paramas, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String responseMsg) {
                if (listener != null) {
                    Log.d(TAG, "onFailure------------->" + adminListTemp.size());
                    adminList.clear();
                    adminList
                            .addAll(adminListTemp);
                    listener.onGetAdmin(adminList);
                }
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<List<UserVo>>() {
                }.getType();
                List<UserVo> users = new Gson().fromJson(response, type);
                if (users == null) {
                    return;
                }
                // Fetched entries are appended after the cached hits, so cached admins come first
                // in adminList.
                adminListTemp.addAll(users);
                adminList.clear();
                adminList
                        .addAll(adminListTemp);
                Log.d(TAG, "onSuccess------------->" + adminListTemp.size());
                if (listener != null) {
                    listener.onGetAdmin(adminList);
                }
            }
        });
    }

    /**
     * Member counterpart of loadAdmin. A successful reply is reordered by mAllmemberIds and
     * followed by a blank UserVo, while the failure path publishes just the cached entries, with
     * no blank entry.
     */
    private void loadMembers(final OnGetGroupInfoListener listener, final List<Long> memberIds) {
        Map<String, Object> paramas = new HashMap<String, Object>();
        paramas.put("ids", memberIds);
        ApiClient.post("/fhl/user/getUserInfos", paramas, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String responseMsg) {
                if (listener != null) {
                    mMemberList.clear();
                    mMemberList.addAll(memberListTemp);
                    listener.onGetMembers(mMemberList);
                }
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<List<UserVo>>() {
                }.getType();
                List<UserVo> users = new Gson().fromJson(response, type);
                if (users == null) {
                    return;
                }

                memberListTemp.addAll(users);
                mMemberList.clear();
                // keep members in the order of mAllmemberIds
                for (int i = 0; i < mAllmemberIds.size(); i++) {
                    // Each id takes the first matching entry and removes it from memberListTemp,
                    // so an id listed twice adds one entry. Example: ids [5, 9, 3] with 3 and 5
                    // cached and 9 fetched give [5, 9, 3]. Entries whose id is not in
                    // mAllmemberIds are left out.
                    long id = mAllmemberIds.get(i);
                    for (UserVo userVo : memberListTemp) {
                        if (userVo.id == id) {
                            mMemberList.add(userVo);
                            // The removal is followed at once by break, so the for-each iterator
                            // is never advanced after the list changes.
                            memberListTemp.remove(userVo);
                            break;
                        }
                    }
                }

                // Appends a blank UserVo as the last item, as the no-fetch branch in loadUserInfo
                // also does.
                mMemberList.add(new UserVo());
                if (listener != null) {
                    listener.onGetMembers(mMemberList);
                }
            }
        });
    }

    /**
     * Handles the admin and member halves independently: each either fetches its missing ids or,
     * when none are missing, publishes the cached entries at once. The two listener callbacks can
     * therefore arrive in either order, one immediately and one later.
     */
    private void loadUserInfo(final OnGetGroupInfoListener listener, final List<Long> adminIds, final List<Long> memberIds) {
        if (adminIds != null && adminIds.size() > 0) {
            loadAdmin(listener, adminIds);
        } else {
            adminList.clear();
            adminList.addAll(adminListTemp);
            Log.d(TAG, "loadUserInfo" +
                    "  adminList---->" + adminList.size() + "  adminListTemp-->" + adminListTemp.size());
            if (listener != null) {
                listener.onGetAdmin(adminList);
            }
        }
        if (memberIds != null && memberIds.size() > 0) {
            loadMembers(listener, memberIds);
        } else {
            mMemberList.clear();
            mMemberList.addAll(memberListTemp);
            mMemberList.add(new UserVo());
            if (listener != null) {
                listener.onGetMembers(mMemberList);
            }
        }
    }

    /**
     * A null admin list leaves the previous names in place rather than clearing them.
     */
    private void updateAdmin(List<String> muAdminList) {
        if (muAdminList == null) {
            return;
        }
        // The whole list is replaced, so admins removed on the server also disappear here.
        adminListString.clear();
        adminListString.addAll(muAdminList);
        Log.d(TAG, "adminListString--->" + adminListString.size());
    }

    /**
     * Returns null rather than an empty list when no ids are loaded; otherwise a new list of the
     * ids as decimal strings, duplicates included.
     */
    public ArrayList<String> getAllMembers() {
        if (mAllmemberIds == null || mAllmemberIds.isEmpty()) {
            return null;
        }
        ArrayList<String> members = new ArrayList<String>();
        for (long id : mAllmemberIds) {
            members.add(id + "");
        }
        return members;
    }

    public ArrayList<String> getBlackList() {
        return blackList;
    }

    public EMGroup getGroup() {
        return group;
    }

    public String getGroupId() {
        return groupId;
    }

    public ArrayList<UserVo> getMemberList() {
        return mMemberList;
    }

    public ArrayList<String> getMuteList() {
        return muteList;
    }

    /**
     * Only index 1 varies, with ownership of the group; the other flags are fixed.
     */
    public boolean[] getMuteListVisibilities() {
        boolean[] visibilities = {
                false,
                isCurrentOwner(group),
                false,
                true,
                true,
                false,
                false,
                true
        };
        return visibilities;
    }

    /**
     * Ownership is checked before admin status, so an owner who is also among the admin names gets
     * the owner flags.
     */
    public boolean[] getNormalVisibilities() {
        if (isCurrentOwner(group)) {
            return new boolean[]{true, true, false, true, false, false, true, true};
        } else if (isCurrentAdmin()) {
            return new boolean[]{false, false, false, true, false, false, true, true};
        } else {
            return new boolean[]{false, false, false, false, false, false, false, false};
        }
    }

    public ArrayList<UserVo> getOwnerList() {
        return adminList;
    }

    /**
     * Returns null for anyone but the owner, so callers must handle null.
     */
    public boolean[] getOwnerVisibilities() {
        if (isCurrentOwner(group)) {
            return new boolean[]{true, true, true, true, true, true, true, true};
        }
        return null;
    }

    /**
     * Matches against admin names, not numeric ids, holding the lock for the whole loop. The id
     * must not be null.
     */
    public boolean isAdmin(String id) {
        Log.d(TAG, "ID---->" + id + "  adminListString.size----->" + adminListString.size());

        synchronized (adminListString) {
            for (String admin : adminListString) {
                if (id.equals(admin)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Adding is allowed if members may invite, if the current user is among the admin names, or if
     * the current user owns the group; group must be loaded.
     */
    public boolean isCanAddMember() {
        return group.isMemberAllowToInvite() || isAdmin(EMClient.getInstance().getCurrentUser()) || isCurrentOwner(group);
    }

    public boolean isCurrentAdmin() {
        synchronized (adminListString) {
            String currentUserName = EMClient.getInstance().getCurrentUser();
            for (String admin : adminListString) {
                if (currentUserName.equals(admin)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Null or empty names return false without a scan. The check holds the list's own lock, the
     * same one the load takes while clearing and refilling it.
     */
    public boolean isInBlackList(String name) {
        synchronized (blackList) {
            if (name == null || name.isEmpty()) {
                return false;
            }
            for (String blackStr : blackList) {
                if (name.equals(blackStr)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean isInMuteList(String name) {
        synchronized (muteList) {
            if (name == null || name.isEmpty()) {
                return false;
            }
            for (String muteStr : muteList) {
                if (name.equals(muteStr)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void loadInfoFromHx(final OnGetGroupInfoListener listener) {
        BackgroundTaskRunner.execute(new BackgroundTask() {
            // Ids still to fetch, filled in doInBackground and read in onResultUI; they belong to
            // this task, so each load starts with empty lists.
            public List<Long> adminIds = new ArrayList<>();
            public List<Long> memberIds = new ArrayList<>();
            public boolean hasMore = false;

            @Override
            public Object doInBackground() {
                //从服务器获取最新的群组信息
                try {
                    // Each later fetch sits in its own try, so a failure skips only the steps
                    // after it; the finally block still rebuilds the ids from whatever lists are
                    // current.
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    updateAdmin(group.getAdminList());
                    try {
                        // Fetches the first page only, with an empty cursor and a page size of 16;
                        // further pages are signalled through hasMore, not fetched here.
                        EMCursorResult<String> result = EMClient.getInstance()
                                .groupManager().fetchGroupMembers(group.getGroupId(), "", 16);
                        //获取数据，result.getData()
                        EMLog.d("GroupTools", "fetchGroupMembers result.size:" + result.getData().size());
                        // A non-empty cursor means more members remain on the server.
                        hasMore = result != null && result.getCursor() != null && !result.getCursor().isEmpty();
                        // An empty page keeps the previous member names instead of clearing them.
                        if (result.getData() != null && result.getData().size() > 0) {
                            memberListString.clear();
                            memberListString.addAll(result.getData());
                        }
                        try {
                            // Cleared under the lock, fetched without it, then refilled under it,
                            // so readers can briefly see an empty list; a failed fetch leaves it
                            // empty.
                            synchronized (muteList) {
                                muteList.clear();
                            }
                            // Only the keys of the returned map are kept, at most 200 of them.
                            ArrayList<String> mutes = new ArrayList<>(EMClient.getInstance().groupManager().fetchGroupMuteList(group.getGroupId(), 0, 200).keySet());
                            synchronized (muteList) {
                                muteList.addAll(mutes);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        synchronized (blackList) {
                            blackList.clear();
                        }
                        // The black list is fetched with the same cap of 200; an exception here is
                        // caught by the enclosing catch.
                        ArrayList<String> blacks = new ArrayList<>(EMClient.getInstance().groupManager().fetchGroupBlackList(group.getGroupId(), 0, 200));
                        synchronized (blackList) {
                            blackList.addAll(blacks);
                        }
                        Log.d(TAG, "blackList-->" + blackList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {


                    // Rebuilt from scratch on every load, even after a failed fetch.
                    mAllmemberIds.clear();
                    // Puts the owner at the front of the member names when it is not already
                    // there.
                    if (group != null && !memberListString.contains(group.getOwner())) {
                        memberListString.add(0, group.getOwner());
                    }

                    // The temp lists must be emptied before the isExist checks refill them with
                    // cached hits.
                    adminListTemp.clear();
                    memberListTemp.clear();
                    // Admin ids are checked against both caches, so an admin missing from
                    // mMemberList is also fetched as a member and shows up in the member list.
                    for (String adminStr : adminListString) {
                        long id = HxTools.huanxinName2id(adminStr);
                        mAllmemberIds.add(id);
                        if (!isExistAdmin(id)) {

                            adminIds.add(id);
                        }
                        if (!isExistMembers(id)) {
                            memberIds.add(id);
                        }
                    }

                    Log.d(TAG, "adminIds-->" + adminIds.size() + "  adminListTemp--->" + adminListTemp.size());
                    // Members need only the member check; an id already cached is copied to
                    // memberListTemp instead of being queued.
                    for (String memberStr : memberListString) {
                        long id = HxTools.huanxinName2id(memberStr);
                        mAllmemberIds.add(id);
                        if (!isExistMembers(id)) {

                            memberIds.add(id);
                        }
                    }
                }
                return hasMore;
            }

            @Override
            public void onResultUI(Object result) {
                // User-info loading starts before onGetHxGroup, so any immediate admin or member
                // callback for cached data fires first.
                loadUserInfo(listener, adminIds, memberIds);

                if (listener != null) {
                    listener.onGetHxGroup(hasMore);
                }
            }
        });

    }

    /**
     * The setters replace the list objects themselves, so later locks in isInBlackList and
     * isInMuteList are taken on the new lists.
     */
    public void setBlackList(ArrayList<String> blackList) {
        this.blackList = blackList;
    }

    public void setGroup(EMGroup group) {
        this.group = group;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemberList(ArrayList<UserVo> memberList) {
        this.mMemberList = memberList;
    }

    public void setMuteList(ArrayList<String> muteList) {
        this.muteList = muteList;
    }

    public void setOwnerList(ArrayList<UserVo> ownerList) {
        this.adminList = ownerList;
    }


    /**
     * Callbacks for one load: onGetAdmin and onGetMembers receive the resolved UserVo lists, and
     * onGetHxGroup receives whether more member pages exist.
     */
    public interface OnGetGroupInfoListener {
        void onGetAdmin(List<UserVo> admins);

        void onGetHxGroup(boolean more);

        void onGetMembers(List<UserVo> members);
    }
}
