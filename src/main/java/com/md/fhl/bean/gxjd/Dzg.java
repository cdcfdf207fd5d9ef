/*
 * Extends GxjdContent with the id and name of the group the entry belongs to.
 */
package com.md.fhl.bean.gxjd;

public class Dzg extends GxjdContent {
    public int groupId;
    public String groupName;

}
