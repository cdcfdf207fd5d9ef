/*
 * Creates and drops fhl_jstz using column constants inherited from Jxfh_table. It shares its
 * columns with JxtzTable and differs only in its table name.
 */
package com.md.fhl.localDb.table;

/**
 * 溜溜猜测排行榜表
 */
public class JstzTable extends Jxfh_table {

    public static final String TABLE_NAME = "fhl_jstz";

    /**
     * useTime and correctCount are INTEGER, while createTime is TEXT. A column added to Jxfh_table
     * is not created in this table until it is also appended here.
     */
    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        sqlOrder.append(" (");
        sqlOrder.append(ID); //主键ID
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(USER_ID);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(NICKNAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(LP);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(USE_TIME);  //使用时间
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(CORRECT_COUNT); //累计正确次数
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(CREATE_TIME);  //排行生成时间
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
