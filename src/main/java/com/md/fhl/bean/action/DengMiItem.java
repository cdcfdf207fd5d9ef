package com.md.fhl.bean.action;

import java.util.ArrayList;
import java.util.List;

/**
 * One lantern of the lantern-riddle grid; index counts from 1.
 */
public class DengMiItem {
    public int index;

    public DengMiItem(int index) {
        this.index = index;
    }

    /**
     * As many lanterns as the backend counted.
     */
    public static List<DengMiItem> getList(int count) {
        List<DengMiItem> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add(new DengMiItem(i));
        }
        return list;
    }
}
