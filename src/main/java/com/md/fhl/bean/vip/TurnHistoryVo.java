/*
 * Plain record of one past turn: its id, time and result text.
 */
package com.md.fhl.bean.vip;

public class TurnHistoryVo {

    public Long id;
    public String addTime;
    public String turnResult;

}
