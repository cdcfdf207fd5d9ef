/*
 * Serializable record of one room slot with two seats, jia and yi. Each seat holds an id, a
 * nickname and two image strings.
 */
package com.md.fhl.bean.game;

import com.md.fhl.utils.UserManager;

import java.io.Serializable;

public class BigRoomItem implements Serializable {
    public String roomId;
    public String roomName;
    public int gameType;//0好友邀请, 1锁定韵脚
    public String gameName;
    public String lp;
    public long jiaId=-1; //甲(id相同时谁先入擂谁是甲)
    public String jiaNickName;
    public String jiaTouXiang;
    public String jiaXiaoXiang;//甲头像框
    public long yiId=-1;//乙
    public String yiNickName;
    public String yiTouXiang;
    public String yiXiaoXiang;

    /**
     * True when the logged-in user's id from UserManager equals jiaId. While jiaId keeps its -1
     * default, this is true only if that user id is also -1.
     */
    public boolean isLeizhu() {
        return UserManager.getUserInfo().userId == jiaId;
    }
}
