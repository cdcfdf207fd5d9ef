/*
 * Holds one ranking entry: a user and UserVo with rank number, start and end times, question
 * counts and time used.
 */
package com.md.fhl.bean.ss;

import com.md.fhl.bean.user.UserVo;

public class AnswerRank { //排行

    public Long id;

    public Long userId;
    public UserVo userVo;

    public Integer no; //排名
    public String startTime; //开始时间
    public String endTime; //结束时间
    public Integer totalCount; //总题目数
    public Integer rightCount; //答对题目数
    public Long useTime; //用时

    public Integer fhy;

    public boolean isGet;
}
