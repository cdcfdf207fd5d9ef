/*
 * Plain record linking a user id and index to an open id, all held as strings.
 */
package com.md.fhl.bean.user;

public class WxInfo {
    public String userId;
    public String userIndex;
    public String openId;
}
