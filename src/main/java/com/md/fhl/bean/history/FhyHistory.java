/*
 * Plain holder for one fhy history record: its id, time, fhy and des text, and the related UserVo.
 */
package com.md.fhl.bean.history;

import com.md.fhl.bean.user.UserVo;

public class FhyHistory {
    public String addTime;
    public String des;
    public String fhy;
    public int id;
    public UserVo userVo;
}
