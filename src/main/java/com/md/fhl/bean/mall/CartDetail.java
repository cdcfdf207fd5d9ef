/*
 * One cart line with product id, quantity, float unit price, checked and deleted flags and a list
 * of specification strings; goodsId is a String while productId is an int.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class CartDetail {
    public boolean checked;
    public boolean deleted;
    public String goodsId;
    public String goodsName;
    public String goodsSn;
    public int id;
    public int number;
    public String picUrl;
    public float price;
    public int productId;
    public List<String> specifications;
    public int userId;

}
