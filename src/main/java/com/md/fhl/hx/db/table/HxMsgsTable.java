/*
 * Builds the CREATE and DROP statements for the notice table from its column constants. Unlike the
 * other chat tables, its key column is named id rather than _id.
 */
package com.md.fhl.hx.db.table;

/**
 * Column names and DDL of hx_msgs_table in the chat database (com.mall.fhl.hxdb): friend requests and group notices of each account (HxMsgsDao); the status is the ordinal of InviteMessageStatus.
 */
public class HxMsgsTable {

    public static final String TABLE_NAME = "hx_msgs_table";
    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String FROM_USER_NAME = "fromUserName";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_ID = "groupId";
    public static final String TIME = "time";
    public static final String REASON = "reason";
    public static final String STATUS = "status";
    public static final String IS_READ = "is_read";
    public static final String GROUP_INVITER = "groupInviter";

    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);
        sqlOrder.append(" (");
        sqlOrder.append(ID);
        // With AUTOINCREMENT, SQLite never reuses an id, even after the row holding the highest id
        // is deleted.
        sqlOrder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sqlOrder.append(USER_ID);
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(FROM_USER_NAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(GROUP_NAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(GROUP_ID);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(TIME);
        // time is an INTEGER column, holding the long that InviteMessage keeps.
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(REASON);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(STATUS);
        // status holds an enum ordinal, so reordering InviteMessageStatus or inserting constants
        // into it changes what stored rows mean; for example, BEAGREED is stored as 2.
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(IS_READ);
        // SQLite has no boolean type, so is_read is kept as an INTEGER.
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(GROUP_INVITER);
        sqlOrder.append(" TEXT");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    public static final String getDropTableSqlCollect(){
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
