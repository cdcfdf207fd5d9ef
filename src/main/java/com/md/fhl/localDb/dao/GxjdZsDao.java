/*
 * Reads and deletes rows of the fixed zs table through BaseDbDao's query and execute helpers, with
 * ids and the bh number joined into the SQL text. getAll selects every row with a given bh and
 * maps each one through getZs, which reads the id, xh, bh and zs columns by name. clear and
 * deleteAll both empty the whole table with the same statement. The public methods rethrow
 * failures as a plain Exception holding only the original message, and cursors are closed in
 * finally blocks.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.gxjd.GxjdZs;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

/**
 * zs 表的读写
 */
public class GxjdZsDao extends BaseDbDao {
    public GxjdZsDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 获取指定编号下的 zs 记录
     * @param bh 编号
     * @return List<GxjdZs>
     * @throws Exception Exception
     */
    public List<GxjdZs> getAll(int bh) throws Exception {
        Cursor cursor = null;

        try {
            List<GxjdZs> list = new ArrayList<>();
            // There is no order by, so rows come back in whatever order SQLite returns them and xh
            // does not sort the result.
            String sql = "select * from zs where bh="+bh+";";
            LogUtil.d("sql", "sql-->" + sql);
            cursor = super.query(sql);
            // No rows for the given bh yields an empty list.
            if (cursor.moveToFirst()){
                do{
                    list.add(getZs(cursor));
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
     * 检查
     * @param id id
     * @return true—— 存在
     * @throws Exception Exception
     */
    public boolean exist(int id) throws Exception {
        Cursor cursor = null;

        try {
            String sql = "select id from zs where id=" + id + ";";
            cursor = super.query(sql);
            // A nonzero row count means the id is present, whether it matches one row or several.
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
     * 删除
     * @param id 主键
     * @throws Exception Exception
     */
    public void delete(int id) throws Exception {
        try {
            String sql = "delete from zs where id=" + id + ";";
            LogUtil.d("sql", "sql-->" + sql);
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 清除数据
     * @throws Exception Exception
     */
    public void clear() throws Exception {
        try {
            LogUtil.d("sql", "sql-->" + "delete from zs;");
            // Only the rows are removed; the table itself stays in place.
            super.execute("delete from zs;");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }


    /**
     * 清除数据
     * @throws Exception Exception
     */
    public void deleteAll() throws Exception {
        try {
            LogUtil.d("sql", "sql-->" + "delete  from zs;");
            super.execute("delete  from zs;");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    private GxjdZs getZs(Cursor cursor) {
        // This only logs when the first column is null, and the fields are still read.
        if(cursor == null || cursor.isNull(0)){
            LogUtil.d("sql","cursor-->null");
        }
        GxjdZs zs = new GxjdZs();
        zs.id = cursor.getInt(cursor.getColumnIndex("id"));
        zs.xh = cursor.getInt(cursor.getColumnIndex("xh"));
        zs.bh = cursor.getInt(cursor.getColumnIndex("bh"));
        zs.zs = cursor.getString(cursor.getColumnIndex("zs"));

        return zs;
    }
}
