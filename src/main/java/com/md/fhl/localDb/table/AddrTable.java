/*
 * Holds the column names of the local addr_table SQLite table and builds the statements that
 * create and drop it. Code that reads or writes rows can share these constants, so a column rename
 * only has to change here. getCreateTableSqlOrder joins them into one CREATE TABLE IF NOT EXISTS
 * statement, and getDropTableSqlCollect removes the table.
 */
package com.md.fhl.localDb.table;

public class AddrTable {

    public static final String TABLE_NAME = "addr_table";
    public static final String ID = "_id";
    public static final String ADDR_ID = "addr_id";
    public static final String ADDR_NAME = "addr_name";
    public static final String ADDR_USER_ID = "addr_user_id";       //关联用户
    public static final String ADDR_PROVINCE = "addr_province";
    public static final String ADDR_CITY = "addr_city";
    public static final String ADDR_COUNTY = "addr_county";
    public static final String ADDR_DETAIL = "addr_detail";
    /**
     * ADDR_TEL holds the column name "mobile", not a name derived from the constant, so queries
     * must use the constant rather than build the name.
     */
    public static final String ADDR_TEL = "mobile";
    /**
     * The create statement declares isDefault, addTime and updateTime as TEXT, so their values are
     * stored and compared as strings.
     */
    public static final String ADDR_IS_DEFAULT = "isDefault";
    public static final String ADDR_ADD_TIME = "addTime";
    public static final String ADDR_UPDATE_TIME = "updateTime";

    /**
     * Appends each column with its type. Every column but the last ends with a comma, and the last
     * is closed by ");", so a new column must go before updateTime with its own trailing comma. IF
     * NOT EXISTS makes a repeat call harmless, but a changed column list is not applied to a table
     * that already exists.
     */
    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        sqlOrder.append(" (");
        sqlOrder.append(ID); //主键ID
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(ADDR_ID); //地址id
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(ADDR_NAME);  //收件人
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_USER_ID);  //所属用户id
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(ADDR_PROVINCE);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_CITY);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_COUNTY);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_DETAIL);  //详细地址
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_TEL);  //手机号
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_IS_DEFAULT);  //是否默认地址
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_ADD_TIME);  //添加时间
        sqlOrder.append(" TEXT,");
        sqlOrder.append(ADDR_UPDATE_TIME);  //最后更新时间
        sqlOrder.append(" TEXT");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    /**
     * Returns "DROP TABLE IF EXISTS addr_table", which removes the table with all its rows and
     * does not fail when the table is absent.
     */
    public static final String getDropTableSqlCollect(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("DROP TABLE IF EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        return sqlOrder.toString();
    }

}
