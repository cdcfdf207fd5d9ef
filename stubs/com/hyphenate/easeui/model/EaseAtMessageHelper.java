// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): @-mentions in group
// messages, carried in the message's "em_at_list" attribute ("ALL" or names separated by commas).
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public boolean isAtMeMsg(EMMessage message) {
        if (message == null || message.getChatType() != EMMessage.ChatType.GroupChat) return false;
        String list = message.getStringAttribute("em_at_list", null);
        if (list == null) return false;
        if (list.trim().equalsIgnoreCase("ALL")) return true;
        String me = EMClient.getInstance().getCurrentUser();
        for (String name : list.split(",")) {
            if (name.trim().equals(me)) return true;
        }
        return false;
    }
}
