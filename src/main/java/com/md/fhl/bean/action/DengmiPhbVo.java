/*
 * One ranking row: a user, a title text, and two counts held as nullable Integer values.
 */
package com.md.fhl.bean.action;

import com.md.fhl.bean.user.UserVo;

public class DengmiPhbVo {

    public Long id;

    public UserVo userVo;

    public String userTitle;

    public Integer guessCount;

    public Integer chutiCount;
}
