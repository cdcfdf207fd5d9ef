/*
 * Keeps records of downloadable packages in apk_table and turns rows into ApkInfo. It holds the
 * same SQLiteDatabase it passes to the base class. Statements with bound ? values (version strings
 * and fileName prefix patterns) run on that database directly; statements built by joining strings
 * run through the base query and execute. Lookups by file name add % and use LIKE, so they match
 * any fileName that starts with the given text. Each reader closes its cursor in finally, and each
 * method rethrows a failure as a plain Exception that carries only the message.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.localDb.bean.ApkInfo;

import java.util.ArrayList;
import java.util.List;

public class ApkDao extends BaseDbDao {
	/**
	 * Kept so rawQuery and execSQL can take bind arguments, which this class never passes to the
	 * base query or execute.
	 */
	private final SQLiteDatabase database;

	public ApkDao(SQLiteDatabase db) {
		super(db);
		this.database = db;
	}
	/**
	 * The argument is compared with the verion_code column; true when at least one row has it.
	 */
	public boolean exist(int version) throws Exception {
		Cursor c = null;
		try {
			String sql = "select _id from apk_table where verion_code=" + version + ";";
			c = super.query(sql);
			int cnt = c.getCount();
			return cnt != 0;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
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
			String sql = "delete from apk_table;";
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * The string is bound to the verion column, so it must equal that text exactly.
	 */
	public void delete(String  version) throws Exception {
		try {
			String sql = "delete from apk_table where verion=?;";
			database.execSQL(sql, new Object[]{version});
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Deletes rows whose verion column equals this number as it is written into the SQL text.
	 */
	public void delete(int  version) throws Exception {
		try {
			String sql = "delete from apk_table where verion=" + version + ";";
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Returns every row as a new ApkInfo in cursor order, or an empty list when the table is
	 * empty.
	 */
	public List<ApkInfo> select() throws Exception {
		Cursor c = null;
		List<ApkInfo> items = null;
		try {
			items = new ArrayList<ApkInfo>();
			String sql = "select * from apk_table;";
			c = super.query(sql);
			boolean success = c.moveToFirst();
			while (success) {

				ApkInfo info = new ApkInfo();
				// Each column is found by name through getColumnIndex, so the mapping does not
				// depend on the table's column order.
				info.setId(c.getString(c.getColumnIndex("_id")));
				info.setDownUrl(c.getString(c.getColumnIndex("downUrl")));
				info.setSaveDir(c.getString(c.getColumnIndex("saveDir")));
				info.setFileName(c.getString(c.getColumnIndex("fileName")));
				info.setTemporaryName(c.getString(c.getColumnIndex("temporaryName")));
				info.setTotalFileSize(c.getInt(c.getColumnIndex("totalFileSize")));
				info.setDownloadedSize(c.getInt(c.getColumnIndex("downloadedSize")));
				info.setVersion(c.getString(c.getColumnIndex("verion")));
				info.setVersion_code(c.getInt(c.getColumnIndex("verion_code")));
                info.setDescription(c.getString(c.getColumnIndex("description")));

				items.add(info);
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
	 * info is created before the query, so when nothing matches the result is an empty ApkInfo
	 * (version_code 0, null strings) rather than null. When several rows match, only the first is
	 * used. For example, "app" matches both "app.apk" and "app_v2.apk".
	 */
	public ApkInfo select(String fileName) throws Exception {
		Cursor c = null;
		ApkInfo info = null;
		try {
			info = new ApkInfo();
			String sql = "select * from apk_table where fileName  like ?;";
			// The % is added to the bound value, so any % or _ inside fileName still acts as a
			// LIKE wildcard.
			c = database.rawQuery(sql, new String[]{fileName + "%"});
			if (c.moveToFirst()) {
				info.setId(c.getString(c.getColumnIndex("_id")));
				info.setDownUrl(c.getString(c.getColumnIndex("downUrl")));
				info.setSaveDir(c.getString(c.getColumnIndex("saveDir")));
				info.setFileName(c.getString(c.getColumnIndex("fileName")));
				info.setTemporaryName(c.getString(c.getColumnIndex("temporaryName")));
				info.setTotalFileSize(c.getInt(c.getColumnIndex("totalFileSize")));
				info.setDownloadedSize(c.getInt(c.getColumnIndex("downloadedSize")));
				info.setVersion(c.getString(c.getColumnIndex("verion")));
				info.setVersion_code(c.getInt(c.getColumnIndex("verion_code")));
                info.setDescription(c.getString(c.getColumnIndex("description")));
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
		return info;
	}

	/**
	 * Also returns an empty ApkInfo, not null, when no row has this verion_code.
	 */
	public ApkInfo selectByVersionCode(int version_code) throws Exception {
		Cursor c = null;
		ApkInfo info = null;
		try {
			info = new ApkInfo();
			String sql = "select * from apk_table where verion_code  = "+version_code+";";
			c = super.query(sql);
			if (c.moveToFirst()) {
				info.setId(c.getString(c.getColumnIndex("_id")));
				info.setDownUrl(c.getString(c.getColumnIndex("downUrl")));
				info.setSaveDir(c.getString(c.getColumnIndex("saveDir")));
				info.setFileName(c.getString(c.getColumnIndex("fileName")));
				info.setTemporaryName(c.getString(c.getColumnIndex("temporaryName")));
				info.setTotalFileSize(c.getInt(c.getColumnIndex("totalFileSize")));
				info.setDownloadedSize(c.getInt(c.getColumnIndex("downloadedSize")));
				info.setVersion(c.getString(c.getColumnIndex("verion")));
				info.setVersion_code(c.getInt(c.getColumnIndex("verion_code")));
                info.setDescription(c.getString(c.getColumnIndex("description")));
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
		return info;
	}

	/**
	 * Both conditions must hold: verion equals version exactly and fileName starts with the given
	 * prefix. The list is empty when no row meets both.
	 */
	public List<ApkInfo> select(String fileName, String version) throws Exception {
		Cursor c = null;
		List<ApkInfo> items = null;
		try {
			items = new ArrayList<>();
			String sql = "select * from apk_table where verion=? and fileName  like ?;";
			c = database.rawQuery(sql, new String[]{version, fileName + "%"});
			boolean success = c.moveToFirst();
			while (success) {

				ApkInfo info = new ApkInfo();
				info.setId(c.getString(c.getColumnIndex("_id")));
				info.setDownUrl(c.getString(c.getColumnIndex("downUrl")));
				info.setSaveDir(c.getString(c.getColumnIndex("saveDir")));
				info.setFileName(c.getString(c.getColumnIndex("fileName")));
				info.setTemporaryName(c.getString(c.getColumnIndex("temporaryName")));
				info.setTotalFileSize(c.getInt(c.getColumnIndex("totalFileSize")));
				info.setDownloadedSize(c.getInt(c.getColumnIndex("downloadedSize")));
				info.setVersion(c.getString(c.getColumnIndex("verion")));
				info.setVersion_code(c.getInt(c.getColumnIndex("verion_code")));
				info.setDescription(c.getString(c.getColumnIndex("description")));
				items.add(info);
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
	 * Sets totalFileSize on each row with this version whose fileName starts with fileName. The
	 * size is joined into the SQL text, while the two strings are bound.
	 */
	public void updateFileSize(String version,String fileName,long fileSize) throws Exception {
		try {
			String sql = "update apk_table set totalFileSize=" + fileSize + " where verion =? and fileName like ?;";

			database.execSQL(sql, new Object[]{version, fileName + "%"});
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * The WHERE clause uses the same version and fileName that SET writes back, so this call can
	 * change every other column but leaves those two as they were. The match is exact here, unlike
	 * the prefix match in updateFileSize.
	 */
	public void update(ApkInfo info) throws Exception {
		try {
			String sql = "update apk_table set verion="+this.quote(info.getVersion())+",verion_code="+info.getVersion_code()+",description="+this.quote(info.getDescription())+",downUrl="+this.quote(info.getDownUrl())+",saveDir="+this.quote(info.getSaveDir())+",fileName="+this.quote(info.getFileName())+",temporaryName="+this.quote(info.getTemporaryName())+",totalFileSize="+info.getTotalFileSize()+",downloadedSize="+info.getDownloadedSize()+" where verion ="+this.quote(info.getVersion()) + " and fileName ="+this.quote(info.getFileName())+";";
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * This overload matches on verion_code instead of version and file name.
	 */
	public void updateFileSize(int version,long fileSize) throws Exception {
		try {
			String sql = "update apk_table set totalFileSize="+fileSize +" where verion_code ="+version+";";
			super.execute(sql);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Deletes each row whose fileName starts with the given text, using the same prefix LIKE as
	 * select(String).
	 */
	public void clear(String fileName) throws Exception {
		try {
			String sql = "delete from apk_table where fileName  like ?;";
			database.execSQL(sql, new Object[]{fileName + "%"});
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Wraps one insert in a transaction and never writes _id, so that value is left to the
	 * database. Each piece carries its own trailing separator, and downloadedSize closes the
	 * VALUES list with ");", so adding a column means moving that closer. There is no check for an
	 * existing row with the same version and file name.
	 */
	public void insert(ApkInfo info) throws Exception {
		try {
			super.beginTransaction();
			String verion = this.quote(info.getVersion()) + ",";
			String verion_code	 = info.getVersion_code() + ",";
            String description = this.quote(info.getDescription()) + ",";
			String downUrl = this.quote(info.getDownUrl()) + ",";
			String saveDir = this.quote(info.getSaveDir()) + ",";
			String fileName = this.quote(info.getFileName()) + ",";
			String temporaryName = this.quote(info.getTemporaryName()) + ",";
			String totalFileSize = info.getTotalFileSize() + ",";
			String downloadedSize = info.getDownloadedSize() + ");";
			String sql = "insert into apk_table(verion,verion_code,description,downUrl,saveDir,fileName,temporaryName,totalFileSize,downloadedSize)values("+verion+verion_code+description+downUrl+saveDir+fileName+temporaryName+totalFileSize+downloadedSize;
			super.execute(sql);
			super.setTransactionSuccessful();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			super.endTransaction();
		}
	}

}
