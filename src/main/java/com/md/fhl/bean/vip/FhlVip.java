/*
 * Plain record of a VIP offer with its price, deposit and period, optionally linked to one nested
 * card.
 */
package com.md.fhl.bean.vip;

public class FhlVip {
    public int id;
    public double price;
    public String name;
    public short level;
    public String desUrl;
    public String picUrl;
    public boolean isOnSale;
    public int period;
    public double deposit;
    public FhlCard fhlCard;
    public int giveActive;
}
