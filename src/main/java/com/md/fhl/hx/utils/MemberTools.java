/*
 * Answers the same permission and flag questions as GroupTools, but from lists handed to the
 * constructor instead of loading them. Admins are held as UserVo entries, so admin checks compare
 * numeric ids, and converts them to names through HxTools.id2huanxinName when the logged-in user
 * is involved. Each lock is taken on the list object that was passed in, and the group must be
 * non-null for the owner and invite checks.
 */
package com.md.fhl.hx.utils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.tools.HxTools;

import java.util.List;

public class MemberTools {
    public List<UserVo> adminList;
    public EMGroup mEMGroup;
    public List<String> muteList;
    public List<String> blackList;

    public MemberTools(List<UserVo> ownerList, EMGroup group, List<String> muteList, List<String> blackList) {
        this.adminList = ownerList;
        this.mEMGroup = group;
        this.muteList = muteList;
        this.blackList = blackList;
    }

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

    public boolean[] getMuteListVisibilities() {
        boolean[] visibilities = {
                false,
                isCurrentOwner(mEMGroup),
                false,
                true,
                true,
                false,
                false,
                true
        };
        return visibilities;
    }

    public boolean[] getNormalVisibilities() {
        if (isCurrentOwner(mEMGroup)) {
            return new boolean[]{true, true, false, true, false, false, true, true};
        } else if (isCurrentAdmin()) {
            return new boolean[]{false, false, false, true, false, false, true, true};
        } else {
            return new boolean[]{false, false, false, false, false, false, false, false};
        }
    }

    /**
     * Compares numeric ids while holding the admin list's lock.
     */
    public boolean isAdmin(long id) {

        synchronized (adminList) {
            for (UserVo admin : adminList) {
                if (id == admin.id) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Both overloads apply the same rule; the admin test uses the given id, not the current user.
     * The UserVo overload reads its id, so it needs a non-null userVo.
     */
    public boolean isCanAddMember(long id) {
        return mEMGroup.isMemberAllowToInvite() || isAdmin(id) || isCurrentOwner(mEMGroup);
    }

    public boolean isCanAddMember(UserVo userVo) {
        return mEMGroup.isMemberAllowToInvite() || isAdmin(userVo.id) || isCurrentOwner(mEMGroup);
    }

    /**
     * Converts each admin id to a name and compares it with the logged-in user, so an admin
     * matches only when that converted name equals the current EMClient user string.
     */
    public boolean isCurrentAdmin() {
        synchronized (adminList) {
            String currentUserName = EMClient.getInstance().getCurrentUser();
            for (UserVo admin : adminList) {
                if (currentUserName.equals(HxTools.id2huanxinName(admin.id))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same rule as GroupTools.isCurrentOwner: an empty or missing owner name never matches.
     */
    public boolean isCurrentOwner(EMGroup group) {
        String owner = group.getOwner();
        if (owner == null || owner.isEmpty()) {
            return false;
        }
        String currentUserName = EMClient.getInstance().getCurrentUser();
        return owner.equals(currentUserName);
    }

    /**
     * Null or empty names return false before any scan; the loop runs under the black list's lock.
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

}
