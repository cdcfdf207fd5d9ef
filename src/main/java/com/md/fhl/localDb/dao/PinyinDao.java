/*
 * Looks up the rows of one character in the pinyin table. Each row becomes a PinYin, and the
 * cursor is closed even when reading fails.
 */
package com.md.fhl.localDb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.fhl.bean.fhl.PinYin;
import com.md.fhl.localDb.table.PinyinTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the pinyin table of the dictionary database.
 */
public class PinyinDao extends BaseDbDao {

    public PinyinDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Every reading of one character.
     */
    public List<PinYin> selectByZi(String zi) throws Exception {
        // No matching row gives an empty list, not null.
        List<PinYin> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = super.query("select * from " + PinyinTable.TABLE_NAME + " where " + PinyinTable.ZI + "=?;",
                    new String[]{zi});
            while (c.moveToNext()) {
                PinYin py = new PinYin();
                py.id = c.getInt(c.getColumnIndex(PinyinTable.ID));
                py.refid = c.getInt(c.getColumnIndex(PinyinTable.REFID));
                py.zi = c.getString(c.getColumnIndex(PinyinTable.ZI));
                py.head = c.getString(c.getColumnIndex(PinyinTable.HEAD));
                py.py = c.getString(c.getColumnIndex(PinyinTable.PY));
                // pinyin is filled with the same text as py, so callers can read either field.
                py.pinyin = py.py;
                py.diaohao = c.getInt(c.getColumnIndex(PinyinTable.DIAOHAO));
                py.pyj = c.getString(c.getColumnIndex(PinyinTable.PYJ));
                py.sd = c.getString(c.getColumnIndex(PinyinTable.SD));
                py.pz = c.getString(c.getColumnIndex(PinyinTable.PZ));
                py.yb = c.getString(c.getColumnIndex(PinyinTable.YB));
                py.ym = c.getString(c.getColumnIndex(PinyinTable.YM));
                list.add(py);
            }
        } catch (Exception e) {
            // Any database or column error reaches the caller as a plain Exception with only the
            // message.
            throw new Exception(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }
}
