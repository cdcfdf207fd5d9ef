package com.md.fhl.hx.bean;

public class HxUserGroup {
    public Integer id;
    public Long userId;
    public Long groupFhy; //总共收到捐赠的粉欢椅
    public Integer groupType; //群的类型
    public String groupId;
    public String groupName; //群名称
    public String groupIntro; //群简介
    /**
     * Primitive int reads 0 when unset, unlike the boxed fields here, which read null.
     */
    public int  recommendFhy;//      每条推荐花费粉欢椅 有群主发布
    public Boolean isAuthority;
    public Integer groupSize;  //成员数量
    public Boolean isRecommend;  //0  未开启  1为开启
}
