/*
 * One value of a specification, with its goods id, picture URL and a String deleted flag.
 */
package com.md.fhl.bean.mall;

public class SpecificationValue {
    public String deleted;
    public int goodsId;
    public int id;
    public String picUrl;
    public String specification;
    public String value;

}
