/*
 * Serializable task entry: type, done and clickable flags, title, message and a GameTaskModel,
 * which must itself be Serializable.
 */
package com.md.fhl.bean.task;

import java.io.Serializable;

public class GameTaskVo implements Serializable {

    public int taskType; // 类型

    public boolean isDone ;

    public GameTaskModel taskGame;

    public String msg;

    public boolean canClick;

    public String title;

}
