/*
 * Page of GmFhlHistory entries, with game-over and new-message flags, the last item's time and an
 * int hegeCount.
 */
package com.md.fhl.bean.game;

import java.util.List;

public class GameResult {
    public List<GmFhlHistory> list;//历史信息
    public boolean isGameOver = false;//游戏是否结束
    public String lastItemTime;//最后一条信息时间
    public int hegeCount;//合格数量
    public boolean hasNew = false;//是否有新消息
}
