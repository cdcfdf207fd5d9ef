/*
 * Player and pass data for a pk match: pass id and name, gameBh, level, nickname, image strings,
 * gameSex, title and shiciCount.
 */
package com.md.fhl.bean.game;

public class PkNetResult {
    public String passId;
    public String passName;
    public String gameBh;
    public int level;
    public String nickname;
    public String txImg;
    public String xxImg;
    public int gameSex;
    public int chengweiBh;
    public String chengweiName;
    public int shiciCount;
}
