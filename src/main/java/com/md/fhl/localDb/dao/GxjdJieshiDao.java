/*
 * Reads and deletes rows of a caller-named explanation table through the query and execute helpers
 * inherited from BaseDbDao, building each SQL statement by joining the table name and integer id
 * into the text. Read methods walk the returned cursor from its first row and turn each row into a
 * GxjdJieshi via getGxjdJieshi, which reads the id, yw, jieshi and qishi columns by name. The
 * public methods rethrow failures as a plain Exception carrying only the original message, and
 * each query closes its cursor in a finally block.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.gxjd.GxjdJieshi;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

/**
 * 解释表的读写
 */
public class GxjdJieshiDao extends BaseDbDao {
    public GxjdJieshiDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 获取解释表的全部记录
     * @param tableName 解释表名
     * @return List<GxjdJieshi>
     * @throws Exception Exception
     */
    public List<GxjdJieshi> getAll(String tableName) throws Exception {
        Cursor cursor = null;

        try {
            List<GxjdJieshi> list = new ArrayList<GxjdJieshi>();
            // The table name is spliced in as-is, so it must be a valid table identifier for the
            // query to run.
            String sql = "select * from "+tableName+";";
            LogUtil.d("sql", "sql-->" + sql);
            cursor = super.query(sql);
            // moveToFirst returns false for an empty result, so an empty table yields an empty
            // list rather than null.
            if (cursor.moveToFirst()){
                do{
                    list.add(getGxjdJieshi(cursor));
                }while (cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            // Rewrapping drops the original exception type and stack trace, so callers see only
            // the message.
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * 获取解释内容
     * @param tableName 解释表名
     * @param id 记录id
     * @return List<GxjdJieshi>
     * @throws Exception Exception
     */
    public List<GxjdJieshi> getContentById(String tableName,int id) throws Exception {
        Cursor cursor = null;

        try {
            List<GxjdJieshi> list = new ArrayList<>();
            // The result is a list rather than a single object, so every row sharing the id is
            // included and no match gives an empty list.
            String sql = "select * from "+tableName+" where id="+id+" ;";
            LogUtil.d("sql", "sql-->" + sql);
            cursor = super.query(sql);
            if (cursor.moveToFirst()){
                do{
                    list.add(getGxjdJieshi(cursor));
                }while (cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * 检查某条记录是否存在
     * @param id 记录id
     * @param tableName 解释表名
     * @return true-存在 false-不存在
     * @throws Exception Exception
     */
    public boolean exist(int id,String tableName) throws Exception {
        Cursor cursor = null;

        try {
            String sql = "select id from "+tableName+" where id=" + id + ";";
            cursor = super.query(sql);
            // Only the row count matters, so any number of matching rows gives true.
            int count = cursor.getCount();
            if (count != 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
    }


    /**
     * 删除某条记录
     * @param id 记录id
     * @param tableName 解释表名
     * @throws Exception Exception
     */
    public void delete(int id,String tableName) throws Exception {
        try {
            String sql = "delete from "+tableName+" where id=" + id + ";";
            LogUtil.d("sql", "sql-->" + sql);
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    private GxjdJieshi getGxjdJieshi(Cursor cursor) {
        // This check only logs, and mapping continues below either way.
        if(cursor == null || cursor.isNull(0)){
            LogUtil.d("sql","cursor-->null");
        }
        GxjdJieshi gxjdJieshi = new GxjdJieshi();
        gxjdJieshi.id = cursor.getInt(cursor.getColumnIndex("id"));
        gxjdJieshi.yw = cursor.getString(cursor.getColumnIndex("yw"));
        gxjdJieshi.jieshi = cursor.getString(cursor.getColumnIndex("jieshi"));
        gxjdJieshi.qishi = cursor.getString(cursor.getColumnIndex("qishi"));
        return gxjdJieshi;
    }
}
