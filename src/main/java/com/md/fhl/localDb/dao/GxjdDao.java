/*
 * Reads and deletes rows of gxjd_detail through BaseDbDao, mapping each result row to a GxjdDetail
 * with getGxjdDetail. Most queries use fixed SQL with an int filter, while getBaseShaixuans runs
 * whatever SQL the caller supplies through the same mapping. Every public method rethrows failures
 * as a plain Exception carrying only the original message.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.gxjd.GxjdDetail;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

public class GxjdDao extends BaseDbDao {
	public GxjdDao(SQLiteDatabase db) {
		super(db);
	}

	private GxjdDetail getGxjdDetail(Cursor cursor) {
		if (cursor == null || cursor.isNull(0)) {
			LogUtil.log("sql", "cursor-->null");
		}

		GxjdDetail gxjdDetail = new GxjdDetail();
		// Maps the current row by column name, with group_bh feeding groupBh; the caller must
		// already have positioned the cursor on a row.
		gxjdDetail.id =cursor.getInt(cursor.getColumnIndex("id"));
		gxjdDetail.bh=cursor.getInt(cursor.getColumnIndex("bh"));
		gxjdDetail.groupBh=cursor.getInt(cursor.getColumnIndex("group_bh"));
		gxjdDetail.name=cursor.getString(cursor.getColumnIndex("name"));
		gxjdDetail.namepy=cursor.getString(cursor.getColumnIndex("namepy"));
		gxjdDetail.zhangjie=cursor.getString(cursor.getColumnIndex("zhangjie"));
		return gxjdDetail;
	}

	///清空gxjd_detail的数据
	public void clear() throws Exception{
		try{
			// Empties gxjd_detail but keeps the table; deleteAll issues the same delete.
			String sql="delete from gxjd_detail;";
			LogUtil.log("sql", "sql-->" + sql);
			super.execute(sql);
		}catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	///删除匹配ID的数据
	public void delete(int id) throws Exception{
		try{
			String sql="delete from gxjd_detail where id="+id+";";
			LogUtil.log("sql", "sql-->" + sql);
			super.execute(sql);
		}catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	///删除所有数据,清空表
	public void deleteAll() throws Exception{
		try{
			String sql="delete  from gxjd_detail;";
			LogUtil.log("sql", "sql-->" +sql);
			super.execute(sql);
		}catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	///判断是否存在该id的古籍
	public boolean exist(int gxjdId) throws Exception{
		Cursor cursor = null;
		try {
			// Only the row count matters, so true means at least one row has that id.
			String sql = "select id from gxjd_detail where id=" + gxjdId + ";";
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

	///查询所有的古籍
	public List<GxjdDetail> getAll() throws Exception {
		Cursor cursor = null;
		try {
			List<GxjdDetail> list = new ArrayList<>();
			// Returns all rows in no fixed order, or an empty list when the table is empty.
			String sql ="select * from gxjd_detail;";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getGxjdDetail(cursor));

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

	///根据传入的sql查询古籍
	public List<GxjdDetail> getBaseShaixuans(String sql) throws Exception{
		// The given SQL runs unchanged, so it must select every column getGxjdDetail reads;
		// getColumnIndex gives -1 for a column the result lacks, and reading at that index fails.
		Cursor cursor = null;
		try {
			List<GxjdDetail> list = new ArrayList<GxjdDetail>();
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getGxjdDetail(cursor));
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

	///根据分组查询古籍
	public List<GxjdDetail> getGxjdByGroupBh(int bh) throws Exception{
		Cursor cursor = null;
		try {
			List<GxjdDetail> list = new ArrayList<GxjdDetail>();
			// Filters on group_bh rather than bh and orders the group's rows by their own bh
			// ascending, so a group holding rows with bh 5, 2 and 9 returns them as 2, 5, 9.
			String sql ="select * from gxjd_detail where group_bh="+bh+" order by bh asc;";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getGxjdDetail(cursor));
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
