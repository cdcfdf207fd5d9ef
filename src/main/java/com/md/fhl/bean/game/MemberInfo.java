/*
 * Profile and record counts for one room member, including team, title, image strings, win and
 * fail totals, and whether this member is leizhu.
 */
package com.md.fhl.bean.game;

public class MemberInfo {
    public long id;
    public String nickname;
    public int chengweiBh;
    public String chengweiName;
    public String txImg;
    public String xxImg;
    public int teamId;
    public String teamName;
    public long feiDou;
    public int lileiCount;
    public int shiciCount;
    public int daleiCount;
    public int winCount;
    public int failCount;
    public boolean isLeizhu;
}
