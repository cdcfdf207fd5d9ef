package com.md.fhl.hx.db.table;

/**
 * Column names and DDL of pref in the chat database (com.mall.fhl.hxdb): chat preferences: the groups and users whose messages are not notified.
 */
public class PrefTable {

    public static final String TABLE_NAME = "pref";
    public static final String DISABLED_GROUPS = "disabled_groups";
    public static final String DISABLED_IDS = "disabled_ids";

    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);
        sqlOrder.append(" (");
        sqlOrder.append(DISABLED_GROUPS);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(DISABLED_IDS);
        sqlOrder.append(" TEXT");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    public static final String getDropTableSqlCollect(){
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
