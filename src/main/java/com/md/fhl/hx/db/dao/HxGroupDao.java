/*
 * Caches the groups of each account in hx_group_table, with rows keyed by account id and groupId.
 * The list insert merges incoming groups into stored rows: it loads the stored row, replaces only
 * its name and updates it by _id. New groups are inserted under the account id from UserManager.
 * Reads map rows to HxGroupInfo, including _id, so the results can be passed back to update.
 * Failures are rethrown as plain Exceptions with the original message.
 */
package com.md.fhl.hx.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.hx.bean.HxGroupInfo;
import com.md.fhl.localDb.dao.BaseDbDao;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class HxGroupDao extends BaseDbDao {

    public HxGroupDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Upserts in one transaction. setTransactionSuccessful is reached only after every group has
     * been written, and the finally block always ends the transaction.
     */
    public void insert(List<HxGroupInfo> source) throws Exception {
        try {
            super.beginTransaction();
            for (HxGroupInfo model : source) {
                long userId = UserManager.getUserId();
                if (exist(model.groupId, userId)) {
                    // The stored row is updated instead of the incoming model, so its _id is known
                    // to getUpdateSql. Only groupName is taken from the incoming group.
                    HxGroupInfo stored = select(model.groupId, userId);
                    stored.setGroupName(model.getGroupName());
                    super.execute(getUpdateSql(stored));
                } else {
                    super.execute(getInsertString(model));
                }
            }
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    /**
     * Inserts without checking for an existing row with the same groupId and account.
     */
    public void insert(HxGroupInfo source) throws Exception {
        try {
            super.beginTransaction();
            super.execute(getInsertString(source));
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    /**
     * The UPDATE matches on source.id alone, so the object should come from select, which fills
     * that id from _id.
     */
    public void update(HxGroupInfo source) throws Exception {
        try {
            super.execute(getUpdateSql(source));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Rewrites only groupName. userId and groupId are left as stored.
     */
    private String getUpdateSql(HxGroupInfo source) {
        StringBuilder sb = new StringBuilder();
        sb.append("update hx_group_table set ").append("groupName=").append(quote(source.getGroupName()))
                .append(" where ").append("_id =").append(source.id).append(";");
        return sb.toString();
    }

    /**
     * The account id comes from UserManager and is not taken from the group object, so rows always
     * land under the current account.
     */
    private String getInsertString(HxGroupInfo source) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into hx_group_table(").append("userId").append(",").append("groupId")
                .append(",").append("groupName").append(")").append("values(")
                .append(UserManager.getUserId()).append(",").append(quote(source.getGroupId())).append(",")
                .append(quote(source.getGroupName())).append(")").append(";");
        return sb.toString();
    }

    /**
     * Takes the account id as an int, while exist and the single select take a long.
     */
    public void delete(String groupId, int userId) throws Exception {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("delete from hx_group_table where ").append("userId=").append(userId).append(" and ")
                    .append("groupId='").append(escape(groupId)).append("'").append(";");
            super.execute(sb.toString());
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * No WHERE clause, so the groups of every account are removed.
     */
    public void clear() throws Exception {
        try {
            super.execute("delete from hx_group_table;");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Returns an empty list, not null, when the account has no groups.
     */
    public List<HxGroupInfo> select(int userId) throws Exception {
        Cursor cursor = null;
        List<HxGroupInfo> list = null;
        try {
            list = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_group_table ").append("where ").append("userId=").append(userId)
                    .append(";");
            cursor = super.query(sb.toString());
            for (boolean cr = cursor.moveToFirst(); cr; cr = cursor.moveToNext()) {
                list.add(getGroupInfo(cursor));
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return list;
    }

    /**
     * Returns the first matching row, or null when the account has no such group.
     */
    public HxGroupInfo select(String groupId, long userId) throws Exception {
        Cursor cursor = null;
        HxGroupInfo groupInfo = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_group_table ").append("where ").append("userId=").append(userId)
                    .append(" and ").append("groupId='").append(escape(groupId)).append("'").append(";");
            cursor = super.query(sb.toString());
            if (cursor.moveToFirst()) {
                groupInfo = getGroupInfo(cursor);
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return groupInfo;
    }

    /**
     * Selects only _id and checks the row count. The cursor is closed in finally on both return
     * paths.
     */
    public boolean exist(String groupId, long userId) throws Exception {
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select ").append("_id from hx_group_table ").append("where ").append("userId=")
                    .append(userId).append(" and ").append("groupId='").append(escape(groupId)).append("'")
                    .append(";");
            cursor = super.query(sb.toString());
            if (cursor.getCount() != 0) {
                return true;
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return false;
    }

    /**
     * Reads _id with getInt into the id that getUpdateSql later matches on.
     */
    private HxGroupInfo getGroupInfo(Cursor cursor) {
        HxGroupInfo groupInfo = new HxGroupInfo();
        groupInfo.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
        groupInfo.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
        groupInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        return groupInfo;
    }

    // 转义单引号，防止拼接到 SQL 字面量中时被注入
    private static String escape(String value) {
        // Doubles single quotes so a groupId such as a'b becomes a''b inside the quoted literal.
        // Null stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
