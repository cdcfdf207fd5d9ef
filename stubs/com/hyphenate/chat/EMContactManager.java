// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): contacts and friend
// requests on the in-memory chat service. A request reaches the other user's contact listener when
// that user is signed in.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call changes the shared in-memory maps and returns at once, where the SDK's calls wait on
 * its server.
 */
public class EMContactManager {
    private final EMClient client;
    private EMContactListener listener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private String user() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not signed in");
        return user;
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    void deliverPending() {
        String user = client.getCurrentUser();
        Map<String, String> requests;
        synchronized (client.service()) {
            requests = client.service().friendRequests.get(user);
            requests = requests == null ? new LinkedHashMap<>() : new LinkedHashMap<>(requests);
        }
        if (listener == null) return;
        for (Map.Entry<String, String> e : requests.entrySet()) listener.onContactInvited(e.getKey(), e.getValue());
    }

    public void addContact(String toAddUsername, String reason) throws HyphenateException {
        String user = user();
        if (toAddUsername == null || toAddUsername.isEmpty() || toAddUsername.equals(user)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        synchronized (client.service()) {
            Map<String, String> requests = client.service().friendRequests.get(toAddUsername);
            if (requests == null) {
                requests = new LinkedHashMap<>();
                client.service().friendRequests.put(toAddUsername, requests);
            }
            requests.put(user, reason);
        }
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String user = user();
        synchronized (client.service()) {
            Map<String, String> requests = client.service().friendRequests.get(user);
            if (requests == null || requests.remove(username) == null) {
                throw new HyphenateException(EMError.USER_NOT_FOUND, "no request from " + username);
            }
            EMChatService.setOf(client.service().contacts, user).add(username);
            EMChatService.setOf(client.service().contacts, username).add(user);
        }
        // Only the accepting user's listener is told. In the SDK the requester also hears of it
        // through onFriendRequestAccepted.
        if (listener != null) listener.onContactAdded(username);
    }

    public void declineInvitation(String username) throws HyphenateException {
        String user = user();
        synchronized (client.service()) {
            Map<String, String> requests = client.service().friendRequests.get(user);
            // No listener of the requester is told, unlike the SDK, which reports a refusal
            // through onFriendRequestDeclined.
            if (requests != null) requests.remove(username);
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        String user = user();
        synchronized (client.service()) {
            EMChatService.setOf(client.service().contacts, user).remove(username);
            EMChatService.setOf(client.service().contacts, username).remove(user);
        }
        // Only this user's listener hears of the deletion, while the other user stays unaware
        // until they next read their contacts.
        if (listener != null) listener.onContactDeleted(username);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        String user = user();
        synchronized (client.service()) {
            return new ArrayList<>(EMChatService.setOf(client.service().contacts, user));
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        String user = user();
        synchronized (client.service()) {
            return new ArrayList<>(EMChatService.setOf(client.service().blackLists, user));
        }
    }
}
