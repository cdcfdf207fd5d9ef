/*
 * Defines the fhl table's column names and builds the SQL that creates or drops it; unlike
 * FhlHistoryTable, it has no user or time column.
 */
package com.md.fhl.localDb.table;

public class FhlTable {

    public static final String TABLE_NAME = "fhl";
    public static final String ID = "id";
    /**
     * netId is created as INTEGER, so either kind of value the comment names is stored as a
     * number.
     */
    public static final String NET_ID = "netId"; //后台id或者列表index
    public static final String TIMU = "timu";        //题目
    public static final String ZUOZHE = "zuozhe";
    public static final String CHAODAI = "chaodai";
    public static final String YUANWEN = "yuanwen";
    public static final String YUANWEN2 = "yuanwen2";   //译文

    /**
     * Builds "CREATE TABLE IF NOT EXISTS fhl (id INTEGER PRIMARY KEY,netId INTEGER,...,yuanwen2
     * TEXT);". An existing fhl table keeps its old columns, and the drop statement is the only way
     * in this class to change them.
     */
    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        sqlOrder.append(" (");
        sqlOrder.append(ID); //主键ID
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(NET_ID); //后台id或者列表index
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(TIMU);  //题目
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ZUOZHE);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(CHAODAI);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(YUANWEN);  //原文
        sqlOrder.append(" TEXT,");
        sqlOrder.append(YUANWEN2);  //译文
        sqlOrder.append(" TEXT");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    public static final String getDropTableSqlCollect(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("DROP TABLE IF EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        return sqlOrder.toString();
    }
}
