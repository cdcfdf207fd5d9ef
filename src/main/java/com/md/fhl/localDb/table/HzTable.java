/*
 * Holds column names for the hz table plus a drop statement; there is no create builder here.
 */
package com.md.fhl.localDb.table;

public class HzTable {
    public static final String TABLE_NAME = "hz";
    public static final String ID = "id";
    /**
     * REFID holds the column name "bh" and ZITOU holds "zi", so these constant names differ from
     * the column names they stand for.
     */
    public static final String REFID = "bh";    //字编号
    public static final String ZITOU = "zi";    //字头
    public static final String PINYIN = "pinyin";    //拼音
    public static final String SHIYI = "shiyi";    //释义
    public static final String CYSY = "cysy";    //常用词句
    public static final String CY = "cy";    //称谓
    public static final String YANBIAN = "yanbian";    //演变
    public static final String YTZI = "ytzi";    //条头字
    public static final String CGRELULT = "cgResult";    //称谓检索的结果

    public static final String getDropTableSqlCollect(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("DROP TABLE IF EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        return sqlOrder.toString();
    }

}
