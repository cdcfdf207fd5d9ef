// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): a group as the
// in-memory chat service keeps it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Its fields are package-private, so only the in-memory service and managers of this package fill
 * them, where the SDK fills a group from its server's answers.
 */
public class EMGroup {
    final String groupId;
    String groupName = "";
    String description = "";
    String announcement = "";
    String extension = "";
    String owner;
    EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    int maxUsers = 200;
    final Set<String> members = new LinkedHashSet<>();
    final Set<String> admins = new LinkedHashSet<>();
    final Set<String> blackList = new LinkedHashSet<>();
    final Set<String> muteList = new LinkedHashSet<>();
    final List<EMMucSharedFile> sharedFiles = new ArrayList<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    boolean contains(String user) {
        return user != null && (user.equals(owner) || members.contains(user) || admins.contains(user));
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getExtension() {
        return extension;
    }

    public String getOwner() {
        return owner;
    }

    /** The members who are neither owner nor admin. */
    public List<String> getMembers() {
        List<String> list = new ArrayList<>();
        for (String m : members) if (!m.equals(owner) && !admins.contains(m)) list.add(m);
        return list;
    }

    public List<String> getAdminList() {
        return new ArrayList<>(admins);
    }

    public List<String> getBlackList() {
        return new ArrayList<>(blackList);
    }

    public List<String> getMuteList() {
        return new ArrayList<>(muteList);
    }

    public int getMemberCount() {
        Set<String> all = new LinkedHashSet<>(members);
        all.addAll(admins);
        if (owner != null) all.add(owner);
        return all.size();
    }

    public int getMaxUserCount() {
        return maxUsers;
    }

    public boolean isPublic() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin
                || style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
    }

    public boolean isMemberAllowToInvite() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite
                || style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    public boolean isMembersOnly() {
        return style != EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    public boolean isMsgBlocked() {
        return EMClient.getInstance().service().isBlocked(groupId);
    }

    @Override
    public String toString() {
        return groupName;
    }
}
