/*
 * Holds column-name constants only, with no table name and no create or drop statement.
 */
package com.md.fhl.localDb.table;

/*
    个性简义的解释表
 */
public class GxjdJieshiTable {

    public static final String ID = "id";
    public static final String QISHI = "qishi";     //起释
    public static final String JIESHI = "jieshi";   //解释
    public static final String YW = "yw";           //原文
}
