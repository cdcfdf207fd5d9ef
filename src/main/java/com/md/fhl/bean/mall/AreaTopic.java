/*
 * Pairs a title with a list of Goods for one area topic.
 */
package com.md.fhl.bean.mall;

import java.util.List;

/**
 * 功    能:地区专题
 */

public class AreaTopic {
    public String title;
    public List<Goods> list;
}
