// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): messages and
// conversations of the signed-in user. A message sent goes into its conversation and to every
// receiver (the other user, or the group's or room's members); a receiver who is signed in gets it
// through the message listeners at once, the others when they sign in.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.callback != null) message.callback.onError(EMError.USER_NOT_LOGIN, "not signed in");
            return;
        }
        if (message.getFrom() == null) message.setFrom(user);
        message.setMsgTime(System.currentTimeMillis());
        message.setStatus(EMMessage.Status.SUCCESS);
        EMChatService service = client.service();
        if (message.getType() != EMMessage.Type.CMD) {
            service.conversation(user, message.getTo(), EMConversation.typeOf(message.getChatType()), true)
                    .appendMessage(message);
        }
        for (String receiver : service.recipients(message)) {
            service.queue(receiver, message.copyReceived());
        }
        // Here the callback runs before sendMessage returns, unlike the SDK, which sends over the
        // network and reports the result through the callback later.
        if (message.callback != null) message.callback.onSuccess();
        deliverPending();
    }

    /** Hands the messages waiting for the signed-in user to the listeners. */
    void deliverPending() {
        String user = client.getCurrentUser();
        if (user == null) return;
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage m : client.service().takePending(user)) {
            if (m.getChatType() == EMMessage.ChatType.GroupChat && client.service().isBlocked(m.getTo())) continue;
            if (m.getType() == EMMessage.Type.CMD) {
                commands.add(m);
            } else {
                client.service().conversation(user, m.conversationId(), EMConversation.typeOf(m.getChatType()), true)
                        .appendMessage(m);
                received.add(m);
            }
        }
        for (EMMessageListener l : listeners) {
            if (!received.isEmpty()) l.onMessageReceived(Collections.unmodifiableList(received));
            if (!commands.isEmpty()) l.onCmdMessageReceived(Collections.unmodifiableList(commands));
        }
    }

    public void saveMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null) return;
        client.service().conversation(user, message.conversationId(), EMConversation.typeOf(message.getChatType()), true)
                .insertMessage(message);
    }

    public EMConversation getConversation(String id) {
        String user = client.getCurrentUser();
        return user == null ? null : client.service().conversation(user, id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = client.getCurrentUser();
        return user == null ? null : client.service().conversation(user, id, type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        return user == null ? new HashMap<>() : new HashMap<>(client.service().conversationsOf(user));
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String user = client.getCurrentUser();
        if (user == null) return false;
        // Here deleteMessages is ignored and the conversation is only dropped from the user's map.
        // The SDK uses the flag to decide whether the conversation's stored messages are deleted
        // too.
        return client.service().conversationsOf(user).remove(id) != null;
    }

    /**
     * The body is empty here because conversations live only in the in-memory service. In the SDK
     * this call loads the stored conversations into memory.
     */
    public void loadAllConversations() {
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation c : getAllConversations().values()) c.markAllMessagesAsRead();
    }

    public EMMessage getMessage(String messageId) {
        for (EMConversation c : getAllConversations().values()) {
            EMMessage m = c.getMessage(messageId, false);
            if (m != null) return m;
        }
        return null;
    }

    /** Takes back a message sent: it leaves the sender's conversation and every receiver's. */
    public void recallMessage(EMMessage message) throws com.hyphenate.exceptions.HyphenateException {
        String user = client.getCurrentUser();
        if (user == null || !user.equals(message.getFrom())) {
            throw new com.hyphenate.exceptions.HyphenateException(EMError.GENERAL_ERROR, "only the sender can recall");
        }
        EMChatService service = client.service();
        synchronized (service) {
            for (java.util.Map<String, EMConversation> map : service.conversations.values()) {
                for (EMConversation c : map.values()) c.removeMessage(message.getMsgId());
            }
            for (List<EMMessage> list : service.pending.values()) {
                list.removeIf(m -> m.getMsgId().equals(message.getMsgId()));
            }
        }
        for (EMMessageListener l : listeners) l.onMessageRecalled(Collections.singletonList(message));
    }
}
