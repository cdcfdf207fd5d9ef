/*
 * One selectable item with two int prices and an unlock flag; Serializable, so it can be passed
 * whole through Java serialization.
 */
package com.md.fhl.bean.gxjd;

import java.io.Serializable;

public class GxjdChildItem implements Serializable{
    public int id;
    public int groupId;
    public String name;
    public String img;
    public int xianJia;
    public int yuanJia;
    public int typeBh;
    public String groupName;
    public boolean isUnlock;
}
