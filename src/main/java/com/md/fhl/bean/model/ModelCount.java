package com.md.fhl.bean.model;

/**
 * 作品的几个数字
 */
public class ModelCount {

    /**
     * Id of the work that these counts belong to.
     */
    public long zuoPinId;
    public int commentCount; // 评论数
    public int likeCount; // 喜欢数
    public int giftCount; // 礼物数
    public int collectCount; // 收藏数
}
