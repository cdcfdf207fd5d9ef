/*
 * Option entry made of an id and display text; getList builds the fixed two-item choice list.
 */
package com.md.fhl.bean.game;

import java.util.ArrayList;
import java.util.List;

public class LileiItem {
    public int id;
    public String text;
    public int isInput;//0不需要输入，1需要输入
    public int sort;
    public int show;

    /**
     * Sets only id and text, so isInput, sort and show stay 0.
     */
    public static LileiItem getItem(int id, String text){
        LileiItem item = new LileiItem();
        item.id = id;
        item.text = text;
        return item;
    }

    /**
     * Returns a new mutable list on each call, holding ids 1 and 2 in that order.
     */
    public static List<LileiItem> getList() {
        List<LileiItem> list = new ArrayList<>();
        list.add(getItem(1,"随机令牌"));
        list.add(getItem(2,"固定令牌"));
        return list;
    }
}
