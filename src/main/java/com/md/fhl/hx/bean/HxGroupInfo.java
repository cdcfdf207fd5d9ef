package com.md.fhl.hx.bean;

import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat group's id and name as hx_group_table keeps them for the signed-in account; id is the
 * row's _id.
 */
public class HxGroupInfo {
    public int id;
    public String groupId;
    public String groupName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** One entry a group, in the given order; null gives an empty list. */
    public static List<HxGroupInfo> getList(List<EMGroup> groups) {
        List<HxGroupInfo> list = new ArrayList<>();
        if (groups == null) return list;
        for (EMGroup group : groups) {
            HxGroupInfo info = new HxGroupInfo();
            info.groupId = group.getGroupId();
            info.groupName = group.getGroupName();
            list.add(info);
        }
        return list;
    }
}
