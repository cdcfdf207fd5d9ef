/*
 * Login reply pairing a token string with a UserInfo.
 */
package com.md.fhl.bean;

import com.md.fhl.bean.user.UserInfo;

public class LoginResult {
    public String token;
    public UserInfo userInfo;
}
