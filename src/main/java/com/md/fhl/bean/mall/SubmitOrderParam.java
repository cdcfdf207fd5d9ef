/*
 * Order submission parameters; devModel starts as an empty string, so it is never null unless set
 * so.
 */
package com.md.fhl.bean.mall;

public class SubmitOrderParam {
    public String addr;
    public int count;
    public long goodsId;
    public String lxr;
    public String poetyIds;
    public String tel;
    public String devModel = "";
    public long userId;
}
