/*
 * Tally of one game's outcome: total, hege counts, chongfu and qita counts, and the ids of
 * qualifying poems. ids starts as an empty list rather than null.
 */
package com.md.fhl.bean.game;

import java.util.ArrayList;
import java.util.List;

public class PkResult {
    public String gameName;
    public int total;
    public int hege;//合格数量
    public int hegeJq = 0; //合格数量精确
    public int chongfu;//重复数量
    public int qita;//其他
    public String lp;//重复原因
    //合格诗词id
    public List<Integer> ids = new ArrayList<>();
}
