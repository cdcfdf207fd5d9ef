/*
 * Record of one user's title attempt: pass flag, task list, answer day and start time, needed
 * counts, FHY award, rank and randomFhlCount.
 */
package com.md.fhl.bean.task;

import java.util.List;

public class GameTitleHistory {
    public Long id;

    public Long uid;
    public Integer gameTitleId;
    public String titleName;

    public Boolean isPassed;
    public List<GameTaskVo> list;

    public String addTime;
    public Integer answerDay;
    public String answerStartTime;
    public Integer fhyAward;
    public Integer needGameCount;
    public Integer needRandomFhlCount;
    public Integer needAnswerDay;
    public Integer rank;

    public Integer randomFhlCount;
}
