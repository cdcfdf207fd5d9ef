/*
 * Builds the CREATE and DROP statements for the contact table from the column constants, so code
 * that reads or writes rows uses the same names the schema declares.
 */
package com.md.fhl.hx.db.table;

/**
 * Column names and DDL of hx_contact_table in the chat database (com.mall.fhl.hxdb): the signed-in account's chat contacts (HxContactDao).
 */
public class ContactTable {

    public static final String TABLE_NAME = "hx_contact_table";
    public static final String ID = "_id";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String NICK_NAME = "nickName";
    public static final String LETTER = "letter";
    public static final String AVATAR_URL = "avatarUrl";

    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);
        sqlOrder.append(" (");
        sqlOrder.append(ID);
        // _id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the rowid and
        // fills it in when an insert leaves it out.
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(USER_ID);
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(USER_NAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(NICK_NAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(LETTER);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(AVATAR_URL);
        sqlOrder.append(" TEXT");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    public static final String getDropTableSqlCollect(){
        // IF EXISTS makes the drop a no-op on a database where the table was never created.
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
