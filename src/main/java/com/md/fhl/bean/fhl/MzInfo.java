/*
 * Holds one calligraphy entry with its numbers, author, dynasty, cover image, zip link and
 * description, and is serializable so it can be passed as a whole.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

/**
 * 描述：毛笔字信息
 */
public class MzInfo implements Serializable {
    public int bh;
    public int id;
    public String name;
    public String zuozhe;
    public String chaodai;
    public String bookimg;
    public String zipurl;
    public String des;
}
