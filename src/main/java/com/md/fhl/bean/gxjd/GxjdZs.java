/*
 * Plain holder of one zs text with its id, bh and xh numbers.
 */
package com.md.fhl.bean.gxjd;

public class GxjdZs {
    public int bh;
    public int id;
    public int xh;
    public String zs;
}
