/*
 * Full goods record. Most scalar fields, including id, both prices and the isOnSale, isNew, isHot
 * and deleted flags, are Strings, while brandId, fhyMaxDeduct and freight are ints; gallery is a
 * list of strings.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class GoodsDetail {
    public String id;
    public String name;
    public String brief; //商品简介
    public String picUrl; //封面图
    public String isOnSale;
    public String sortOrder;
    public String categoryId;
    public int brandId;
    public String isNew; //是否新品
    public String isHot; //是否热销
    public String unit;
    public String counterPrice;
    public String retailPrice;
    public String detail; //详情
    public List<String> gallery;
    public String goodsSn;
    public String keywords;
    public String deleted;
    public String shareUrl;
    public int fhyMaxDeduct;
    public int freight;


}
