/*
 * Defines user_table's column names and builds its create and drop statements. Each getter returns
 * a newly built string that can be passed straight to SQLite.
 */
package com.md.fhl.localDb.table;

public class UserTable {

    public static final String TABLE_NAME = "user_table";
    /**
     * _id is the row key that SQLite fills in on insert, and it is separate from userId, which
     * holds the user's own id.
     */
    public static final String ID = "_id";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";
    public static final String NICK_NAME = "nickName";
    /**
     * "mobile" is also the column name behind AddrTable.ADDR_TEL, though the two columns are in
     * different tables.
     */
    public static final String MOBILE = "mobile";
    public static final String TOKEN = "token";
    public static final String GENDER = "gender";
    public static final String SIGNATURE = "signature";
    public static final String BIRTHDAY = "birthday";
    public static final String INVITE_CODE = "inviteCode";
    public static final String OPEN_ID = "openId";
    public static final String AVATAR_URL = "avatarUrl";

    /**
     * Appends thirteen columns in declaration order. userId and gender are INTEGER, with gender
     * limited to 0, 1 or 2 per its comment; every other column after _id is TEXT.
     */
    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        sqlOrder.append(" (");
        sqlOrder.append(ID); //主键ID
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(USER_ID); //用户id
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(USER_NAME); //用户名
        sqlOrder.append(" TEXT,");
        sqlOrder.append(PASSWORD);  //密码
        sqlOrder.append(" TEXT,");
        sqlOrder.append(NICK_NAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(MOBILE);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(TOKEN);  //密钥
        sqlOrder.append(" TEXT,");
        sqlOrder.append(GENDER); //0:未知；1：男；2：女
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(SIGNATURE);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(BIRTHDAY);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(INVITE_CODE);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(OPEN_ID);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(AVATAR_URL);
        sqlOrder.append(" TEXT");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    /**
     * Drops user_table, which deletes any stored user rows; it does not fail if the table is
     * absent.
     */
    public static final String getDropTableSqlCollect(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("DROP TABLE IF EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        return sqlOrder.toString();
    }
}
