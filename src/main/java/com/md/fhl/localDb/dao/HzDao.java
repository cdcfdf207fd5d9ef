/*
 * Stores and queries the local character dictionary table hz, whose rows carry an id, a bh
 * reference id, the character, pinyin, several text fields and a cgResult flag. Inserts are built
 * as SQL strings by getInsertString and run through BaseDbDao's execute, with insertList wrapping
 * a batch in one transaction and skipping entries whose refid is already present. Reads map cursor
 * rows to ZiDianLocal via getZiDianLocal, which can skip the long text columns for lighter list
 * queries. The two paged select methods swallow errors and return what was read, while the other
 * public methods rethrow as a plain Exception.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.localDb.bean.ZiDianLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉字字典本地数据库
 */
public class HzDao extends BaseDbDao {
    public HzDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Returns null for a null object. The values start with refid for bh, and each of the seven
     * text fields passes through quote from the base class. The last piece carries the closing
     * parenthesis and semicolon, so the order of pieces must match the eight-column list.
     */
    private String getInsertString(ZiDianLocal d) {
        if(d==null)return null;

        String id = d.netid + ",";
        String bh = d.refid + ",";

        String zi = quote(d.zitou) + ",";
        String pinyin = quote(d.pinyin) + ",";
        String ytzi = quote(d.ytzi) + ",";
        String shiyi = quote(d.shiyi) + ",";
        String yanbian = quote(d.yanbian) + ",";
        String cy = quote(d.cy) + ",";
        String cysy = quote(d.cysy) + ");";

        String sql = "insert into hz(bh,zi,pinyin,ytzi,shiyi,yanbian,cy,cysy)values(" + bh + zi + pinyin + ytzi + shiyi + yanbian + cy + cysy;

        return sql;
    }

    private ZiDianLocal getZiDianLocal(Cursor cursor) {
        return getZiDianLocal(cursor,true);
    }


    /**
     * When queryContent is false, ytzi, shiyi, yanbian, cy and cysy are left unset, so only id,
     * bh, zi, pinyin and cgResult are filled.
     */
    private ZiDianLocal getZiDianLocal(Cursor cursor, boolean queryContent) {
        ZiDianLocal z = new ZiDianLocal();
        z.setId(cursor.getInt(cursor.getColumnIndex("id")));
        z.setRefid(cursor.getInt(cursor.getColumnIndex("bh")));
        z.setZitou(cursor.getString(cursor.getColumnIndex("zi")));
        z.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
        // The stored integer maps to true only when it equals 1; 0 or any other value reads as
        // false.
        z.setCgResult(cursor.getInt(cursor.getColumnIndex("cgResult"))==1);
        if(queryContent){
            z.setYtzi(cursor.getString(cursor.getColumnIndex("ytzi")));
            z.setShiyi(cursor.getString(cursor.getColumnIndex("shiyi")));
            z.setYanbian(cursor.getString(cursor.getColumnIndex("yanbian")));
            z.setCy(cursor.getString(cursor.getColumnIndex("cy")));
            z.setCysy(cursor.getString(cursor.getColumnIndex("cysy")));
        }
        return z;
    }

    private int getZiId(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        return id;
    }


    private void insertNoTran(ZiDianLocal d) throws Exception {
        String sql = getInsertString(d);
        if(sql!=null)super.execute(sql);
    }
    public void insertList(List<ZiDianLocal> list) throws Exception {
        if(list == null || list.size()==0)return;

        try {
            System.currentTimeMillis();
            // The lock on this DAO serialises batches run through this object.
            // setTransactionSuccessful is reached only when every insert succeeds, so on an
            // exception the batch ends in the finally without being marked successful.
            synchronized (this){
                super.beginTransaction();

                for (ZiDianLocal aList : list) {
                    // Duplicates are detected by refid against the bh column, not by id; for
                    // example, an entry with refid 42 is skipped if any hz row already has bh 42.
                    if (exist(aList.refid)) continue;
                    insertNoTran(aList);
                }

                super.setTransactionSuccessful();
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    public void updateCGResult(ZiDianLocal z) throws Exception {
        try{
            // Writes 1 for true and 0 for false, matching how getZiDianLocal reads the flag back.
            String sql = "update hz set cgResult=" + (z.cgResult ? 1 : 0) + " where " + "id" + " =" + z.id +";";
            super.execute(sql);
        }catch(Exception e){
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Unlike insertList, this does not call exist first, so it does not skip an object whose refid
     * is already stored.
     */
    public void insert(ZiDianLocal d) throws Exception {
        try {
            super.beginTransaction();
            super.execute(getInsertString(d));
            super.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            super.endTransaction();
        }
    }

    /**
     * 检查
     * @param refId 伪主键
     * @return true—— 存在
     * @throws Exception Exception
     */
    public boolean exist(int refId) throws Exception {
        Cursor cursor = null;

        try {
            // Only the row count matters here, so one or many rows with that bh give true.
            String sql = "select bh from hz where bh=" + refId + ";";
            cursor = super.query(sql);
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

    public ZiDianLocal selectByZitou(String zitou) throws Exception {
        Cursor cursor = null;

        try {
            // 单引号转义，避免拼接出错误或被注入的语句
            String sql = "select * from hz where zi='"+String.valueOf(zitou).replace("'", "''")+"';";
            // For example, zitou a'b becomes the literal 'a''b', and a null zitou becomes the text
            // null through String.valueOf. Only the first matching row is returned.
            cursor = super.query(sql);

            if (cursor.moveToFirst()) {
                ZiDianLocal d = getZiDianLocal(cursor);
                return d;
            } else {
                return null;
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

    public ZiDianLocal selectByRefId(int refId) throws Exception {
        Cursor cursor = null;

        try {
            String sql = "select * from hz where bh="+refId+";";
            cursor = super.query(sql);

            // Only the first row with this bh is mapped; no match returns null rather than
            // throwing.
            if (cursor.moveToFirst()) {
                ZiDianLocal d = getZiDianLocal(cursor);
                return d;
            } else {
                return null;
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

    public ZiDianLocal select(int id) throws Exception {
        Cursor cursor = null;

        try {
            String sql = "select * from hz where id=" + id + ";";

            cursor = super.query(sql);

            if (cursor.moveToFirst()) {
                return getZiDianLocal(cursor);
            } else {
                return null;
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
     * Pages over all rows by id first and drops rows whose cgResult is true afterwards, so a page
     * can hold fewer than limit items. With skip 0 and limit 20, if 5 of those rows are marked
     * true, 15 are returned, and the next page must still start at skip 20.
     */
    public List<ZiDianLocal> selectFailed(int skip, int limit, boolean queryContent) {
        Cursor cursor = null;
        List<ZiDianLocal> list = new ArrayList<>();

        try {
            // SQLite reads limit a,b as offset a and count b, so skip is the number of rows passed
            // over.
            String sql = "select * from hz order by id limit " + skip + "," + limit + ";";
            cursor = super.query(sql);

            if (cursor.moveToFirst())
                do {
                    ZiDianLocal dto = getZiDianLocal(cursor,queryContent);
                    if(!dto.cgResult)list.add(dto);
                } while (cursor.moveToNext());
        } catch (Exception e) {
            // 查询出错时返回已读取的部分
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return list;
    }
    /**
     * Uses the same paging as selectFailed but keeps every row, so a full page holds exactly limit
     * entries except at the end of the table.
     */
    public List<ZiDianLocal> select(int skip, int limit,boolean queryContent) {
        Cursor cursor = null;
        List<ZiDianLocal> list = new ArrayList<ZiDianLocal>();

        try {
            String sql = "select * from hz order by id limit " + skip + "," + limit + ";";
            cursor = super.query(sql);

            if (cursor.moveToFirst())
                do {
                    ZiDianLocal dto = getZiDianLocal(cursor,queryContent);
                    list.add(dto);
                } while (cursor.moveToNext());
        } catch (Exception e) {
            // 查询出错时返回已读取的部分
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        return list;
    }
    /**
     * Loads every row with all text columns, so memory use grows with the size of the table.
     */
    public List<ZiDianLocal> select() throws Exception{
        Cursor cursor = null;
        List<ZiDianLocal> list = new ArrayList<>();

        try {
            String sql = "select * from hz" + ";";
            cursor = super.query(sql);

            if (cursor.moveToFirst())
                do {
                    list.add(getZiDianLocal(cursor));
                } while (cursor.moveToNext());
        } catch (Exception e) {
            // 查询出错时抛出异常
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }

        }
        return list;
    }
    /**
     * Selects every column but reads only id from each row.
     */
    public List<Integer> selectAllId() throws Exception{
        Cursor cursor = null;
        List<Integer> list = new ArrayList<Integer>();

        try {
            String sql = "select * from hz" + ";";
            cursor = super.query(sql);

            if (cursor.moveToFirst())
                do {
                    list.add(getZiId(cursor));
                } while (cursor.moveToNext());
        } catch (Exception e) {
            // 查询出错时抛出异常
            throw new Exception(e.getMessage());
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                }

        }
        return list;
    }
    public int getZidianSize() throws Exception{
        Cursor cursor = null;

        try {
            // count(bh) counts only rows whose bh is not null, so rows with a null bh are not
            // included in the size.
            String sql = "select count(bh) from hz;";
            cursor = super.query(sql);
            if (cursor.moveToFirst())
                return cursor.getInt(0);
            else return 0;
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
     * Removes every row but keeps the table; clear runs the same statement.
     */
    public void deleteAll() throws Exception {
        try {
            super.execute("delete  from hz;");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public void clear() throws Exception {
        try {
            super.execute("delete from hz;");
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 删除
     * @param id 主键
     * @throws Exception Exception
     */
    public void delete(int id) throws Exception {
        try {
            String sql = "delete from hz where id=" + id + ";";
            super.execute(sql);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

}
