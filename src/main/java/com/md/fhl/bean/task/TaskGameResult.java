/*
 * Bundles a RoomInfo, a GameGroup and a string named lp as one result.
 */
package com.md.fhl.bean.task;

import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.RoomInfo;

public class TaskGameResult {
    public RoomInfo roomInfo;
    public String lp;
    public GameGroup gameGroup;
}
