/*
 * Holds the table name gxjd_detail and its column names, but has no create or drop builder, so
 * nothing here creates the table.
 */
package com.md.fhl.localDb.table;

/*
    个性简答表的字名表
 */
public class GxjdTable {

    public static final String TABLE_NAME = "gxjd_detail";
    public static final String ID = "id";
    public static final String NAME = "name";     //字名
    public static final String GROUP_BH = "group_bh";   //所属表标号
    public static final String NAMEPY = "namepy";   //字名拼音
    public static final String BH = "bh";           //标号
    public static final String ZHANGJIE = "zhangjie";       //所属章节
}
