/*
 * Plain holder of one detail record with ids, names, zhangjie and a group number.
 */
package com.md.fhl.bean.gxjd;

public class GxjdDetail {
    public int bh;
    public int id;
    public String name;
    public String namepy;
    public String zhangjie;
    public int groupBh;
}
