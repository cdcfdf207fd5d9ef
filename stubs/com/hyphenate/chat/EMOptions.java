// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): client options.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/**
 * The setters only store their value, and only autoLogin can be read back, whereas the Hyphenate
 * SDK's EMOptions also has getters for the other options.
 */
public class EMOptions {
    boolean acceptInvitationAlways;
    boolean autoAcceptGroupInvitation = true;
    boolean autoLogin = true;
    boolean deleteMessagesAsExitGroup = true;
    boolean chatroomOwnerLeave = true;
    boolean requireAck;
    boolean requireDeliveryAck;
    boolean useFCM;
    EMPushConfig pushConfig;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }

    public void allowChatroomOwnerLeave(boolean value) {
        chatroomOwnerLeave = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setUseFCM(boolean value) {
        useFCM = value;
    }

    public void setPushConfig(EMPushConfig config) {
        pushConfig = config;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
