/*
 * Reads and writes rows of a ranking table that a subclass names. The constructor runs
 * initTableName, so TABLE_NAME is set before any query is built. select gathers the rows that
 * share one creation time. insert writes a single row, and insertList writes many rows inside one
 * transaction; both go through insertNoTran.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.game.JxfhHistory;
import com.md.fhl.localDb.table.Jxfh_table;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking table with the columns of Jxfh_table; the subclass names the table in
 * initTableName.
 */
public abstract class JxfhDao extends BaseDbDao {

    /**
     * Set only by initTableName, and joined straight into every SQL string here.
     */
    public String TABLE_NAME;

    public JxfhDao(SQLiteDatabase db) {
        super(db);
        // This runs before the subclass's own field initialisers, so initTableName may only assign
        // constants and must not read subclass fields.
        initTableName();
    }

    public abstract void initTableName();

    /**
     * The rows of one ranking, by the time it was made.
     */
    public List<JxfhHistory> select(String createTime) throws Exception {
        List<JxfhHistory> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = super.query("select * from " + TABLE_NAME + " where " + Jxfh_table.CREATE_TIME + "=?;",
                    new String[]{createTime});
            while (c.moveToNext()) {
                JxfhHistory item = new JxfhHistory();
                item.id = c.getInt(c.getColumnIndex(Jxfh_table.ID));
                item.userId = c.getString(c.getColumnIndex(Jxfh_table.USER_ID));
                item.nickname = c.getString(c.getColumnIndex(Jxfh_table.NICKNAME));
                item.lp = c.getString(c.getColumnIndex(Jxfh_table.LP));
                item.useTime = c.getInt(c.getColumnIndex(Jxfh_table.USE_TIME));
                item.correctCount = c.getInt(c.getColumnIndex(Jxfh_table.CORRECT_COUNT));
                item.createTime = c.getString(c.getColumnIndex(Jxfh_table.CREATE_TIME));
                list.add(item);
            }
        } catch (Exception e) {
            // The failure is rethrown as a plain Exception that carries only the original message.
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * The id column is left out. The order of the six values must match the column list exactly.
     */
    private void insertNoTran(JxfhHistory item) {
        super.execute("insert into " + TABLE_NAME + "(" + Jxfh_table.USER_ID + "," + Jxfh_table.NICKNAME + ","
                        + Jxfh_table.LP + "," + Jxfh_table.USE_TIME + "," + Jxfh_table.CORRECT_COUNT + ","
                        + Jxfh_table.CREATE_TIME + ")values(?,?,?,?,?,?);",
                new Object[]{item.userId, item.nickname, item.lp, item.useTime, item.correctCount, item.createTime});
    }

    public void insert(JxfhHistory item) throws Exception {
        try {
            insertNoTran(item);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
     * none of the rows is kept. An empty list commits an empty transaction.
     */
    public void insertList(List<JxfhHistory> list) throws Exception {
        try {
            super.beginTransaction();
            for (JxfhHistory item : list) {
                insertNoTran(item);
            }
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }
}
