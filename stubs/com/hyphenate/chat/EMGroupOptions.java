// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): options of a new group.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    public String extField = "";
    public boolean inviteNeedConfirm = false;
}
