/*
 * Names the columns of apk_table and produces its create and drop statements; the class does no
 * row access of its own. Column names such as verion are kept exactly as written, since they are
 * the names stored in the database.
 */
package com.md.fhl.localDb.table;

public class ApkTable {

    public static final String TABLE_NAME = "apk_table";
    public static final String ID = "_id";
    public static final String VERION = "verion";
    public static final String VERION_CODE = "verion_code";
    public static final String DESCRIPTION = "description";
    public static final String DOWN_URL = "downUrl";
    public static final String SAVE_DIR = "saveDir";
    public static final String FILE_NAME = "fileName";
    public static final String TEMPORARY_NAME = "temporaryName";
    /**
     * totalFileSize and downloadedSize are created as INTEGER, which SQLite stores as signed
     * values of up to 8 bytes, so long byte counts fit.
     */
    public static final String TOTAL_FILE_SIZE = "totalFileSize";
    public static final String DOWNLOADED_SIZE = "downloadedSize";

    /**
     * _id is the INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out. Only the
     * last column, downloadedSize, has no trailing comma before ");".
     */
    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        sqlOrder.append(" (");
        sqlOrder.append(ID); //主键ID
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(VERION);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(VERION_CODE);
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(DESCRIPTION);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(DOWN_URL);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(SAVE_DIR);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(FILE_NAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(TEMPORARY_NAME);
        sqlOrder.append(" TEXT,");
        sqlOrder.append(TOTAL_FILE_SIZE);
        sqlOrder.append(" INTEGER,");
        sqlOrder.append(DOWNLOADED_SIZE);
        sqlOrder.append(" INTEGER");
        sqlOrder.append(");");
        return sqlOrder.toString();
    }

    /**
     * Drops apk_table if it is present; calling this when the table is missing is not an error.
     */
    public static final String getDropTableSqlCollect(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("DROP TABLE IF EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        return sqlOrder.toString();
    }
}
