/*
 * Carries two lists of GameGroup entries, list1 and list2, and has no logic.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.fhl.GameGroup;

import java.util.ArrayList;

public class GameGroupResult {
    public ArrayList<GameGroup> list1;
    public ArrayList<GameGroup> list2;
}
