/*
 * Serializable record of one riddle with author, time and nullable status; its text is split into
 * list, each piece a DengMiText with its own highlight flag.
 */
package com.md.fhl.bean.action;

import java.io.Serializable;
import java.util.List;

/**
 * 灯谜
 */
public class DengmiVo implements Serializable {

    public Long id;

    public Long userId;

    public String addTime;

    public String shiju;

    /**
     * 0 正常 1 成功答对
     */
    public Integer status;

    public List<DengMiText> list;
}
