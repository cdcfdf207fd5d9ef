/*
 * Keeps user_table rows in step with UserInfo objects. Reads turn each cursor row into a UserInfo
 * through its cursor constructor. insert and update share one parameter array from values, so both
 * statements depend on the same column order. Every failure is rethrown as a plain Exception.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.localDb.table.UserTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to user_table, one row a user, keyed on userId.
 */
public class UserDao extends BaseDbDao {

    public UserDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Null when no row has this userId.
     */
    public UserInfo select(long userId) throws Exception {
        Cursor c = null;
        try {
            c = super.query("select * from " + UserTable.TABLE_NAME + " where " + UserTable.USER_ID + "=?;",
                    new String[]{String.valueOf(userId)});
            // Only the first matching row is read. Any further rows with the same userId are
            // ignored.
            return c.moveToFirst() ? new UserInfo(c) : null;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Every user in the table, or an empty list when the table has none.
     */
    public List<UserInfo> select() throws Exception {
        List<UserInfo> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = super.query("select * from " + UserTable.TABLE_NAME + ";");
            while (c.moveToNext()) {
                list.add(new UserInfo(c));
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * userId comes last so that one array serves both statements. For insert it fills the last
     * column, and for update it fills the where placeholder after the eleven set values.
     * Reordering the array breaks both.
     */
    private Object[] values(UserInfo u) {
        return new Object[]{u.userName, u.password, u.nickName, u.mobile, u.token, u.gender, u.signature,
                u.birthday, u.inviteCode, u.openId, u.avatarUrl, u.userId};
    }

    public void insert(UserInfo u) throws Exception {
        try {
            super.execute("insert into " + UserTable.TABLE_NAME + "(" + UserTable.USER_NAME + ","
                    + UserTable.PASSWORD + "," + UserTable.NICK_NAME + "," + UserTable.MOBILE + ","
                    + UserTable.TOKEN + "," + UserTable.GENDER + "," + UserTable.SIGNATURE + ","
                    + UserTable.BIRTHDAY + "," + UserTable.INVITE_CODE + "," + UserTable.OPEN_ID + ","
                    + UserTable.AVATAR_URL + "," + UserTable.USER_ID + ")values(?,?,?,?,?,?,?,?,?,?,?,?);", values(u));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * The row is matched on u.userId. When no row has that id, nothing changes and nothing is
     * thrown.
     */
    public void update(UserInfo u) throws Exception {
        try {
            super.execute("update " + UserTable.TABLE_NAME + " set " + UserTable.USER_NAME + "=?,"
                    + UserTable.PASSWORD + "=?," + UserTable.NICK_NAME + "=?," + UserTable.MOBILE + "=?,"
                    + UserTable.TOKEN + "=?," + UserTable.GENDER + "=?," + UserTable.SIGNATURE + "=?,"
                    + UserTable.BIRTHDAY + "=?," + UserTable.INVITE_CODE + "=?," + UserTable.OPEN_ID + "=?,"
                    + UserTable.AVATAR_URL + "=? where " + UserTable.USER_ID + "=?;", values(u));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Deleting an id that has no row does nothing.
     */
    public void delete(long userId) throws Exception {
        try {
            super.execute("delete from " + UserTable.TABLE_NAME + " where " + UserTable.USER_ID + "=?;",
                    new Object[]{userId});
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }
}
