package com.md.fhl.bean.scgl;

public class YunBu {
    /**
     * id is a boxed Integer, so unlike an int it can be null.
     */
    public Integer id;

    public String yb; // 韵部

    public String yb2;

    public String sd; //声调

    public String zi; //韵字

    public String pz; //平仄

    public String pinyin; //拼音
}
