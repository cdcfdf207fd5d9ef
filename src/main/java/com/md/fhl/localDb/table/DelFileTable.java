/*
 * Defines del_file_table, which holds file ids, paths and an integer state, as column constants
 * plus builders for its create and drop SQL.
 */
package com.md.fhl.localDb.table;

/*
    要删除的文件表
 */
public class DelFileTable {

    public static final String TABLE_NAME = "del_file_table";
    public static final String ID = "_id";
    /**
     * file_id is created as TEXT despite its name, so ids are stored and matched as strings.
     */
    public static final String FILE_ID = "file_id";
    public static final String FILE_PATH = "file_path";
    public static final String STATE = "state";

    /**
     * Produces "CREATE TABLE IF NOT EXISTS del_file_table (_id INTEGER PRIMARY KEY,file_id
     * TEXT,file_path TEXT,state INTEGER);", with commas and no spaces between columns.
     */
    public static final String getCreateTableSqlOrder(){
        StringBuffer sqlOrder = new StringBuffer();
        sqlOrder.append("CREATE TABLE IF NOT EXISTS ");
        sqlOrder.append(TABLE_NAME);  //表名
        sqlOrder.append(" (");
        sqlOrder.append(ID); //主键ID
        sqlOrder.append(" INTEGER PRIMARY KEY,");
        sqlOrder.append(FILE_ID); //检索id
        sqlOrder.append(" TEXT,");
        sqlOrder.append(FILE_PATH);  //文件地址
        sqlOrder.append(" TEXT,");
        sqlOrder.append(STATE);
        sqlOrder.append(" INTEGER");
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
