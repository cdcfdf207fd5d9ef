/*
 * Plain data holder for one ranking row of gift history: a user's id, avatar and nickname with a
 * long total.
 */
package com.md.fhl.bean.gift;

public class GiftHistoryRankVo {
    public String avatar;
    public long id;
    public String nickname;
    public long total;
}
