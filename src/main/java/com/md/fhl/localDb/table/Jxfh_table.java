/*
 * Holds the leaderboard column names that JstzTable and JxtzTable inherit, so changing a value
 * here renames that column in both tables' create statements.
 */
package com.md.fhl.localDb.table;

public class Jxfh_table {


    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String NICKNAME = "nickname";
    public static final String LP = "lp";
    public static final String USE_TIME = "useTime";  //使用时间
    public static final String CORRECT_COUNT = "correctCount";    //累计正确次数
    public static final String CREATE_TIME = "createTime";    //排行生成时间

}
