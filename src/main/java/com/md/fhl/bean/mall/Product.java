/*
 * One product variant of a goods item with float price, String number and a specification list.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class Product {
    public int goodsId;
    public int id;
    public String number;
    public float price;
    public List<String> specifications;
    public String url;
    public boolean deleted;
}
