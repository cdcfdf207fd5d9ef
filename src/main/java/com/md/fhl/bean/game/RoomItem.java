/*
 * Pairs a left UserInfo and a right UserInfo with an lp string.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.user.UserInfo;

public class RoomItem {
    //left为甲方
    public UserInfo leftUser;
    public UserInfo rightUser;
    public String lp;
}
