/*
 * Plain holder for the full details of one action, with no behavior: poster, name, description,
 * logo, gallery, deadlines, work count, award tiers in awardList, and flags for ended, awarded and
 * whether deadlines may change.
 */
package com.md.fhl.bean.action;

import com.md.fhl.bean.st.StVo;
import com.md.fhl.bean.user.UserVo;

import java.util.ArrayList;
import java.util.List;

public class ActionDetail {

    /**
     * 主题ID
     */
    public Long id;

    /**
     * 发布人
     */
    public Long userId;

    public String actionName;

    public String actionDes;

    public String actionLogo;

    public ArrayList<String> gallery;

    /**
     * 发帖时间
     */
    public String addTime;

    /**
     * 截止投票时间
     */
    public String voteEndTime;

    /**
     * 截止投稿投票时间
     */
    public String collectEndTime;

    /**
     * 作品数量
     */
    public Integer zuopinCount;

    public Long actionFhy;

    public Integer groupType;

    public Long groupValue;

    public StVo stVo;

    public UserVo userVo;

    public boolean isEnd;

    public boolean isGaveAward;

    public List<AwardVo> awardList;

    /**
     * These are primitive longs, so they read 0 when unset, while the boxed Long and Integer
     * fields read null.
     */
    public long voteDays;
    public long collectDays;

    public boolean canUpdateCollectTime;

    public boolean canUpdateVoteTime;
}
