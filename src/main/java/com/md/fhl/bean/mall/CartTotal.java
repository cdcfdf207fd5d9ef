/*
 * Cart totals: float amounts and int counts for all goods and for checked goods only.
 */
package com.md.fhl.bean.mall;

public class CartTotal {
    public float checkedGoodsAmount;
    public int checkedGoodsCount;
    public float goodsAmount;
    public int goodsCount;

}
