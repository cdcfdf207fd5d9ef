/*
 * Describes one gift; its numeric fields use wrapper types, so each may be null.
 */
package com.md.fhl.bean.gift;

public class GiftVo {
    public String des;
    public Integer fhd;
    public Byte giftType;
    public Integer id;
    public String imgUrl;
    public Long jingyan;
    public String name;
}
