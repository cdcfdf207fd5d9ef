/*
 * Holds one user's account and profile data, filled either through setters, through the
 * no-argument constructor plus field access, or from one database Cursor row. Some getters return
 * the raw field, while getBirthday and getSgnature turn both null and the literal text "null" into
 * an empty string so callers can show the value directly. isLocked derives a lock state from the
 * numeric status code. The Cursor constructor fills only a subset of the fields, so values such as
 * level, status, birthday, vip and userTitle keep their defaults on that path.
 */
package com.md.fhl.bean.user;

import android.database.Cursor;

import com.md.fhl.bean.vip.VipVo;

public class UserInfo {
    public long userId;
    public String userName;
    public String password;
    public String nickName;
    public String mobile;
    public String avatarUrl;
    public String openId;
    public byte gender;
    public int level;
    public String token;
    public String signature;
    public String inviteCode;
    public String birthday;
    public UserTitleVo userTitle;

    public int activity;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public VipVo vip;
    public boolean isChecker = false;
    public int status;

    /**
     * True only for status 1 or 4. For example, status 4 gives true, while status 0 (the default)
     * or 2 gives false.
     */
    public boolean isLocked() {
        return status == 4 || status == 1;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        // Both a real null and the four-letter text "null" map to "", so a missing birthday is
        // never shown as the word null.
        if (birthday == null || birthday.equals("null")) {
            return "";
        }
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Normalizing variant of the getter: it returns "" for null or the text "null". getSignature
     * below returns the raw field, which may still be null.
     */
    public String getSgnature() {
        if (signature == null || signature.equals("null")) {
            return "";
        }
        return signature;
    }

    /**
     * Raw value, which may be null or "null"; use getSgnature for display.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The cursor must already be positioned on a row whose projection contains every named column.
     * Birthday, level, status, vip, userTitle, activity and isChecker are not read, so status
     * stays 0 and isLocked is false for such an object.
     */
    public UserInfo(Cursor cursor) {
        setUserId(cursor.getLong(cursor.getColumnIndex("userId")));
        setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        setPassword(cursor.getString(cursor.getColumnIndex("password")));
        setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
        setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
        setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatarUrl")));
        setToken(cursor.getString(cursor.getColumnIndex("token")));
        // Gender is read as an int and cast to byte, keeping only the low 8 bits. For example, 1
        // stays 1, but 300 would become 44.
        setGender((byte) cursor.getInt(cursor.getColumnIndex("gender")));
        setSignature(cursor.getString(cursor.getColumnIndex("signature")));
        setInviteCode(cursor.getString(cursor.getColumnIndex("inviteCode")));
        setOpenId(cursor.getString(cursor.getColumnIndex("openId")));
    }

    /**
     * Leaves every field at its Java default: null, 0 or false.
     */
    public UserInfo() {
    }

}
