/*
 * Stores and looks up rows of the fhl table, with columns netId, timu, zuozhe, chaodai, yuanwen
 * and yuanwen2, by concatenating SQL text and running it through BaseDbDao's execute and query on
 * the database given to the constructor, logging most statements through LogUtil. getFhl is the
 * shared mapping from a full cursor row to an Fhl for the select * readers, while the id-only
 * readers fill just the columns they select, by position. Single inserts and insertList run inside
 * a transaction, and insertList checks exist per element so netIds already stored are skipped.
 * Text searches wrap the escaped term in % signs for LIKE, matching it anywhere in yuanwen or
 * yuanwen2.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.fhl.Fhl;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

/**
 * fhl 表数据库操作
 *
 */
public class FhlDao extends BaseDbDao {
    public FhlDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 转义单引号，避免拼接进 SQL 的字符串破坏语句
     */
    private static String escape(String value) {
        // Doubling each single quote keeps the value inside its quoted LIKE pattern; for example a
        // term of it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 删除一条数据
     */
    public void delete(int id) throws Exception {
        // Deletes by the local id column, whereas update, exist and the single-row selects key on
        // netId.
        String sql = "delete from fhl where id=" + id + ";";
        LogUtil.log("sql","sql-->"+sql);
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
        String sql = "delete from fhl;";
        LogUtil.log("sql","sql-->"+sql);
        try {
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Runs the same statement as clear; the extra space makes no difference to SQL.
     */
    public void deleteAll() throws Exception {
        String sql = "delete  from fhl;";
        LogUtil.log("sql","sql-->"+sql);
        try {
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 添加一条数据
     */
    public void insert(Fhl fhl) throws Exception {
        try {
            super.beginTransaction();
            super.execute(getInsertString(fhl));
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    public void insertList(List<Fhl> fhlList) throws Exception {
        // A null or empty list returns before any transaction is begun, so no begin and end pair
        // is issued.
        if (fhlList == null || fhlList.size() == 0)
            return;
        try {
            long time = System.currentTimeMillis();
            // Holding this dao's monitor keeps two insertList calls on the same instance from
            // interleaving their insert loops.
            synchronized (this) {
                super.beginTransaction();
                for (Fhl fhl : fhlList) {
                    // Each element costs one select on netId before its insert; an Fhl whose netId
                    // is already present is skipped, not updated.
                    if (exist(fhl.netId))
                        continue;
                    // insertNoTran opens no transaction of its own, so every row joins this batch,
                    // and a throw leaves the loop before setTransactionSuccessful is reached.
                    insertNoTran(fhl);
                }
                // The elapsed time is in milliseconds since the start of the method, and size
                // counts the whole input list, skipped elements included.
                LogUtil.log("db", " insert Fhls post " + (System.currentTimeMillis() - time) + " size " + fhlList.size());
                super.setTransactionSuccessful();
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    private String getInsertString(Fhl fhl) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into fhl(netId,timu,zuozhe,chaodai,yuanwen,yuanwen2)values(");
        // netId is an int appended bare while the text fields go through quote; the id column is
        // left out of the insert, so its value comes from the table definition.
        sb.append(fhl.netId + ",");
        sb.append(quote(fhl.timu) + ",");
        sb.append(quote(fhl.zuozhe) + ",");
        sb.append(quote(fhl.chaoDai) + ",");
        sb.append(quote(fhl.yuanwen) + ",");
        sb.append(quote(fhl.yuanwen2) + ");");
        LogUtil.log("sql", sb.toString());
        return sb.toString();
    }

    private void insertNoTran(Fhl fhl) throws Exception {
        super.execute(getInsertString(fhl));
    }

    /**
     * 修改一条数据
     */
    public void update(Fhl fhl) throws Exception {
        // Matches on netId and changes only the five text columns, leaving netId and id as they
        // were; a netId with no row changes nothing.
        String sql = "update fhl set timu=" + quote(fhl.timu) + ",zuozhe=" + quote(fhl.zuozhe)
                + ",chaodai=" + quote(fhl.chaoDai) + ",yuanwen=" + quote(fhl.yuanwen)
                + ",yuanwen2=" + quote(fhl.yuanwen2) + " where netId =" + fhl.netId + ";";
        LogUtil.log("sql","sql-->"+sql);
        try {
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 判断数据是否存在
     */
    public boolean exist(int netBh) throws Exception {
        Cursor c = null;
        String sql = "select netId from fhl where netId=" + netBh + ";";
        try {
            c = super.query(sql);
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

    public Fhl select(int netId) throws Exception {
        Cursor c = null;
        Fhl fhl;
        String sql = "select * from fhl where netId=" + netId + ";";
        LogUtil.log("sql","sql-->"+sql);
        try {
            c = super.query(sql);
            // If several rows share the netId only the first is mapped; null is returned when none
            // match.
            if (c.moveToFirst()) {
                LogUtil.log("sql","111111111111select(int id)");
                fhl = getFhl(c);
                return fhl;
            }
            return null;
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
     * Reads the cursor's current row by column name, so the caller must already have moved it onto
     * a row, and the query must have selected every one of these columns, as select * does.
     */
    private Fhl getFhl(Cursor c) {
        Fhl fhl = new Fhl();
        fhl.id = c.getInt(c.getColumnIndex("id"));
        fhl.netId = c.getInt(c.getColumnIndex("netId"));
        fhl.timu = c.getString(c.getColumnIndex("timu"));
        fhl.zuozhe = c.getString(c.getColumnIndex("zuozhe"));
        fhl.chaoDai = c.getString(c.getColumnIndex("chaodai"));
        fhl.yuanwen = c.getString(c.getColumnIndex("yuanwen"));
        fhl.yuanwen2 = c.getString(c.getColumnIndex("yuanwen2"));
        return fhl;
    }

    public Fhl getFhlByShiju(String shiju) throws Exception {
        Cursor c = null;
        Fhl fhl;
        // Returns the first row whose yuanwen2 contains shiju anywhere, or null when none does.
        String sql = "select * from fhl where yuanwen2 like '%" + escape(shiju) + "%';";
        LogUtil.log("sql","sql-->"+sql);
        try {
            c = super.query(sql);
            if (c.moveToFirst()) {
                LogUtil.log("sql","11111111getFhlByShiju");
                fhl = getFhl(c);
                return fhl;
            }
            return null;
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

    public List<Fhl> select() throws Exception {
        List<Fhl> fhlList;
        Cursor c = null;
        String sql = "select * from fhl;";
        LogUtil.log("sql","sql-->"+sql);
        try {
            fhlList = new ArrayList<>();
            c = super.query(sql);
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                LogUtil.log("sql","1111111111select");
                fhlList.add(getFhl(c));
            }
            return fhlList;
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

    public List<Fhl> selectByShiju(String shiju) throws Exception {
        List<Fhl> fhlList;
        Cursor c = null;
        // Same query as getFhlByShiju but maps every matching row, giving an empty list when
        // nothing matches.
        String sql = "select * from fhl where yuanwen2 like '%" + escape(shiju) + "%';";
        LogUtil.log("sql","sql-->"+sql);
        try {
            fhlList = new ArrayList<>();
            c = super.query(sql);
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                fhlList.add(getFhl(c));
            }
            return fhlList;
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
     * Same query and result as selectByShiju; the only difference is that a failure while closing
     * the cursor has its stack trace printed.
     */
    public List<Fhl> getFhlListByShiju(String shiju) throws Exception {
        List<Fhl> fhlList;
        Cursor c = null;
        String sql = "select * from fhl where yuanwen2 like '%" + escape(shiju) + "%';";
        LogUtil.log("sql","sql-->"+sql);
        try {
            fhlList = new ArrayList<>();
            c = super.query(sql);
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                fhlList.add(getFhl(c));
            }
            return fhlList;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 分页查询 yuanwen 包含 lpstr 的记录，只取 id
     */
    public List<Fhl> selectByLp(String lpstr, int begin, int num) throws Exception {
        List<Fhl> fhlList;
        Cursor c = null;
        // SQLite reads limit a,b as skip a rows then take b, so begin 20 and num 10 return the
        // 21st through 30th matching rows.
        String sql = "select id from fhl where yuanwen like '%" + escape(lpstr) + "%' limit " + begin + "," + num + ";";
        LogUtil.log("sql","sql-->"+sql);
        try {
            fhlList = new ArrayList<>();
            c = super.query(sql);
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                Fhl fhl = new Fhl();
                // Only id was selected, so column 0 is id and every other field of the Fhl keeps
                // its default value.
                fhl.id = c.getInt(0);
                fhlList.add(fhl);
            }
            return fhlList;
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

    public List<Fhl> selectByLp(String lpstr) throws Exception {
        List<Fhl> fhlList;
        Cursor c = null;
        String sql = "select * from fhl where yuanwen like '%" + escape(lpstr) + "%';";
        LogUtil.log("sql","sql-->"+sql);
        try {
            fhlList = new ArrayList<>();
            c = super.query(sql);
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                LogUtil.log("sql","11111111111selectByLp(String lp)");
                fhlList.add(getFhl(c));
            }
            return fhlList;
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

    public List<Fhl> selectIdByLp(String lp) throws Exception {
        List<Fhl> fhlList;
        Cursor c = null;
        String sql = "select id,netId from fhl where yuanwen like '%" + escape(lp) + "%';";
        LogUtil.log("sql","sql-->"+sql);
        try {
            fhlList = new ArrayList<>();
            c = super.query(sql);
            for (boolean go = c.moveToFirst(); go; go = c.moveToNext()) {
                Fhl fhl = new Fhl();
                // Column positions follow the select list: 0 is id and 1 is netId.
                fhl.id = c.getInt(0);
                fhl.netId = c.getInt(1);
                fhlList.add(fhl);
            }
            return fhlList;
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

    public Fhl selectByBh(int netId) throws Exception {
        Cursor c = null;
        Fhl fhl;
        // Runs the same query as select(int) and returns the same first row or null.
        String sql = "select * from fhl where netId=" + netId + ";";
        LogUtil.log("sql","sql-->"+sql);
        try {
            c = super.query(sql);
            if (c.moveToFirst()) {
                LogUtil.log("sql","111111111111selectByBh(int bh)");
                fhl = getFhl(c);
                return fhl;
            }
            return null;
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
