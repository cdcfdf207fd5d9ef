/*
 * Serializable settings for one game task: game id and name, hegeCount and outTime.
 */
package com.md.fhl.bean.task;

import java.io.Serializable;

public class GameTaskModel implements Serializable {

    public int gameId;

    public int hegeCount;
    public int outTime;
    public String gameName;
}
