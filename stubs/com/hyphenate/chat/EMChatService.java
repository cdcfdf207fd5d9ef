// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): the service itself,
// held in memory: every account's conversations, contacts and friend requests, the groups and the
// chat rooms. Messages for a user who is not signed in wait until that user signs in.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK sends these calls to its servers over the network. Here each call is a synchronized step
 * on these maps, so results come back at once, and every account in the process sees the same
 * data.
 */
class EMChatService {
    /** user -> conversation id -> conversation */
    final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** user -> messages not yet delivered */
    final Map<String, List<EMMessage>> pending = new HashMap<>();
    final Map<String, Set<String>> contacts = new HashMap<>();
    final Map<String, Set<String>> blackLists = new HashMap<>();
    /** invitee -> (inviter -> reason) */
    final Map<String, Map<String, String>> friendRequests = new HashMap<>();
    final Map<String, EMGroup> groups = new LinkedHashMap<>();
    final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
    /** user -> groups whose messages are blocked / not pushed */
    final Map<String, Set<String>> blockedGroups = new HashMap<>();
    final Map<String, Set<String>> noPushGroups = new HashMap<>();
    private int nextId = 1;

    synchronized String newId() {
        return String.valueOf(System.currentTimeMillis()) + (nextId++);
    }

    synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type,
                                             boolean create) {
        Map<String, EMConversation> map = conversationsOf(user);
        EMConversation c = map.get(id);
        if (c == null && create) {
            c = new EMConversation(id, type);
            map.put(id, c);
        }
        return c;
    }

    static <T> Set<T> setOf(Map<String, Set<T>> map, String key) {
        Set<T> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(key, set);
        }
        return set;
    }

    synchronized List<String> recipients(EMMessage message) {
        List<String> list = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            list.add(message.getTo());
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup g = groups.get(message.getTo());
            if (g != null) {
                if (g.owner != null) list.add(g.owner);
                for (String m : g.members) if (!list.contains(m)) list.add(m);
                for (String m : g.admins) if (!list.contains(m)) list.add(m);
            }
        } else {
            EMChatRoom r = rooms.get(message.getTo());
            if (r != null) list.addAll(r.members);
        }
        list.remove(message.getFrom());
        return list;
    }

    synchronized void queue(String user, EMMessage message) {
        List<EMMessage> list = pending.get(user);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(user, list);
        }
        list.add(message);
    }

    synchronized List<EMMessage> takePending(String user) {
        List<EMMessage> list = pending.remove(user);
        return list == null ? new ArrayList<>() : list;
    }

    synchronized boolean isBlocked(String groupId) {
        String user = EMClient.getInstance().getCurrentUser();
        return user != null && setOf(blockedGroups, user).contains(groupId);
    }

    synchronized EMGroup group(String groupId, boolean create) {
        EMGroup g = groups.get(groupId);
        if (g == null && create) {
            g = new EMGroup(groupId);
            g.groupName = groupId;
            groups.put(groupId, g);
        }
        return g;
    }

    synchronized EMChatRoom room(String roomId, boolean create) {
        EMChatRoom r = rooms.get(roomId);
        if (r == null && create) {
            r = new EMChatRoom(roomId);
            r.name = roomId;
            rooms.put(roomId, r);
        }
        return r;
    }
}
