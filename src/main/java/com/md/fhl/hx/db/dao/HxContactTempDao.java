/*
 * Keeps a single contact list in hx_contact_temp_table that is not split by account. Rows are
 * found by userName, and updates target the row's _id. Each insert or update stamps add_time with
 * the current epoch milliseconds, stored as text and parsed back into EaseUser.addTime on read.
 * The update paths must first copy the stored _id onto the model through select, because
 * getUpdateSql writes by id. All failures are rethrown as plain Exceptions that carry only the
 * message.
 */
package com.md.fhl.hx.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.md.fhl.localDb.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HxContactTempDao extends BaseDbDao {
    public static final String TAG = "HxContactTempDao";


    public HxContactTempDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Same single-transaction upsert as the contact table, keyed only by userName. The existence
     * check looks up the name, and getUpdateSql locates the row by source.id, which is taken from
     * the stored row first.
     */
    public void insert(List<EaseUser> source) throws Exception {
        try {
            super.beginTransaction();
            for (EaseUser model : source) {
                if (exist(model.getUsername())) {
                    // The incoming model has no stored id of its own, so the _id of the existing
                    // row is copied onto it. Without this, getUpdateSql would write against
                    // whatever id the model already held.
                    model.setId(select(model.getUsername()).id);
                    super.execute(getUpdateSql(model));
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
     * Inserts without checking for an existing row of the same name, unlike the list overload.
     */
    public void insert(EaseUser source) throws Exception {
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
     * Precondition: a row with this userName must exist. Otherwise select returns null, reading
     * its id fails, and the failure is rethrown as Exception.
     */
    public void update(EaseUser source) throws Exception {
        try {
            source.setId(select(source.getUsername()).id);
            super.execute(getUpdateSql(source));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Besides the display fields, add_time is reset to the current time, so an update counts as
     * fresh activity. The WHERE clause uses _id alone, so source.id must already hold the stored
     * row's id.
     */
    private String getUpdateSql(EaseUser source) {
        StringBuilder sb = new StringBuilder();
        sb.append("update hx_contact_temp_table set ")
                .append("nickName=").append(quote(source.getNickname())).append(",")
                .append("letter=").append(quote(source.getInitialLetter())).append(",")
                .append("avatarUrl=").append(quote(source.getAvatar())).append(",")
                .append("add_time=").append(quote(System.currentTimeMillis() + ""))
                .append(" where ")
                .append("_id =").append(source.id)
                .append(";");
        return sb.toString();
    }

    /**
     * add_time is written as the decimal text of System.currentTimeMillis, passed through quote
     * like the other values; getEaseUser parses it back with Long.parseLong.
     */
    private String getInsertString(EaseUser source) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into hx_contact_temp_table(")
                .append("userName").append(",").append("nickName").append(",")
                .append("letter").append(",")
                .append("avatarUrl").append(",")
                .append("add_time")
                .append(")").append("values(")
                .append(quote(source.getUsername())).append(",")
                .append(quote(source.getNickname())).append(",")
                .append(quote(source.getInitialLetter())).append(",")
                .append(quote(source.getAvatar())).append(",")
                .append(quote(System.currentTimeMillis() + "")).append(")")
                .append(";");
        return sb.toString();
    }


    /**
     * Removes every row with this userName, since the table has no account column.
     */
    public void delete(String userName) throws Exception {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("delete from hx_contact_temp_table where ")
                    .append("userName='").append(escape(userName)).append("'")
                    .append(";");
            super.execute(sb.toString());
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Empties the whole temp table.
     */
    public void clear() throws Exception {
        try {
            super.execute("delete from hx_contact_temp_table;");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }


    /**
     * Returns every row as a list; the list is empty, not null, when the table has no rows.
     */
    public List<EaseUser> select() throws Exception {
        Cursor cursor = null;
        List<EaseUser> list = null;
        try {
            list = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_contact_temp_table")
                    .append(";");
            cursor = super.query(sb.toString());
            for (boolean cr = cursor.moveToFirst(); cr; cr = cursor.moveToNext()) {
                list.add(getEaseUser(cursor));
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
     * Builds the same map as the contact table version, but over the whole table. A later row with
     * a duplicate userName replaces the earlier one.
     */
    public Map<String, EaseUser> selectMap() throws Exception {
        Cursor cursor = null;
        Map<String, EaseUser> map = null;
        try {
            map = new Hashtable<String, EaseUser>();
            EaseUser entry;
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_contact_temp_table")
                    .append(";");
            cursor = super.query(sb.toString());
            for (boolean cr = cursor.moveToFirst(); cr; cr = cursor.moveToNext()) {
                entry = getEaseUser(cursor);
                // 特殊条目不设首字母，其余联系人生成首字母
                if (entry.getUsername().equals("item_new_friends")
                        || entry.getUsername().equals("item_groups")
                        || entry.getUsername().equals("item_chatroom")
                        || entry.getUsername().equals("item_robots")) {
                    entry.setInitialLetter("");
                } else {
                    EaseCommonUtils.setUserInitialLetter(entry);
                }
                // Hashtable refuses null keys and values; a null userName would already have
                // thrown at the equals checks above.
                map.put(entry.getUsername(), entry);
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
        return map;
    }

    /**
     * Returns the first row with this name, including its _id, or null when there is none. Both
     * update paths depend on that id.
     */
    public EaseUser select(String userName) throws Exception {
        Cursor cursor = null;
        EaseUser entry = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_contact_temp_table where ")
                    .append("userName='").append(escape(userName)).append("'")
                    .append(";");
            cursor = super.query(sb.toString());
            if (cursor.moveToFirst()) {
                entry = getEaseUser(cursor);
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
        return entry;
    }

    /**
     * True when at least one row has this name. The cursor is closed in finally even on the early
     * return.
     */
    public boolean exist(String userName) throws Exception {
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select ").append("_id from hx_contact_temp_table where ")
                    .append("userName='").append(escape(userName)).append("'")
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
     * Also reads _id and add_time, which the update paths and addTime consumers rely on.
     */
    private EaseUser getEaseUser(Cursor cursor) {
        String username = cursor.getString(cursor.getColumnIndex("userName"));
        EaseUser user = new EaseUser(username);
        user.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        user.setNickname(cursor.getString(cursor.getColumnIndex("nickName")));
        user.setAvatar(cursor.getString(cursor.getColumnIndex("avatarUrl")));
        user.setInitialLetter(cursor.getString(cursor.getColumnIndex("letter")));
        String addTime = cursor.getString(cursor.getColumnIndex("add_time"));
        // Null or empty add_time leaves addTime unchanged. Non-numeric text makes parseLong throw,
        // and the calling select then rethrows that as Exception.
        if (addTime != null && !addTime.equals(""))
            user.addTime = Long.parseLong(addTime);
        return user;
    }

    // 转义单引号，防止拼接到 SQL 字面量中时被注入
    private static String escape(String value) {
        // Example: a'b becomes a''b. A null input stays null.
        return value == null ? null : value.replace("'", "''");
    }

}
