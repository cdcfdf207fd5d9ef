package com.md.fhl.bean.action;

import com.md.fhl.bean.user.UserVo;

import java.util.ArrayList;

public class ActionZuopinVo {

    /**
     * id is a boxed Long and may be null. rankNo and fhyAward are ints and read 0 when unset.
     */
    public Long id;

    public String timu;

    public String content;

    public int voteCount;

    public int collectCount;

    public int commentCount;

    public long actionId;

    public String addTime;

    public String explain;

    public int rankNo;

    public int fhyAward;

    public ArrayList<String> gallery;

    public UserVo userVo;
}
