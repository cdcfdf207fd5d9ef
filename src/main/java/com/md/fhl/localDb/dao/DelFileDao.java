/*
 * Reads and writes rows of del_file_table, each pairing a file_id with a file_path and an integer
 * state, by building SQL text and running it through the execute and query helpers inherited from
 * BaseDbDao on the database passed to the constructor. String keys placed in WHERE clauses go
 * through escape, while insert and update pass text values through the inherited quote helper.
 * Every public method rethrows a failure as a plain Exception carrying only the original message,
 * and every query closes its cursor in a finally block.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.localDb.bean.DelFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待删除文件数据库操作
 *
 */
public class DelFileDao extends BaseDbDao {
    public DelFileDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 转义单引号，避免拼接进 SQL 的字符串破坏语句
     */
    private static String escape(String value) {
        // Doubling each single quote keeps the value inside its SQL literal, so it's becomes
        // it''s; a null comes back as null, which string concatenation then writes as the text
        // null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 删除一条数据
     */
    public void delete(String fileId) throws Exception {
        String sql = "delete from del_file_table where file_id='"
                + escape(fileId) + "';";
        try {
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 清空表
     */
    public void clear() throws Exception {
        String sql = "delete from del_file_table;";
        try {
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 添加一条数据
     */
    public void insert(DelFileInfo cai) throws Exception {
        try {
            // endTransaction runs in finally whether or not execute threw, and
            // setTransactionSuccessful is reached only when it did not, so the insert is committed
            // only on success.
            super.beginTransaction();
            String sql = "insert into del_file_table("
                    + "file_id,"
                    + "file_path,"
                    + "state"
                    + ")values(" + quote(cai.fileId) + ","
                    + quote(cai.filePath) + ","
                    + cai.state
                    + ");";
            super.execute(sql);
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    /**
     * 修改一条数据
     */
    public void update(DelFileInfo cai) throws Exception {
        // file_id is set to the same value the WHERE clause matches on, so in effect only
        // file_path and state change; a file_id with no row matches nothing and updates nothing.
        String sql = "update del_file_table set "
                + "file_id=" + quote(cai.fileId) + ","
                + "file_path=" + quote(cai.filePath) + ","
                + "state=" + cai.state
                + " where file_id ="
                + quote(cai.fileId) + ";";
        try {
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 判断数据是否存在
     */
    public boolean exist(String fileId) throws Exception {
        Cursor c = null;
        String sql = "select _id from del_file_table where file_id='"
                + escape(fileId)
                + "';";
        try {
            c = super.query(sql);
            // Any number of matching rows, one or many, counts as existing.
            if (c.getCount() != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 查询一条数据
     */
    public DelFileInfo select(String fileId) throws Exception {
        DelFileInfo info;
        Cursor c = null;
        String sql = "select * from del_file_table where file_id='"
                + escape(fileId)
                + "';";
        try {
            info = new DelFileInfo();
            c = super.query(sql);
            // When no row matches, the fresh DelFileInfo is returned with none of its setters
            // called, so absence shows up as an empty object rather than null.
            if (c.moveToFirst()) {
                info.setId(c.getString(c.getColumnIndex("_id")));
                info.setFileId(c.getString(c.getColumnIndex("file_id")));
                info.setFilePath(c.getString(c.getColumnIndex("file_path")));
                info.setState(c.getInt(c.getColumnIndex("state")));
            }
            return info;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 查询文件状态为删除状态的数据
     */
    public List<DelFileInfo> selectCanDel() throws Exception {
        List<DelFileInfo> infos;
        Cursor c = null;
        // Only rows whose state is exactly -1 are returned; an empty list, not null, comes back
        // when none match.
        String sql = "select * from del_file_table where state=-1;";
        try {
            infos = new ArrayList<>();
            c = super.query(sql);
            // moveToFirst returns false on an empty cursor, so the body never runs and the list
            // stays empty; otherwise moveToNext advances until it passes the last row.
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                DelFileInfo info = new DelFileInfo();
                info.setId(c.getString(c.getColumnIndex("_id")));
                info.setFileId(c.getString(c.getColumnIndex("file_id")));
                info.setFilePath(c.getString(c.getColumnIndex("file_path")));
                info.setState(c.getInt(c.getColumnIndex("state")));
                infos.add(info);
            }
            return infos;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 查询所有数据
     */
    public List<DelFileInfo> select() throws Exception {
        List<DelFileInfo> infos;
        Cursor c = null;
        String sql = "select * from del_file_table;";
        try {
            infos = new ArrayList<>();
            c = super.query(sql);
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                DelFileInfo info = new DelFileInfo();
                info.setId(c.getString(c.getColumnIndex("_id")));
                info.setFileId(c.getString(c.getColumnIndex("file_id")));
                info.setFilePath(c.getString(c.getColumnIndex("file_path")));
                info.setState(c.getInt(c.getColumnIndex("state")));
                infos.add(info);
            }
            return infos;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
