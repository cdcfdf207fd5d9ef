/*
 * Wraps a GameTitleHistory with a message and an int state that starts at 0.
 */
package com.md.fhl.bean.task;

public class UserTaskVo {

    public int state = 0;
    public GameTitleHistory history;
    public String msg;
}
