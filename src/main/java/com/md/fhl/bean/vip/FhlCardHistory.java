/*
 * Records one card purchase: ids, period, level, buy type, times held as strings, and the nested
 * card itself.
 */
package com.md.fhl.bean.vip;

public class FhlCardHistory {

    public Long id;
    public Long userId;
    public Integer cardId;
    public Integer cardPeriod;
    public Short cardLevel;
    public Short buyType;
    public String remarks;
    public String addTime;
    public String endTime;
    public Long outputSum;
    public FhlCard fhlCard;

}
