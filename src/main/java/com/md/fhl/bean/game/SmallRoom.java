/*
 * One small room inside a larger room: its names, gameType, lp, current and maximum member counts,
 * and member list.
 */
package com.md.fhl.bean.game;

import java.util.List;

public class SmallRoom {
    public String roomId;
    public String roomName;
    public String gameName;
    public int gameType;//0好友邀请, 1锁定谜面, 2诗词大会
    public String lp;
    public int memberCount;//人数
    public int maxMemberCount;//总人数
    public List<MemberInfo> list;
}
