/*
 * Plain record of a user's running totals, with boxed types so that any count can be null when it
 * is absent.
 */
package com.md.fhl.bean.user;

public class TotalInfo {

    public Long  giftTotal;
    public Long  id;
    public Long  userId;
    public Integer  createCount;
    public Long scoreTotal;
    public Integer  winCount;
    public Integer  loseCount;
    public Integer  shiciCount;
    public Long  zuopinCount;



}
