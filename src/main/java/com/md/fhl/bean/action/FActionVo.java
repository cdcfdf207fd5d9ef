/*
 * List-level view of an action, lighter than ActionDetail: id is a String rather than a Long, and
 * there are no gallery, award list, end or deadline-change fields, only isGaveAward.
 */
package com.md.fhl.bean.action;

import com.md.fhl.bean.st.StVo;
import com.md.fhl.bean.user.UserVo;

public class FActionVo {

    /**
     * 主题ID
     */
    public String id;

    /**
     * 发布人
     */
    public Long userId;

    public String actionName;

    public String actionDes;

    public String actionLogo;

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

    public StVo stVo;

    public UserVo userVo;

    public boolean isGaveAward;
}
