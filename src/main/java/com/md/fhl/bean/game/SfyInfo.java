/*
 * Serializable entry for one player's submission: identity, Fhl poem data, the shiju lines with
 * two KwIndex lists, and status flags.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.utils.StringTools;

import java.io.Serializable;
import java.util.List;

public class SfyInfo implements Serializable{
    public long userId;
    public boolean isHege = true;
    public String nickName;
    public String txImg;
    public Fhl fhl;//诗词信息
    public List<StringTools.KwIndex> firstIndexList;
    public List<StringTools.KwIndex> secondIndexList;
    public List<String> shiju;
    public boolean is = false;//是否正在播放
    public long time;
    public boolean isWhole;//是否为全民模式
    public boolean isShiju;
    /**
     * Starts at -1, which is outside any valid list index, so it must be set before it is used to
     * index shiju.
     */
    public int shijuIndex = -1;//第几句
    public boolean isRepet = false;//是否重复
    public boolean sendSuccess = true;//发送是否成功
    public int count = 0;//此id出现的次数
}
