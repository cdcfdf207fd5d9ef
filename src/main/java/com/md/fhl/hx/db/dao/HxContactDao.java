/*
 * Keeps a per-account contact cache in hx_contact_table. Each row is keyed by the account id from
 * UserManager plus the contact's userName. Writes build SQL text by concatenation: string values
 * pass through the inherited quote helper, and names used in WHERE clauses go through escape.
 * Reads turn cursor rows into EaseUser objects, either as a list or as a map keyed by userName
 * with initial letters recomputed. Every failure is rethrown as a plain Exception that carries
 * only the original message.
 */
package com.md.fhl.hx.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.md.fhl.localDb.dao.BaseDbDao;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HxContactDao extends BaseDbDao {

    public HxContactDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Upserts the whole list inside one transaction: each contact is updated when exist finds a
     * row for it under the current account, and inserted otherwise. The finally block always ends
     * the transaction, and setTransactionSuccessful is reached only when every statement has run.
     */
    public void insert(List<EaseUser> source) throws Exception {
        try {
            super.beginTransaction();
            for (EaseUser model : source) {
                // Read on each pass. getUpdateSql reads UserManager.getUserId again itself, so the
                // existence check and the UPDATE both rely on the same account id.
                long userId = UserManager.getUserId();
                if (exist(model.getUsername(), userId)) {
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
     * Unlike the list overload, no existence check is made, so calling this for a name already
     * stored under the account attempts a second INSERT.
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
     * Targets the current account's row with this userName. This code raises no error when no row
     * matches.
     */
    public void update(EaseUser source) throws Exception {
        try {
            super.execute(getUpdateSql(source));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Only nickName, letter and avatarUrl are rewritten; userId and userName appear only in the
     * WHERE clause. Example: username a'b produces where userId=7 and userName='a''b' when the
     * account id is 7.
     */
    private String getUpdateSql(EaseUser source) {
        StringBuilder sb = new StringBuilder();
        sb.append("update hx_contact_table set ")
                .append("nickName=").append(quote(source.getNickname())).append(",")
                .append("letter=").append(quote(source.getInitialLetter())).append(",")
                .append("avatarUrl=").append(quote(source.getAvatar()))
                .append(" where ").append("userId=").append(UserManager.getUserId())
                .append(" and ").append("userName='").append(escape(source.getUsername())).append("'")
                .append(";");
        return sb.toString();
    }

    /**
     * The column list and the value list must stay in the same order. userName goes through quote
     * here rather than escape, because it is a value and not a WHERE literal.
     */
    private String getInsertString(EaseUser source) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into hx_contact_table(")
                .append("userId").append(",").append("userName").append(",")
                .append("nickName").append(",").append("letter").append(",")
                .append("avatarUrl").append(")").append("values(")
                .append(UserManager.getUserId()).append(",")
                .append(quote(source.getUsername())).append(",")
                .append(quote(source.getNickname())).append(",")
                .append(quote(source.getInitialLetter())).append(",")
                .append(quote(source.getAvatar())).append(")").append(";");
        return sb.toString();
    }


    /**
     * Takes the account id as a parameter instead of reading UserManager, so it can delete under
     * any account.
     */
    public void delete(String userName, long userId) throws Exception {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("delete from hx_contact_table where ")
                    .append("userId=").append(userId)
                    .append(" and ").append("userName='").append(escape(userName)).append("'")
                    .append(";");
            super.execute(sb.toString());
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * No WHERE clause, so the rows of every account are removed, not only the current one.
     */
    public void clear() throws Exception {
        try {
            super.execute("delete from hx_contact_table;");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }


    /**
     * Returns an empty list, not null, when the account has no rows.
     */
    public List<EaseUser> select(long userId) throws Exception {
        Cursor cursor = null;
        List<EaseUser> list = null;
        try {
            list = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_contact_table ")
                    .append("where ")
                    .append("userId=").append(userId)
                    .append(";");
            cursor = super.query(sb.toString());
            // moveToFirst returns false on an empty cursor, so the body never runs in that case;
            // each later moveToNext advances until the rows run out.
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
     * When two rows share a userName, the later row overwrites the earlier one in the map.
     */
    public Map<String, EaseUser> selectMap(long userId) throws Exception {
        Cursor cursor = null;
        Map<String, EaseUser> map = null;
        try {
            map = new Hashtable<String, EaseUser>();
            EaseUser entry;
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_contact_table ")
                    .append("where ")
                    .append("userId=").append(userId)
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
                // Hashtable rejects null keys and values. A row with a null userName would already
                // have failed at the equals checks above, and either failure surfaces as the
                // wrapped Exception.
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
     * Reads only the first matching row. It returns null when no row matches, so callers must
     * check before use.
     */
    public EaseUser select(String userName, long userId) throws Exception {
        Cursor cursor = null;
        EaseUser entry = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from hx_contact_table ").append("where ")
                    .append("userId=").append(userId).append(" and ")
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
     * Selects only _id and tests the row count. The return inside try still runs the finally
     * block, so the cursor is closed on both outcomes.
     */
    public boolean exist(String userName, long userId) throws Exception {
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select ").append("_id from hx_contact_table ")
                    .append("where ")
                    .append("userId=").append(userId).append(" and ")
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
     * Unlike the temp-table reader, this one does not read _id, so the returned user's id is not
     * taken from the row.
     */
    private EaseUser getEaseUser(Cursor cursor) {

        String username = cursor.getString(cursor.getColumnIndex("userName"));
        EaseUser user = new EaseUser(username);
        user.setNickname(cursor.getString(cursor.getColumnIndex("nickName")));
        user.setAvatar(cursor.getString(cursor.getColumnIndex("avatarUrl")));
        user.setInitialLetter(cursor.getString(cursor.getColumnIndex("letter")));
        return user;
    }

    // 转义单引号，防止拼接到 SQL 字面量中时被注入
    private static String escape(String value) {
        // Doubles each single quote, e.g. O'Neil becomes O''Neil. A null input stays null, and
        // StringBuilder then appends it as the four letters null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

}
