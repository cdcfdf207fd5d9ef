/*
 * Flattens either a Category or a Goods into one display row tagged with a group id; retailPrice
 * is null for rows built from a Category and copied from the goods otherwise.
 */
package com.md.fhl.bean.mall;

public class AreaGoodsItem {
    public  String picUrl;
    public  String name;
    public String retailPrice;
    public int groupId;
    public AreaGoodsItem(Category m,int groupId) {
        picUrl = m.picUrl;
        name = m.name;
        retailPrice = null;
        this.groupId = groupId;
    }

    public AreaGoodsItem(Goods m,int groupId) {
        picUrl = m.picUrl;
        name = m.name;
        retailPrice = m.retailPrice;
        this.groupId = groupId;
    }
}
