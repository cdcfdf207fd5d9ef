package com.md.fhl.bean.mall;

/**
 * One goods entry of the mall's lists, as the backend's JSON gives it (prices are text).
 */
public class Goods {
    public int id;
    public String name;
    public String brief;
    public String picUrl;
    public boolean isNew;
    public boolean isHot;
    public String counterPrice;
    public String retailPrice;
}
