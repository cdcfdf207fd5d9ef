/*
 * Result of one guess: whether it was right, plus a message to show.
 */
package com.md.fhl.bean.action;

public class GuessResult {

    /**
     * true正确
     */
    public boolean isRight;

    public String msg;
}
