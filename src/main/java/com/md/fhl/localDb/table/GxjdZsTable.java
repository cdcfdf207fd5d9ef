/*
 * Names the zs table and its columns; the table name and one column are both "zs".
 */
package com.md.fhl.localDb.table;

/*
    全局检索表
 */
public class GxjdZsTable {

    public static final String TABLE_NAME = "zs";
    public static final String ID = "id";
    public static final String ZS = "zs";     //字名
    public static final String XUHAO = "xh";    //序号
    public static final String BH = "bh";            //标号
}
