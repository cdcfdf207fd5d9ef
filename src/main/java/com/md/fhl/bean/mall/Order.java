/*
 * Summary of one order for listing: goods lines, status code and text, float actual price and a
 * com.md.fhl.bean.HandleOption.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class Order {
    public float actualPrice;
    public List<OrderGoods> goodsList;
    public com.md.fhl.bean.HandleOption handleOption;
    public int id;
    public boolean isGroupin;
    public String orderSn;
    public int orderStatus;
    public String orderStatusText;
}
