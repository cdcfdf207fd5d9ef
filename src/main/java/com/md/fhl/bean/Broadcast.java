/*
 * Broadcast record with an id, add and update time strings, a title and an HTML URL.
 */
package com.md.fhl.bean;

public class Broadcast {

    public int id;
    public String addTime;
    public String updateTime;
    public String title;
    public String urlHtml;

}
