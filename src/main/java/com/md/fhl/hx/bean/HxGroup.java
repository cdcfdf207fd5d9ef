/*
 * Plain data holder for one group: numeric id, group name (empty by default), group id and type.
 */
package com.md.fhl.hx.bean;

public class HxGroup {  //保存群
    public int id;
    public String groupName = "";
    public String groupId;
    public Integer groupType;
}
