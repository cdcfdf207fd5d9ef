/*
 * Message record with long ids, sender and time strings, content, an int type and group id, an
 * HTML URL and an isNew flag.
 */
package com.md.fhl.bean;

public class Message {

    public long id;
    public String fromId;
    public String addTime;
    public long userId;
    public String content;
    public long zuopinId;
    public int groupId;
    public int msgType;
    public long valueId;
    public String htmlUrl;
    public boolean isNew;

}
