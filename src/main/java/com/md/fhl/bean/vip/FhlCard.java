/*
 * Plain record of a card's prices, output limits and sale state. Level and isOnSale are boxed, so
 * either may be null.
 */
package com.md.fhl.bean.vip;

public class FhlCard {

    public int id;
    public String desUrl;
    public int giveActive;
    public String name;
    public String picUrl;
    public int period;
    public double price;
    public Short level;
    public long outputDayFloat;
    public long outputDayFixed;
    public int fhyPrice;
    public long outputMax;
    public Boolean isOnSale;

}
