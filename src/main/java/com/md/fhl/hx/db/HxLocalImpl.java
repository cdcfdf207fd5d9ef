/*
 * Implements HxLocal by opening a fresh DAO on the inherited getDb() for each call and running one
 * DAO operation. No DAO or result is kept between calls, and the only static state is TAG. Every
 * data method catches Exception and logs its message at debug level, so no failure reaches the
 * caller. Void methods then do nothing, lookups return null and the unread count returns 0. Many
 * operations pass UserManager.getUserId() so that rows are limited to the logged-in user. Others,
 * such as the temporary contact methods and the status and unread updates, pass no user id.
 * getTableSqls lists create statements for six tables.
 */
package com.md.fhl.hx.db;

import android.util.Log;

import com.hyphenate.easeui.domain.EaseUser;
import com.md.fhl.hx.bean.HxGroupInfo;
import com.md.fhl.hx.bean.InviteMessage;
import com.md.fhl.hx.bean.RobotUser;
import com.md.fhl.hx.db.dao.HxContactDao;
import com.md.fhl.hx.db.dao.HxContactTempDao;
import com.md.fhl.hx.db.dao.HxGroupDao;
import com.md.fhl.hx.db.dao.HxMsgsDao;
import com.md.fhl.hx.db.dao.RobotDao;
import com.md.fhl.hx.db.table.ContactTable;
import com.md.fhl.hx.db.table.ContactTempTable;
import com.md.fhl.hx.db.table.HxGroupTable;
import com.md.fhl.hx.db.table.HxMsgsTable;
import com.md.fhl.hx.db.table.PrefTable;
import com.md.fhl.hx.db.table.RobotTable;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HxLocalImpl extends HxLocal {

    /**
     * Log tag, which resolves to the simple class name "HxLocalImpl".
     */
    public static String TAG = HxLocalImpl.class.getSimpleName();

    /**
     * Updates by row id only, with no user filter. A failed update is swallowed, so the caller
     * cannot tell that it failed.
     */
    @Override
    public void updateMessageStatus(long id, int status) {
        try {
            new HxMsgsDao(getDb()).updateStatus(id, status);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void saveMessage(InviteMessage message) {
        try {
            HxMsgsDao dao = new HxMsgsDao(getDb());
            // Deduplicates on sender plus current user. A second invitation from the same sender
            // is dropped, so the existing row is neither replaced nor updated.
            if (!dao.exist(message.getFrom(), UserManager.getUserId())) {
                dao.insert(message);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public List<InviteMessage> getMessagesList() {
        try {
            return new HxMsgsDao(getDb()).select(UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * A failure yields 0, which looks the same as having no unread notifications.
     */
    @Override
    public int getUnreadNotifyCount() {
        try {
            return new HxMsgsDao(getDb()).getUnreadNotifyCount();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return 0;
    }

    @Override
    public void updateReadStatus() {
        try {
            new HxMsgsDao(getDb()).updateReadStatus();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Deletes the message with this string ID, but only within the current user's rows.
     */
    @Override
    public void deleteMessage(String ID) {
        try {
            new HxMsgsDao(getDb()).delete(ID, UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void deleteGroupMessage(String groupId) {
        try {
            new HxMsgsDao(getDb()).deleteByGroupId(groupId, UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Like the single-argument overload, but the DAO also filters on the sender.
     */
    @Override
    public void deleteGroupMessage(String groupId, String from) {
        try {
            new HxMsgsDao(getDb()).deleteByGroupId(groupId, from, UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void clearUnReadNotify() {
        try {
            new HxMsgsDao(getDb()).clearUnReadNotify();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * A plain bulk insert with no existence check, unlike saveContact. What happens to duplicate
     * usernames depends on the DAO and table.
     */
    @Override
    public void saveContactList(List<EaseUser> contactList) {
        try {
            new HxContactDao(getDb()).insert(contactList);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public Map<String, EaseUser> getContactList() {
        try {
            return new HxContactDao(getDb()).selectMap(UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public void saveGroups(List<HxGroupInfo> groupList) {
        try {
            new HxGroupDao(getDb()).insert(groupList);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * The value is used as a group id and is looked up together with the current user id.
     */
    @Override
    public HxGroupInfo getGroupInfo(String groupId) {
        try {
            return new HxGroupDao(getDb()).select(groupId, UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public void deleteContact(String username) {
        try {
            new HxContactDao(getDb()).delete(username, UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void saveContact(EaseUser user) {
        try {
            HxContactDao dao = new HxContactDao(getDb());
            // Acts as an upsert: an existing contact with the same username and the current user
            // is updated, otherwise a new row is inserted.
            if (dao.exist(user.getUsername(), UserManager.getUserId())) {
                dao.update(user);
            } else {
                dao.insert(user);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Insert only, with no existence check, unlike the update-or-insert in saveContact.
     */
    @Override
    public void saveGroup(HxGroupInfo hxGroupInfo) {
        try {
            new HxGroupDao(getDb()).insert(hxGroupInfo);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public Map<String, RobotUser> getRobotList() {
        try {
            return new RobotDao(getDb()).select(UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Reads from the main contact table, not the temporary one; use getTempContact for that store.
     */
    @Override
    public EaseUser getUserInfo(String username) {
        try {
            return new HxContactDao(getDb()).select(username, UserManager.getUserId());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * A bulk insert into the temporary store. Like saveContactList, it does not check for existing
     * rows.
     */
    @Override
    public void saveTempUserList(List<EaseUser> contactList) {
        try {
            new HxContactTempDao(getDb()).insert(contactList);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void saveTempUser(EaseUser user) {
        try {
            HxContactTempDao dao = new HxContactTempDao(getDb());
            // Existence is keyed on username alone. The temporary store is not split per user, so
            // a row written while one user is logged in is updated when another user saves the
            // same username.
            if (dao.exist(user.getUsername())) {
                dao.update(user);
            } else {
                dao.insert(user);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public EaseUser getTempContact(String username) {
        try {
            return new HxContactTempDao(getDb()).select(username);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public void deleteTempContact(String username) {
        try {
            new HxContactTempDao(getDb()).delete(username);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Passes the current user id first and the caller's id second, matching the DAO's argument
     * order.
     */
    @Override
    public List<InviteMessage> getMessagesList(long id) {
        try {
            return new HxMsgsDao(getDb()).select(UserManager.getUserId(), id);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Same as the one-argument form, with psize passed to the DAO as a third argument.
     */
    @Override
    public List<InviteMessage> getMessagesList(long id, int psize) {
        try {
            return new HxMsgsDao(getDb()).select(UserManager.getUserId(), id, psize);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Overrides the base class hook with six create statements, in this order: contacts, groups,
     * temporary contacts, messages, robots and preferences. PrefTable is used only here; no method
     * in this class reads or writes it.
     */
    @Override
    public List<String> getTableSqls() {
        List<String> sqls = new ArrayList<>();
        sqls.add(ContactTable.getCreateTableSqlOrder());
        sqls.add(HxGroupTable.getCreateTableSqlOrder());
        sqls.add(ContactTempTable.getCreateTableSqlOrder());
        sqls.add(HxMsgsTable.getCreateTableSqlOrder());
        sqls.add(RobotTable.getCreateTableSqlOrder());
        sqls.add(PrefTable.getCreateTableSqlOrder());
        return sqls;
    }
}
