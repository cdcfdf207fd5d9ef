/*
 * Flattens a UserVo profile and an InviteMessage into one mutable record. The constructor is the
 * only place the two sources are read. After that, the getters and setters or the public fields
 * change only this object and never write back to the user or the message.
 */
package com.md.fhl.hx.bean;

import com.md.fhl.bean.user.UserVo;

/**
 * 新朋友消息实体类
 *
 */
public class NewFriend {
    public long time;
    public String from;
    public String reason;
    public InviteMessage.InviteMessageStatus status;
    public boolean isRead;
    public String groupInviter;//群消息邀请人
    public String groupName;//群消息群名称
    public String groupId;//群消息群id

    /**
     * Profile fields filled from the UserVo. The fields above them come from the InviteMessage.
     */
    public String nickName;
    public String avatarUrl;
    public long userId;
    /**
     * Id of the source InviteMessage. It has no getter or setter, so it can be read or changed
     * only through the public field.
     */
    public int msgId;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Both arguments are dereferenced straight away, so a null for either throws
     * NullPointerException before any field is set. No value is checked or defaulted. The read
     * flag comes from the message's isRead() method, and the profile values come from the UserVo's
     * public fields.
     */
    public NewFriend(UserVo userVo, InviteMessage inviteMessage) {
        this.userId= userVo.id;
        this.nickName = userVo.nickname;
        this.avatarUrl = userVo.avatar;
        this.msgId = inviteMessage.getId();
        this.from = inviteMessage.getFrom();
        this.time = inviteMessage.getTime();
        this.reason = inviteMessage.getReason();
        this.status = inviteMessage.getStatus();
        this.groupId = inviteMessage.getGroupId();
        this.groupName = inviteMessage.getGroupName();
        this.groupInviter = inviteMessage.getGroupInviter();
        this.isRead = inviteMessage.isRead();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public InviteMessage.InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessage.InviteMessageStatus status) {
        this.status = status;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Named setRead rather than setIsRead, and it writes the isRead field that isRead() returns.
     */
    public void setRead(boolean read) {
        this.isRead = read;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
