/*
 * A titled list of Goods for one topic.
 */
package com.md.fhl.bean.mall;

import java.util.List;

/**
 *专题商品
 */
public class Topic {
    public String title;
    public List<Goods> goods;

}
