/*
 * One mall category entry: name, icon URL, category id and an int type.
 */
package com.md.fhl.bean.mall;

public class MallType {

    public String categoryName;
    public int type;
    public String iconUrl;
    public int categoryId;
}
