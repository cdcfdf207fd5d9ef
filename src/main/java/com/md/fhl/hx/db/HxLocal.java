/*
 * Declares the local storage operations for chat data on top of SqliteDbManager. These cover
 * invitation messages, contacts, a separate temporary contact store, groups and robot users.
 * getInstance creates an HxLocalImpl on the first call and returns that same object afterwards.
 * Callers therefore share one store rather than constructing their own.
 */
package com.md.fhl.hx.db;

import com.hyphenate.easeui.domain.EaseUser;
import com.md.fhl.hx.bean.HxGroupInfo;
import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.bean.RobotUser;

import java.util.List;
import java.util.Map;

import unnamed.SqliteDbManager;

public abstract class HxLocal extends SqliteDbManager {
    public static HxLocal instance = null;

    /**
     * The public instance field is checked first, so an object assigned to it directly is returned
     * in place of a new HxLocalImpl.
     */
    public static HxLocal getInstance() {
        if (instance == null) {
            instance = new HxLocalImpl();
        }
        return instance;
    }

    public abstract void updateMessageStatus(long id, int status);

    public abstract void saveMessage(InviteMessage information);

    public abstract List<InviteMessage> getMessagesList();

    public abstract int getUnreadNotifyCount();

    public abstract void updateReadStatus();

    public abstract void deleteMessage(String ID);

    public abstract void deleteGroupMessage(String groupId);

    /**
     * Overload that narrows the group deletion to messages from one sender.
     */
    public abstract void deleteGroupMessage(String groupId, String from);

    public abstract void clearUnReadNotify();

    public abstract void saveContactList(List<EaseUser> contactList);

    public abstract Map<String, EaseUser> getContactList();

    public abstract void saveGroups(List<HxGroupInfo> groupList);

    /**
     * The parameter is named groupName here, but the implementation passes it to the group lookup
     * as a group id.
     */
    public abstract HxGroupInfo getGroupInfo(String groupName);

    public abstract void deleteContact(String username);

    public abstract void saveContact(EaseUser user);

    public abstract void saveGroup(HxGroupInfo hxGroupInfo);

    public abstract Map<String, RobotUser> getRobotList();

    public abstract EaseUser getUserInfo(String username);

    public abstract void saveTempUserList(List<EaseUser> contactList);

    public abstract void saveTempUser(EaseUser user);

    public abstract EaseUser getTempContact(String username);

    public abstract void deleteTempContact(String username);

    /**
     * These overloads take an id, and in the second form a page size psize. The implementation
     * forwards both to the message DAO after the current user id.
     */
    public abstract List<InviteMessage> getMessagesList(long id);

    public abstract List<InviteMessage> getMessagesList(long id, int psize);
}
