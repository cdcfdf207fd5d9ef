/*
 * One history row: nickname, lp, creation time, correct count, id, user id and time used.
 */
package com.md.fhl.bean.game;

public class JxfhHistory {
    public String nickname;
    public String lp;
    public String createTime;
    public int correctCount;
    public int id;
    public String userId;
    public int useTime;
}
