/*
 * Holds a level number, a canGet flag and a message string.
 */
package com.md.fhl.bean.task;

public class UserTitleMsg {
    public int level;

    public boolean canGet;
    public String msg;
}
