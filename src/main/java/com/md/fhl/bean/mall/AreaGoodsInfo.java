/*
 * A single picture URL bundled with one CategoryGroup and one AreaTopic of goods.
 */
package com.md.fhl.bean.mall;

/**
 * 功    能:地区商品
 */

public class AreaGoodsInfo {
    public String picUrl;
    public CategoryGroup category;
    public AreaTopic goods;
}
