/*
 * Holds column-name constants only; no table name or SQL builder is declared.
 */
package com.md.fhl.localDb.table;

/*
    个性简答表的内容表
 */
public class GxjdContentTable {

    public static final String ID = "id";
    public static final String NAMEPY = "py";    //字名拼音
    public static final String ZI = "zi";       //字名
    public static final String BH = "bh";       //标号

}
