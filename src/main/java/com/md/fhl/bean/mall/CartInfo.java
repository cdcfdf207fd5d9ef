/*
 * Pairs the list of cart lines with their CartTotal.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class CartInfo {
    public List<CartDetail> cartList;
    public CartTotal cartTotal;


}
