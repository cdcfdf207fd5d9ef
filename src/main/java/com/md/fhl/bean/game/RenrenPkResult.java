/*
 * One player's pk summary: counts, side and win flags, identity fields, and an ids list that
 * starts empty rather than null.
 */
package com.md.fhl.bean.game;

import java.util.ArrayList;
import java.util.List;

public class RenrenPkResult {
    public boolean isLeizhu;
    public int hege;
    public int chongfu;
    public int qita;
    public int huihe;
    public int half;
    public String lp;//重复原因
    public String nickname;
    public String tx;
    public List<Integer> ids = new ArrayList<>();
    public boolean win;
    public boolean isMe;
    public long userId;
}
