/*
 * Stores and reads shipping addresses in the local addr_table, and turns each row into an AddrItem
 * through its cursor constructor. Each statement is built as a string, with integer ids joined in
 * directly and text values passed through quote, then run through the base class's query or
 * execute. The readers close their cursor in finally, and each public method rethrows a failure as
 * a plain Exception that carries only the message. The list insert is an upsert: for each item it
 * calls exist and then runs either an update or an insert, all inside one transaction.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.mall.AddrItem;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeUtils;

public class AddrDao extends BaseDbDao {
	public AddrDao(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * True when at least one row has this addr_id; a zero-row cursor gives false.
	 */
	public boolean exist(int id) throws Exception {
		Cursor c = null;
		try {
			String sql = "select _id from addr_table where addr_id=" + id + ";";
			c = super.query(sql);
			int cnt = c.getCount();
			return cnt != 0;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			// A failure in close is ignored so it cannot replace the returned result or the
			// rethrown exception.
			if (c != null) {
				try {
					c.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	public void clear() throws Exception {
		try {
			String sql = "delete from addr_table;";
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	public void delete(int id) throws Exception {
		try {
			String sql = "delete from addr_table where addr_id=" + id + ";";
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Returns an empty list, not null, when the table has no rows, because a false moveToFirst
	 * skips the loop.
	 */
	public List<AddrItem> select() throws Exception {
		Cursor c = null;
		List<AddrItem> items = null;
		try {
			items = new ArrayList<AddrItem>();
			String sql = "select * from addr_table;";
			c = super.query(sql);
			boolean success = c.moveToFirst();
			while (success) {
				AddrItem item = new AddrItem(c);
				items.add(item);
				success = c.moveToNext();
			}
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
		return items;
	}

	/**
	 * Returns null when no row has this addr_id; if several match, only the first is mapped.
	 */
	public AddrItem select(int id) throws Exception {
		Cursor c = null;
		AddrItem item = null;
		try {
			String sql = "select * from addr_table where addr_id=" + id + ";";
			c = super.query(sql);
			if (c.moveToFirst()) {
				item = new AddrItem(c);
			}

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
		return item;
	}

	public AddrItem selectDefault() throws Exception {
		Cursor c = null;
		AddrItem item = null;
		try {
			// isDefault is stored as the text 'true' or 'false' by the builders below, so this
			// matches that string; the user id is read from UserManager at call time.
			String sql = "select * from addr_table where isDefault='true' and addr_user_id="
					+ UserManager.getUserId() + ";";
			c = super.query(sql);
			if (c.moveToFirst()) {
				item = new AddrItem(c);
			}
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
		return item;
	}

	public void insert(List<AddrItem> addrList) throws Exception {
		try {
			// Every upsert shares one transaction, so if any item throws, setTransactionSuccessful
			// is never reached before endTransaction runs.
			beginTransaction();
			for (AddrItem item : addrList) {
				if (exist(item.id)) {
					execute(getUpdateSql(item));
				} else {
					execute(getInsertString(item));
				}
			}
			setTransactionSuccessful();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			endTransaction();
		}
	}

	/**
	 * Inserts without calling exist first, unlike the list version.
	 */
	public void insert(AddrItem addrItem) throws Exception {
		try {
			super.beginTransaction();
			super.execute(getInsertString(addrItem));
			super.setTransactionSuccessful();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			super.endTransaction();
		}
	}

	private String getInsertString(AddrItem addrItem) {
		// One timestamp from TimeUtils.now fills both addTime and updateTime, so a new row starts
		// with the two equal.
		String now = TimeUtils.now();
		StringBuffer buff = new StringBuffer();
		buff.append(
				"insert into addr_table(addr_id,addr_name,addr_user_id,addr_province,addr_city,addr_county,addr_detail,")
				.append("mobile,isDefault,addTime,updateTime)values(");
		// The boolean becomes the quoted text 'true' or 'false', which is the value selectDefault
		// looks for.
		String default_val = addrItem.isDefault ? "true" : "false";
		buff.append(addrItem.id + ",").append(this.quote(addrItem.name) + ",")
				.append(addrItem.userId + ",").append(this.quote(addrItem.province) + ",")
				.append(this.quote(addrItem.city) + ",").append(this.quote(addrItem.county) + ",")
				.append(this.quote(addrItem.addressDetail) + ",").append(this.quote(addrItem.tel) + ",")
				.append(this.quote(default_val) + ",").append(this.quote(now) + ",").append(this.quote(now) + ");");
		return buff.toString();
	}

	/**
	 * Rewrites every column except addr_id and matches the row by addr_id. addTime is copied from
	 * the item while updateTime becomes now, so the item must carry its original addTime to keep
	 * it.
	 */
	private String getUpdateSql(AddrItem addrItem) {
		String now = TimeUtils.now();
		StringBuffer buff = new StringBuffer();
		buff.append("update addr_table set addr_name=").append(this.quote(addrItem.name))
				.append(",addr_user_id=").append(addrItem.userId).append(",addr_province=")
				.append(this.quote(addrItem.province)).append(",addr_city=").append(this.quote(addrItem.city))
				.append(",addr_county=").append(this.quote(addrItem.county)).append(",addr_detail=")
				.append(this.quote(addrItem.addressDetail)).append(",mobile=").append(this.quote(addrItem.tel))
				.append(",isDefault=").append(this.quote(addrItem.isDefault ? "true" : "false")).append(",addTime=")
				.append(this.quote(addrItem.addTime)).append(",updateTime=").append(this.quote(now))
				.append(" where addr_id =").append(addrItem.id).append(";");
		String sql = buff.toString();
		return sql;
	}

	/**
	 * Runs one update with no transaction and no exist check; if no row matches, nothing changes.
	 */
	public void update(AddrItem addrItem) throws Exception {
		try {
			String sql = getUpdateSql(addrItem);
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

}
