/*
 * Room member list together with the game state byte.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.user.GameMembersVo;

import java.util.List;

public class MemberResult {
    //0未开始
    //1开始
    //2结束
    public byte gameState;
    public List<GameMembersVo> list;

    /**
     * Each check compares gameState with one exact value, so a value outside 0 to 2 makes all
     * three checks false.
     */
    public boolean isStart() {
        return gameState == 1;
    }

    public boolean isOver() {
        return gameState == 2;
    }

    public boolean isNotStart() {
        return gameState == 0;
    }
}
