package com.md.fhl.bean.game;

import com.md.fhl.bean.fhl.Fhl;

import java.util.List;

/**
 * One answer record; ScjlHistory extends this class, so field changes reach it too.
 */
public class FhHistory {
    public Fhl fhl;//诗词信息
    public List<String> shijuResult;//诗句填字内容
    public boolean isHege;
    public String lp;//韵脚
    public String shijuSpeak;//语音转文字
    public String addTime;//添加时间
    public long userId;//用户ID
    public boolean isRepet = false;//是否重复
    public boolean isShiju= false;//是否是诗句填字
    public int count = 0;//此id出现的次数
    public boolean isWhole;//是否全民
}
