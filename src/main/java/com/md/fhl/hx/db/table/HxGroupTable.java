/*
 * Builds the CREATE and DROP statements for the group table from its four column constants.
 */
package com.md.fhl.hx.db.table;

/**
 * Column names and DDL of hx_group_table in the chat database (com.mall.fhl.hxdb): the chat groups of each account (HxGroupDao).
 */
public class HxGroupTable {

    public static final String TABLE_NAME = "hx_group_table";
    public static final String ID = "_id";
    public static final String USER_ID = "userId";
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_NAME = "groupName";

    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);
        sqlOrder.append(" (");
        sqlOrder.append(ID);
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(USER_ID);
        // Nothing in this DDL makes userId plus groupId unique, so the same group can be stored
        // twice for one account unless the writer checks.
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(GROUP_ID);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(GROUP_NAME);
        sqlOrder.append(" TEXT");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    public static final String getDropTableSqlCollect(){
        // IF EXISTS lets the drop run on a database that lacks the table.
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
