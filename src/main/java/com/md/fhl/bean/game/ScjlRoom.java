/*
 * Serializable room with two seats, jia and yi, each holding an id, a nickname and image strings,
 * plus chouma, timing fields and a start line. Both seat ids default to -1 and waitTime defaults
 * to 3.
 */
package com.md.fhl.bean.game;

import java.io.Serializable;

public class ScjlRoom implements Serializable{
        public int chouma = 0;//抽码
        public long id;//房间id
        public String jiaNickName;
        public String jiaTouXiang;
        public String jiaXiaoXiang;
        public long jiaId = -1;//先生
        public String yiNickName;
        public String yiTouXiang;
        public String yiXiaoXiang;
        public long yiId = -1;//乙生
        public long startTime;//开始时间
        public int waitTime = 3;//等待时间
        public long createTime;
        public long lastUpdateTime;
        public String startShiju;
}
