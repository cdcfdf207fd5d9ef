// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): the groups whose
// messages are not pushed.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-push groups live only in an in-memory set per signed-in user in the stub's shared
 * service, whereas the Hyphenate SDK sends updatePushServiceForGroup to its server.
 */
public class EMPushManager {
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public List<String> getNoPushGroups() {
        String user = client.getCurrentUser();
        if (user == null) return new ArrayList<>();
        synchronized (client.service()) {
            return new ArrayList<>(EMChatService.setOf(client.service().noPushGroups, user));
        }
    }

    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not signed in");
        synchronized (client.service()) {
            if (noPush) {
                EMChatService.setOf(client.service().noPushGroups, user).addAll(groupIds);
            } else {
                EMChatService.setOf(client.service().noPushGroups, user).removeAll(groupIds);
            }
        }
    }
}
