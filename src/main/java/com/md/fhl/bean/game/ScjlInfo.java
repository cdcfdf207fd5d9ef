/*
 * One submitted entry: the sender's identity, Fhl poem data, a shiju string and status flags. By
 * default the entry is hege, not repeated, sent and not playing, and its count is 0.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.fhl.Fhl;

public class ScjlInfo {
    public long userId;
    public boolean isWhole;//是否为全民模式
    public String nickName;
    public String txImg;
    public Fhl fhl;//诗词信息
    public boolean isHege = true;
    public String shiju;//精确用词
    public boolean isRepet = false;//是否重复
    public boolean isPyOk = false;//语音是否可以获取
    public boolean sendSuccess = true;//发送是否成功
    public long time;//添加时间
    public boolean is = false;//是否正在播放
    public boolean isShiju= false;//是否是诗句填字
    public int count = 0;//此id出现的次数
}
