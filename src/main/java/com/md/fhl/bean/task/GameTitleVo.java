/*
 * Serializable title: id, rank, name and its list of GameTaskVo tasks.
 */
package com.md.fhl.bean.task;

import java.io.Serializable;
import java.util.List;

public class GameTitleVo implements Serializable {
    public Integer id;

    public Integer rank;
    public String name;
    public List<GameTaskVo> list;

}
