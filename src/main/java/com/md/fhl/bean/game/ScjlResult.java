/*
 * Page of GmScjlHistoryVo entries, with game-over and new-message flags, the last item's time and
 * a hegeCount starting at 0.
 */
package com.md.fhl.bean.game;

import java.util.List;

public class ScjlResult {
    public List<GmScjlHistoryVo> list;
    public boolean isGameOver = false;//游戏是否结束
    public String lastItemTime;//最后一条信息时间
    public boolean hasNew = false;//是否有新消息
    public long hegeCount = 0;
}
