/*
 * Reads and deletes rows of a table whose name each caller passes in, so one DAO serves any table
 * that has id, bh, zi and py columns. The name is concatenated into the SQL as given, and each
 * result row is mapped to a GxjdContent through getGxjdContent.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.gxjd.GxjdContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

public class GxjdContentDao extends BaseDbDao {
	public GxjdContentDao(SQLiteDatabase db) {
		super(db);
	}

	private GxjdContent getGxjdContent(Cursor cursor) {
		if (cursor == null || cursor.isNull(0)) {
			LogUtil.log("sql", "cursor-->null");
		}

		GxjdContent gxjdContent = new GxjdContent();
		// Columns are looked up by name, so select * results map in any column order; the pinyin
		// field comes from the column py.
		gxjdContent.id =cursor.getInt(cursor.getColumnIndex("id"));
		gxjdContent.bh=cursor.getInt(cursor.getColumnIndex("bh"));
		gxjdContent.zi=cursor.getString(cursor.getColumnIndex("zi"));
		gxjdContent.pinyin=cursor.getString(cursor.getColumnIndex("py"));
		return gxjdContent;
	}

	///删除指定表中匹配ID的数据
	public void delete(int id,String tablename) throws Exception{
		try{
			// tablename is placed unquoted into the statement, so it must name an existing table;
			// a bad name makes the statement fail, and that failure is rethrown with its message.
			String sql="delete from "+tablename+" where id="+id+";";
			LogUtil.log("sql", "sql-->" + sql);
			super.execute(sql);
		}catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	///判断指定表中是否存在该id
	public boolean exist(int id,String tablename) throws Exception{
		Cursor cursor = null;
		try {
			// Selects only id and uses the row count, so any matching row in the named table gives
			// true.
			String sql = "select id from "+tablename+" where id=" + id + ";";
			cursor =super.query(sql);
			int num = cursor.getCount();
			if (num != 0) {
				return true;
			} else {
				return false;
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
	}

	///查询指定表的所有内容
	public List<GxjdContent> getAll(String tablename) throws Exception {
		Cursor cursor = null;
		try {
			List<GxjdContent> list = new ArrayList<>();
			String sql = "select * from "+tablename+";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getGxjdContent(cursor));

				hasNext = cursor.moveToNext();
			}
			return list;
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
	}

	///根据编号查询对应的内容
	public List<GxjdContent> getContentByBh(String tablename,int bh) throws Exception{
		Cursor cursor = null;
		try {
			List<GxjdContent> list = new ArrayList<>();
			// Rows sharing one bh come back in ascending id order; no match gives an empty list.
			String sql = "select * from "+tablename+" where bh="+bh+" order by id asc;";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getGxjdContent(cursor));

				hasNext = cursor.moveToNext();
			}
			return list;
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
	}

}
