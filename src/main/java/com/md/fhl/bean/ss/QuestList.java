/*
 * Generic holder for a list of T items with a total count and two further counts.
 */
package com.md.fhl.bean.ss;

import java.util.ArrayList;

public class QuestList <T>{

    public int totalCount;

    public int dCount;
    public int rCount; //做对题目数
    public ArrayList<T> list;

}
