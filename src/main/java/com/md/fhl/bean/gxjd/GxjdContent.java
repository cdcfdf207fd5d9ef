/*
 * Plain holder of one content entry: two int numbers plus pinyin and zi strings.
 */
package com.md.fhl.bean.gxjd;

public class GxjdContent {
    public int bh;
    public int id;
    public String pinyin;
    public String zi;
}
