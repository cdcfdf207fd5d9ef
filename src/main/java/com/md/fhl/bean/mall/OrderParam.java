/*
 * Serializable parameters for creating an order from one goods item: ids, count, float price,
 * picture, name, guige text and a cartId string.
 */
package com.md.fhl.bean.mall;

import java.io.Serializable;

/**
 * 生成订单参数
 */
public class OrderParam implements Serializable {
    public int goodsId;
    public int count;
    public String picUrl;
    public String name;
    public float price;
    public int productId;
    public String guige;
    public String cartId;

}
