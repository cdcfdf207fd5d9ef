/*
 * Marks a received text message as read in its conversation and on the message itself. It does
 * nothing when the message is already read.
 */
package com.md.fhl.hx.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.hx.widget.chatrow.EaseChatRow;

/**
 * Text messages: a received one counts as read once its row is shown.
 */
public class EaseChatTextPresenter extends EaseChatRowPresenter {

    @Override
    public EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRow(cxt, message, position, adapter);
    }

    @Override
    public void handleReceiveMessage(EMMessage message) {
        // A message that is already read returns at once, so a row that is shown again causes no
        // second lookup or mark.
        if (!message.isUnread()) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(message.conversationId());
        // When no conversation is found, only the message's own flag is cleared.
        if (conversation != null) {
            conversation.markMessageAsRead(message.getMsgId());
        }
        message.setUnread(false);
    }
}
