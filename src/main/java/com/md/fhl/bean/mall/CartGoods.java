/*
 * Serializable cart line where every value except id is a String, including checked, number and
 * price, so callers must parse them before arithmetic.
 */
package com.md.fhl.bean.mall;

import java.io.Serializable;

public class CartGoods implements Serializable {
    public String checked;
    public String goodsId;
    public String goodsName;
    public String goodsSn;
    public int id;
    public String number;
    public String picUrl;
    public String price;
    public String productId;

}
