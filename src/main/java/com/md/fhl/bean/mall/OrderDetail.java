/*
 * Pairs an order's OrderInfo with its OrderGoodsVo lines.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class OrderDetail {
    public List<OrderGoodsVo> orderGoods;
    public OrderInfo orderInfo;

}
