// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): groups on the
// in-memory chat service. A group that the app's backend names but the service has not seen yet
// is made when someone joins it.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private final EMClient client;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    private String user() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not signed in");
        return user;
    }

    private EMGroup existing(String groupId) throws HyphenateException {
        EMGroup g = client.service().group(groupId, false);
        if (g == null) throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        return g;
    }

    private void requireOwnerOrAdmin(EMGroup g) throws HyphenateException {
        String user = user();
        if (!user.equals(g.owner) && !g.admins.contains(user)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the group's owner or admin");
        }
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<>();
        String user = client.getCurrentUser();
        if (user == null) return list;
        synchronized (client.service()) {
            for (EMGroup g : client.service().groups.values()) if (g.contains(user)) list.add(g);
        }
        return list;
    }

    public EMGroup getGroup(String groupId) {
        EMGroup g = client.service().group(groupId, false);
        return g != null && g.contains(client.getCurrentUser()) ? g : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        user();
        return existing(groupId);
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        user();
        return getAllGroups();
    }

    /**
     * This body is empty: groups already live in the in-memory service. The SDK loads the saved
     * groups from its local database here.
     */
    public void loadAllGroups() {
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        String user = user();
        EMGroup g = client.service().group(client.service().newId(), true);
        g.groupName = groupName == null ? "" : groupName;
        g.description = desc == null ? "" : desc;
        g.owner = user;
        if (option != null) {
            g.style = option.style;
            g.maxUsers = option.maxUsers;
            g.extension = option.extField == null ? "" : option.extField;
        }
        if (allMembers != null) {
            for (String m : allMembers) if (m != null && !m.equals(user)) g.members.add(m);
        }
        return g;
    }

    /**
     * This accepts any group id and joins without checking the group's style. A new group's first
     * joiner becomes its owner. The SDK's joinGroup fails for an unknown id and is meant for
     * public open-join groups.
     */
    public EMGroup joinGroup(String groupId) throws HyphenateException {
        String user = user();
        EMGroup g = client.service().group(groupId, true);
        if (g.owner == null) {
            g.owner = user;
        } else {
            g.members.add(user);
        }
        return g;
    }

    /**
     * This joins at once, so the reason is ignored and no owner or admin sees an application. In
     * the SDK, this sends a request that waits for approval.
     */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        joinGroup(groupId);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String user = user();
        EMGroup g = existing(groupId);
        if (!g.contains(user)) throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not in group " + groupId);
        if (user.equals(g.owner)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can't leave; destroy the group");
        }
        g.members.remove(user);
        g.admins.remove(user);
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        String user = user();
        EMGroup g = existing(groupId);
        if (!user.equals(g.owner)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the owner");
        client.service().groups.remove(groupId);
        client.chatManager().deleteConversation(groupId, true);
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.members.addAll(Arrays.asList(newMembers));
    }

    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        String user = user();
        EMGroup g = existing(groupId);
        if (!g.contains(user)) throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not in group " + groupId);
        g.members.addAll(Arrays.asList(beInvitedUsernames));
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.members.add(username);
    }

    public void declineApplication(String username, String groupId, String reason) throws HyphenateException {
        requireOwnerOrAdmin(existing(groupId));
    }

    public EMGroup acceptInvitation(String groupId, String inviter) throws HyphenateException {
        return joinGroup(groupId);
    }

    /**
     * This only checks that someone is signed in. Nothing is recorded, and the inviter is not
     * told.
     */
    public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
        user();
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.groupName = changedGroupName;
    }

    public void changeGroupDescription(String groupId, String desc) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.description = desc;
    }

    public EMGroup updateGroupExtension(String groupId, String extension) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.extension = extension;
        return g;
    }

    public String fetchGroupAnnouncement(String groupId) throws HyphenateException {
        return existing(groupId).announcement;
    }

    public void asyncUpdateGroupAnnouncement(String groupId, String announcement, EMCallBack callback) {
        try {
            EMGroup g = existing(groupId);
            requireOwnerOrAdmin(g);
            g.announcement = announcement;
            for (EMGroupChangeListener l : listeners) l.onAnnouncementChanged(groupId, announcement);
            if (callback != null) callback.onSuccess();
        } catch (HyphenateException e) {
            if (callback != null) callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        EMChatService.setOf(client.service().blockedGroups, user()).add(existing(groupId).groupId);
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        EMChatService.setOf(client.service().blockedGroups, user()).remove(groupId);
    }

    /** Members page by page; the cursor is the index of the next member, "" after the last page. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        List<String> all = existing(groupId).getMembers();
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + Math.max(1, pageSize));
        List<String> page = new ArrayList<>(all.subList(Math.min(from, to), to));
        return new EMCursorResult<>(page, to < all.size() ? String.valueOf(to) : "");
    }

    /**
     * This ignores paging and gives every muted member Long.MAX_VALUE as the expiry. The SDK
     * returns each member's real mute expiry, one page at a time.
     */
    public Map<String, Long> fetchGroupMuteList(String groupId, int pageNum, int pageSize) throws HyphenateException {
        Map<String, Long> map = new LinkedHashMap<>();
        for (String m : existing(groupId).muteList) map.put(m, Long.MAX_VALUE);
        return map;
    }

    /**
     * pageNum and pageSize are ignored here, so the whole block list comes back at once.
     */
    public List<String> fetchGroupBlackList(String groupId, int pageNum, int pageSize) throws HyphenateException {
        return existing(groupId).getBlackList();
    }

    public EMGroup addGroupAdmin(String groupId, String admin) throws HyphenateException {
        EMGroup g = existing(groupId);
        if (!user().equals(g.owner)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the owner");
        g.members.remove(admin);
        g.admins.add(admin);
        for (EMGroupChangeListener l : listeners) l.onAdminAdded(groupId, admin);
        return g;
    }

    public EMGroup removeGroupAdmin(String groupId, String admin) throws HyphenateException {
        EMGroup g = existing(groupId);
        if (!user().equals(g.owner)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the owner");
        if (g.admins.remove(admin)) g.members.add(admin);
        for (EMGroupChangeListener l : listeners) l.onAdminRemoved(groupId, admin);
        return g;
    }

    public EMGroup changeOwner(String groupId, String newOwner) throws HyphenateException {
        EMGroup g = existing(groupId);
        String old = g.owner;
        if (!user().equals(old)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the owner");
        if (!g.contains(newOwner)) throw new HyphenateException(EMError.GROUP_NOT_JOINED, newOwner + " is not in the group");
        g.members.remove(newOwner);
        g.admins.remove(newOwner);
        g.owner = newOwner;
        g.members.add(old);
        for (EMGroupChangeListener l : listeners) l.onOwnerChanged(groupId, newOwner, old);
        return g;
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        if (username.equals(g.owner)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "can't remove the owner");
        g.members.remove(username);
        g.admins.remove(username);
    }

    /**
     * The duration is ignored, so a mute lasts until unMuteGroupMembers is called. In the SDK, a
     * mute ends by itself when the duration has passed.
     */
    public EMGroup muteGroupMembers(String groupId, List<String> muteMembers, long duration) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.muteList.addAll(muteMembers);
        return g;
    }

    public EMGroup unMuteGroupMembers(String groupId, List<String> members) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.muteList.removeAll(members);
        return g;
    }

    public void blockUser(String groupId, String username) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.members.remove(username);
        g.admins.remove(username);
        g.blackList.add(username);
    }

    public void unblockUser(String groupId, String username) throws HyphenateException {
        EMGroup g = existing(groupId);
        requireOwnerOrAdmin(g);
        g.blackList.remove(username);
    }

    /** The group's shared files, a page at a time (none are uploaded here). */
    public void asyncFetchGroupSharedFileList(String groupId, int pageNum, int pageSize,
                                              com.hyphenate.EMValueCallBack<List<EMMucSharedFile>> callback) {
        try {
            List<EMMucSharedFile> all = new ArrayList<>(existing(groupId).sharedFiles);
            int from = Math.max(0, (pageNum - 1) * pageSize);
            int to = Math.min(all.size(), from + pageSize);
            callback.onSuccess(from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<EMMucSharedFile>());
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }
}
