/*
 * Stores and reads fhl_history rows for one SQLiteDatabase through BaseDbDao, building each SQL
 * statement as a string and passing it to the base class's execute or query. Rows come back as
 * FhlHistory objects via getFhlHistory, which copies the cursor's current row; two queries fill
 * only id and netId, or only id, instead. For writes a row is identified by netId together with
 * userid: exist checks that pair, and saveOrUpdate and insertList use it to choose between insert,
 * update or skip. Text values go through DatabaseUtils.sqlEscapeString or the inherited quote,
 * while int values are appended as bare numbers.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.game.FhlHistory;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

public class FhlHistoryDao extends BaseDbDao {
	public FhlHistoryDao(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * Copies the row the cursor currently points at, looking each column up by name, so it works
	 * for any select * result whatever the column order; the caller must already have moved the
	 * cursor onto a row. The userid column is not read here, so userId is never assigned on
	 * returned objects.
	 */
	private FhlHistory getFhlHistory(Cursor cursor) {
		FhlHistory fhlHistory = new FhlHistory();

		fhlHistory.id = cursor.getInt(cursor.getColumnIndex("id"));
		fhlHistory.netId =cursor.getInt(cursor.getColumnIndex("netId"));
		fhlHistory.timu =cursor.getString(cursor.getColumnIndex("timu"));
		fhlHistory.zuozhe =cursor.getString(cursor.getColumnIndex("zuozhe"));
		fhlHistory.chaoDai =cursor.getString(cursor.getColumnIndex("chaodai"));
		fhlHistory.yuanwen =cursor.getString(cursor.getColumnIndex("yuanwen"));
		fhlHistory.yuanwen2 =cursor.getString(cursor.getColumnIndex("yuanwen2"));
		fhlHistory.time=cursor.getString(cursor.getColumnIndex("create_time"));

		return fhlHistory;
	}

	/**
	 * Builds one insert statement for the eight listed columns; id is not in the column list.
	 * netId is appended as a bare number and the other seven fields go through quote, so for netId
	 * 12 the statement reads values(12, then seven quoted values, then ); at the end.
	 */
	private String getInsertString(FhlHistory fhlHistory) {
		StringBuilder sb = new StringBuilder(
				"insert into fhl_history(netId,userid,timu,zuozhe,chaodai,yuanwen,yuanwen2,create_time) values("
				);
		sb.append(fhlHistory.netId + ",");
		sb.append(quote(fhlHistory.userId)+",");
		sb.append(quote(fhlHistory.timu) + ",");
		sb.append(quote(fhlHistory.zuozhe) + ",");
		sb.append(quote(fhlHistory.chaoDai) + ",");
		sb.append(quote(fhlHistory.yuanwen) + ",");
		sb.append(quote(fhlHistory.yuanwen2) + ",");
		sb.append(quote(fhlHistory.time) + ");");

		LogUtil.log("sql", sb.toString());
		return sb.toString();
	}

	/**
	 * Runs the insert without opening a transaction of its own, so it suits callers that already
	 * hold one, as insertList does.
	 */
	private void insertNoTran(FhlHistory fhlHistory) throws Exception {
		super.execute(getInsertString(fhlHistory));
	}

	///清空FhlHistory的数据
	public void clear() throws Exception{
		try{
			// Removes every row but keeps the table; deleteAll issues the same statement.
			String sql="delete from fhl_history;";
			LogUtil.log("sql", "sql-->" + sql);
			super.execute(sql);
		}catch (Exception e) {
			// Only the message is carried over, so callers get a plain Exception without the
			// original type or stack trace; the other methods follow the same pattern.
			throw new Exception(e.getMessage());
		} 
	}

	///删除匹配ID的历史数据
	public void delete(int id) throws Exception{
		try{
			// Deleting an id that has no row is not an error; nothing is removed.
			String sql="delete from fhl_history where id="+id+";";
			LogUtil.log("sql", "sql-->" + sql);
			super.execute(sql);
		}catch (Exception e) {
			throw new Exception(e.getMessage());
		} 
	}

	///删除所有数据,清空表
	public void deleteAll() throws Exception{
		try{
			String sql="delete  from fhl_history;";
			LogUtil.log("sql", "sql-->" +sql);
			super.execute(sql);
		}catch (Exception e) {
			throw new Exception(e.getMessage());
		} 
	}

	///判断指定用户是否已存在该netId的历史数据
	public boolean exist(int bh,String userid) throws Exception{
		Cursor cursor = null;
		try {
			// A match needs both netId and userid. String.valueOf turns a null userid into the
			// text null, and sqlEscapeString wraps the value in single quotes and doubles any
			// inner quote, so a'b becomes 'a''b'.
			String sql = "select * from fhl_history where netId=" + bh + "  and userid =" + DatabaseUtils.sqlEscapeString(String.valueOf(userid)) + ";";
			cursor =super.query(sql);
			// Only the row count is used; any count above zero means the pair is present.
			int num = cursor.getCount();
			if (num != 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			// Closing in finally releases the cursor on both early returns and on failure; an
			// exception from close itself is ignored.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {

				}
			}
		}
	}

	///根据诗句查询第一条匹配的FhlHistory数据
	public FhlHistory getFhlHistoryByShiju(String shiju) throws Exception {
		Cursor cursor = null;
		try {
			// The argument is wrapped in % on both sides for a substring match on yuanwen2; a % or
			// _ inside the argument still acts as a LIKE wildcard.
			String sql = "select * from fhl_history where yuanwen2 like " + DatabaseUtils.sqlEscapeString("%" + shiju + "%") + ";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			// There is no order by, so when several rows match, which one comes first is up to
			// SQLite; no match returns null.
			if (cursor.moveToFirst()) {
				LogUtil.log("sql", "11111111getFhlHistoryByShiju");
				return getFhlHistory(cursor);
			} else {
				return null;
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

	///插入单条数据
	public void insert(FhlHistory fhlHistory) throws Exception {
		try {
			// endTransaction sits in finally, so it runs even when the insert throws, while
			// setTransactionSuccessful is reached only after execute returns normally.
			super.beginTransaction();

			String sql =getInsertString(fhlHistory);
			super.execute(sql);

			super.setTransactionSuccessful();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			super.endTransaction();
		}
	}

	///插入FhlHistory的数据列表
	public void insertList(List<FhlHistory> fhlHistoryList) throws Exception {
		// Null or empty input returns before the try block, so no transaction is begun and the
		// finally-block endTransaction is not reached on that path.
		if (null == fhlHistoryList || fhlHistoryList.size() == 0)
			return;

		try {
			long lastTime = System.currentTimeMillis();
			// Synchronizing on this keeps two insertList calls on the same DAO instance from
			// interleaving inside the begin-to-success section.
			synchronized (this) {
				super.beginTransaction();

				for (FhlHistory fhlHistory : fhlHistoryList) {
					// A netId and userId pair that already exists is skipped, not updated;
					// saveOrUpdate is the path that refreshes an existing row's create_time.
					if (!exist(fhlHistory.netId,fhlHistory.userId)) {
						insertNoTran(fhlHistory);
					}
				}
				// Logs the elapsed milliseconds for the loop and the input size, which counts
				// skipped elements too.
				LogUtil.log(
						"db",
						" insert FhlHistorys post "
								+ (System.currentTimeMillis() - lastTime)
								+ " size " + fhlHistoryList.size());

				super.setTransactionSuccessful();
			}
		} catch (Exception e) {
			// The stack trace is printed here because the rethrown Exception keeps only the
			// message.
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			super.endTransaction();
		}
	}

	///根据是否存在执行更新或者插入操作
	public void saveOrUpdate(FhlHistory fhlHistory) throws Exception {
		// For an existing netId and userId pair only create_time is rewritten; otherwise the whole
		// object is inserted inside insert's own transaction.
		if (exist(fhlHistory.netId,fhlHistory.userId)) {
			update(fhlHistory);
		} else {
			insert(fhlHistory);
		}
	}

	///查询指定的id数据
	public FhlHistory select(int id) throws Exception {
		Cursor cursor = null;
		try {
			// Looks up by the local id column, not by netId.
			String sql = "select * from fhl_history where id=" + id + ";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			if (cursor.moveToFirst()) {
				LogUtil.log("sql", "111111111111select(int id)");
				return getFhlHistory(cursor);
			} else {
				return null;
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

	///查询所有的编号
	public List<Integer> selectBhs(String userId) throws Exception {
		Cursor cursor = null;
		try {
			List<Integer> list = new ArrayList<>();
			// Returns netId values only, in no fixed order; a user with no rows gives an empty
			// list rather than null.
			String sql = "select netId from fhl_history  where userid ="+DatabaseUtils.sqlEscapeString(String.valueOf(userId))+";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				int bh = cursor.getInt(cursor
						.getColumnIndex("netId"));
				list.add(bh);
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

	///根据编号查询该FhlHistory数据
	public FhlHistory selectByBh(int bh) throws Exception {
		Cursor cursor = null;
		try {
			// Matches netId alone, across all users, and returns the first row SQLite yields, or
			// null.
			String sql = "select * from fhl_history where netId=" + bh + ";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			if (cursor.moveToFirst()) {
				LogUtil.log("sql", "111111111111selectByBh(int bh)");
				return getFhlHistory(cursor);
			} else {
				return null;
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

	///根据原文查询指定用户的历史数据，按时间倒序
	public List<FhlHistory> selectByLp(String liupai,String userid) throws Exception {
		Cursor cursor = null;
		try {
			List<FhlHistory> list = new ArrayList<FhlHistory>();
			// Combines a substring match on yuanwen with an exact userid match, sorted on
			// create_time descending; no match gives an empty list.
			String sql = "select * from fhl_history where yuanwen like " + DatabaseUtils.sqlEscapeString("%" + liupai + "%") + " and userid = "+DatabaseUtils.sqlEscapeString(String.valueOf(userid))+" order by create_time DESC;";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				FhlHistory fhlHistory=getFhlHistory(cursor);
				list.add(fhlHistory);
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

	///根据诗句查询历史数据列表
	public ArrayList<FhlHistory> selectByShiju(String shiju) throws Exception {
		Cursor cursor = null;
		try {
			ArrayList<FhlHistory> list = new ArrayList<FhlHistory>();
			String sql = "select * from fhl_history where yuanwen2 like " + DatabaseUtils.sqlEscapeString("%" + shiju + "%") + ";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getFhlHistory(cursor));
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

	///根据原文查询数据id和编号列表
	public List<FhlHistory> selectIdByLp(String liupai) throws Exception {
		Cursor cursor = null;
		try {
			List<FhlHistory> list = new ArrayList<FhlHistory>();
			// Only id and netId are selected and are read by position 0 and 1 in that order; the
			// other fields of each returned FhlHistory stay unset.
			String sql = "select id,netId from fhl_history where yuanwen like " + DatabaseUtils.sqlEscapeString("%" + liupai + "%") + ";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				FhlHistory fhlHistory = new FhlHistory();
				fhlHistory.id = cursor.getInt(0);
				fhlHistory.netId = cursor.getInt(1);
				list.add(fhlHistory);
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

	///更新指定FhlHistory数据
	public void update(FhlHistory fhlHistory) throws Exception {
		try {
			// Only create_time changes; the row is chosen by the same netId and userid pair that
			// exist checks, and if no row matches nothing is written.
			String sql = "update fhl_history set create_time="
					+quote(fhlHistory.time) + " where netId ="+ fhlHistory.netId+
					" and userid ="+quote(fhlHistory.userId)+";";
			LogUtil.log("sql", "sql-->" + sql);
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	///查询指定用户的历史数据，按时间倒序
	public List<FhlHistory> select(String userid) throws Exception{
		Cursor cursor = null;
		try {
			List<FhlHistory> list = new ArrayList<FhlHistory>();
			// All rows of one user sorted on create_time descending; a user with no rows gives an
			// empty list.
			String sql = "select * from fhl_history where userid = "+DatabaseUtils.sqlEscapeString(String.valueOf(userid))+" order by create_time DESC;";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getFhlHistory(cursor));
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

	///根据原文分页查询FhlHistory
	public List<FhlHistory> selectByLp(String yuanwen, int start,int end) throws Exception {
		Cursor cursor = null;
		try {
			List<FhlHistory> list = new ArrayList<FhlHistory>();
			// SQLite reads limit a,b as offset a then count b, so end is a row count: start 20 and
			// end 10 return matches 21 to 30. With no order by, which rows land on a page follows
			// SQLite's scan order.
			String sql = "select id from fhl_history where yuanwen like " + DatabaseUtils.sqlEscapeString("%" + yuanwen + "%") + " limit " + start + ","
					+ end + ";";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				FhlHistory fhlHistory = new FhlHistory();
				// Only id is filled in each returned object.
				fhlHistory.id = cursor.getInt(0);
				list.add(fhlHistory);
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

	///查询所有的FhlHistory
	public List<FhlHistory> select() throws Exception {
		Cursor cursor = null;
		try {
			List<FhlHistory> list = new ArrayList<FhlHistory>();
			// Every row for every user, in no fixed order.
			String sql ="select * from fhl_history;";
			LogUtil.log("sql", "sql-->" + sql);
			cursor = super.query(sql);
			boolean hasNext = cursor.moveToFirst();
			while (hasNext) {
				list.add(getFhlHistory(cursor));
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
