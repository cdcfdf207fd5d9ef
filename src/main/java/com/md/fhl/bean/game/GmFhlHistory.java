/*
 * One game history entry tied to a room game. It holds poem metadata, the filled line text and
 * per-entry flags, and it can be reduced to an FhlInfo.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.fhl.FhlInfo;

import java.util.List;

public class GmFhlHistory {
    public long id;
    public long roomGameId;
    public String timu;//题目
    public String chaoDai;//朝代
    public String zuoZhe;//作者
    public String lp;//韵脚
    public int shiciId;//诗词id
    public List<String> shijuResult;//诗句填字内容
    public boolean isHege;
    public long userId;
    public String shijuSpeak;//语音转文字
    public String addTime;//添加时间
    public boolean isRepet = false;//是否重复
    public boolean isShiju= false;//是否是诗句填字
    public int countHuihe;//此id出现的次数
    public boolean isWhole;//是否全民

    /**
     * Copies only shijuResult and isShiju into a new FhlInfo. The list reference is shared, not
     * copied, so a change made through either object shows in both.
     */
    public static FhlInfo getFhlInfo(GmFhlHistory gf){
        FhlInfo fi = new FhlInfo();
        fi.shiju = gf.shijuResult;
        fi.isShiju = gf.isShiju;
        return fi;
    }
}
