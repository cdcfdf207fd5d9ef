/*
 * Lists the column names of the pinyin table; no create or drop statement is defined, so nothing
 * here creates or removes the table.
 */
package com.md.fhl.localDb.table;

public class PinyinTable {

    public static final String TABLE_NAME = "pinyin";
    public static final String ID = "id";
    public static final String REFID = "refid"; //引用
    public static final String ZI = "zi";    //字
    public static final String HEAD = "head";
    public static final String PY = "py";    //拼音
    public static final String DIAOHAO = "diaohao";
    public static final String PYJ = "pyj";
    public static final String SD = "sd";
    public static final String PZ = "pz";
    public static final String YB = "yb";
    public static final String YM = "ym";
}
