// Stand-in for the Hyphenate chat SDK (a chat service that can't be had here): a chat room.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMChatRoom {
    final String id;
    String name = "";
    String description = "";
    String owner;
    final Set<String> members = new LinkedHashSet<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMemberList() {
        return new ArrayList<>(members);
    }

    public int getMemberCount() {
        return members.size();
    }
}
