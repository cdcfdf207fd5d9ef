/*
 * Describes one listed entry: id, name, time, type number and intro URL.
 */
package com.md.fhl.bean.ss;

public class SsList {

    public String ssTime;

    public int ssType; //赛事类型

    public String introUrl; //简介的URL

    public Integer id;

    public String name;
}
