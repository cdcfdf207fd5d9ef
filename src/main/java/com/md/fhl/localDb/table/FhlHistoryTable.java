/*
 * Defines the fhl_history table, which has the same columns as FhlTable plus a user id and a
 * creation time, and builds its create and drop statements. The primary key column here is named
 * id, not _id.
 */
package com.md.fhl.localDb.table;

public class FhlHistoryTable {

    public static final String TABLE_NAME = "fhl_history";
    public static final String ID = "id";
    public static final String NET_ID = "netId"; //后台id或者列表index
    /**
     * userid is created as TEXT, while UserTable creates userId as INTEGER, so a value copied from
     * there is stored here as a string.
     */
    public static final String USERID = "userid";
    public static final String TIMU = "timu";        //题目
    public static final String ZUOZHE = "zuozhe";
    public static final String CHAODAI = "chaodai";
    public static final String YUANWEN = "yuanwen";
    public static final String YUANWEN2 = "yuanwen2";   //译文
    /**
     * create_time is TEXT, so sorting by it compares strings rather than numbers.
     */
    public static final String CREATE_TIME = "create_time";   //记录生成时间

    /**
     * Lists id, netId, userid, timu, zuozhe, chaodai, yuanwen, yuanwen2 and create_time in that
     * order. Only the last column omits the trailing comma.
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
        sqlOrder.append(USERID); //用户id
        sqlOrder.append(" TEXT,");
        sqlOrder.append(TIMU);  //题目
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ZUOZHE);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(CHAODAI);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(YUANWEN);  //原文
        sqlOrder.append(" TEXT,");
        sqlOrder.append(YUANWEN2);  //译文
        sqlOrder.append(" TEXT,");
        sqlOrder.append(CREATE_TIME);  //记录生成时间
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
