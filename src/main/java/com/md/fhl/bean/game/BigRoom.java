/*
 * Holds one large room's name, id, member and leitai counts, and the list of small rooms inside
 * it; it has no logic of its own.
 */
package com.md.fhl.bean.game;

import java.util.List;

public class BigRoom {
    public String bigRoomId;//大房间id
    public String roomName;//游戏名称
    public int memberCount;//人数
    public int maxMemberCount;//总人数
    public int leitaiCount;//擂台数量
    public List<SmallRoom> list;

}
