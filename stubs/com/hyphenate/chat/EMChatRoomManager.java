// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): chat rooms on the
// in-memory chat service. A room the app names is made when someone joins it.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final EMClient client;
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    private EMChatRoom existing(String roomId) throws HyphenateException {
        if (client.getCurrentUser() == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not signed in");
        EMChatRoom r = client.service().room(roomId, false);
        if (r == null) throw new HyphenateException(EMError.CHATROOM_INVALID_ID, "no chat room " + roomId);
        return r;
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = client.getCurrentUser();
        if (user == null) {
            if (callback != null) callback.onError(EMError.USER_NOT_LOGIN, "not signed in");
            return;
        }
        EMChatRoom r = client.service().room(roomId, true);
        synchronized (client.service()) {
            // Whoever joins first becomes the owner that destroyChatRoom checks. The SDK instead
            // rejects a join to a room id that does not exist.
            if (r.owner == null) r.owner = user;
            r.members.add(user);
        }
        if (callback != null) callback.onSuccess(r);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom r = client.service().room(roomId, false);
        if (r != null) {
            synchronized (client.service()) {
                r.members.remove(client.getCurrentUser());
            }
        }
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId) throws HyphenateException {
        return existing(roomId);
    }

    public EMCursorResult<String> fetchChatRoomMembers(String roomId, String cursor, int pageSize) throws HyphenateException {
        List<String> all = existing(roomId).getMemberList();
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + Math.max(1, pageSize));
        return new EMCursorResult<>(new ArrayList<>(all.subList(Math.min(from, to), to)),
                to < all.size() ? String.valueOf(to) : "");
    }

    public void destroyChatRoom(String roomId) throws HyphenateException {
        EMChatRoom r = existing(roomId);
        if (!client.getCurrentUser().equals(r.owner)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the room's owner");
        }
        client.service().rooms.remove(roomId);
        for (EMChatRoomChangeListener l : listeners) l.onChatRoomDestroyed(roomId, r.name);
    }

    public EMPageResult<EMChatRoom> fetchPublicChatRoomsFromServer(int pageNum, int pageSize) throws HyphenateException {
        if (client.getCurrentUser() == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not signed in");
        List<EMChatRoom> all;
        synchronized (client.service()) {
            all = new ArrayList<>(client.service().rooms.values());
        }
        int from = Math.max(0, (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        List<EMChatRoom> page = from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>();
        return new EMPageResult<>(page, (all.size() + pageSize - 1) / Math.max(1, pageSize));
    }
}
