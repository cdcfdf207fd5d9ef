/*
 * Progress record holding a maximum count, a current count, a current order and a pass flag.
 */
package com.md.fhl.bean.game;

public class JstzPm {
    public int maxCount;
    public int currentCount;
    public int currentOrder;
    public boolean isTaskPassed;
}
