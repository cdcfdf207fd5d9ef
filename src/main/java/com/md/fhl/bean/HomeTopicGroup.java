/*
 * A name and id pair; the name is copied from a Topic's title, and the id comes from the argument.
 */
package com.md.fhl.bean;

import com.md.fhl.bean.mall.Topic;

public class HomeTopicGroup {
    public String name;
    public int id;

    public HomeTopicGroup(Topic lb, int id) {
        this.name = lb.title;
        this.id = id;
    }
}
