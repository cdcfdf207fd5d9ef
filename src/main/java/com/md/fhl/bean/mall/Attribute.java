/*
 * One attribute name and value tied to a goods id, with a deleted flag.
 */
package com.md.fhl.bean.mall;

public class Attribute {
    public String attribute;
    public boolean deleted;
    public int goodsId;
    public int id;
    public String value;
}
