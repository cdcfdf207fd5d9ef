/*
 * Plain data record tying a group id to a user, an add time and a donateFhy amount.
 */
package com.md.fhl.hx.bean;

import com.md.fhl.bean.user.UserVo;

public class HxGroupHistoryVo
{
    public Long id;
    public String groupId;
    public UserVo userVo;
    public Long userId;
    public String addTime;
    public Long donateFhy;
}
