/*
 * Plain record of one poem history entry: its text, author, title and dynasty, plus a local id, a
 * group id and a network id.
 */
package com.md.fhl.bean.game;

public class FhlHistory {
    public String zuozhe;//作者
    public String timu;//题目
    public String time;//诗词时间
    public String yuanwen;//内容原文
    public String chaoDai;//朝代
    public String yuanwen2;//韵文
    public int id;
    public int groupId = 0;
    public String userId;
    public int netId;
}
