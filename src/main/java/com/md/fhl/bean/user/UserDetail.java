/*
 * Bundles a user's profile, details, totals and bank record with two yes/no flags.
 */
package com.md.fhl.bean.user;

public class UserDetail {
    public UserInfo user;
    public UserDetailVo detail;
    public TotalInfo totalInfo;
    public UserBank bank;
    public boolean isFriend;
    //是否认证
    public boolean isAuthed;
}
