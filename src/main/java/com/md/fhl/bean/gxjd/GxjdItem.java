/*
 * Plain holder for one item: name, group number, group id and an int imgResId.
 */
package com.md.fhl.bean.gxjd;

public class GxjdItem {
    public int groupBh;
    public int imgResId;
    public String name;
    public int groupId;
}
