/*
 * Aggregates everything shown for one goods item: info, attributes, brand, comments, groupon list,
 * products and specifications, plus an int userHasCollect.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class Detail {

    public List<Attribute> attribute;
    public Brand brand;
    public Comment comment;
    public String freightIntro;
    public List<Groupon> groupon;
    public GoodsDetail info;
    public List<Product> productList;
    public List<Specification> specificationList;
    public int userHasCollect;

}
