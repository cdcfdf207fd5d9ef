package com.md.fhl.bean.game;

import java.util.List;

/**
 * History record that adds sfyZi and isOutLength to the usual answer fields.
 */
public class GmSfyHistoryVo {
    public long id;
    public long roomGameId;
    public String timu;//题目
    public String chaoDai;//朝代
    public String zuoZhe;//作者
    public int shiciId;//诗词id
    public String shijuSpeak;//语音转文字
    public long userId;//用户ID
    public boolean isHege;//是否合格
    public String addTime;//添加时间
    public boolean isRepet;//是否重复
    public boolean isShiju;//是否是诗句填字
    public long countHuihe;//此id出现的次数
    public List<String> shijuResult;//诗句填字内容
    public String sfyZi;//首字或者韵脚
    public boolean isOutLength;
}
