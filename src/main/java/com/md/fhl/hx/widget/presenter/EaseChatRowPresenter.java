/*
 * Base for presenters that create and bind the chat row of one message kind. createChatRow stores
 * the context and adapter and asks the subclass for a row; setup then binds a message to that row
 * and calls a direction-specific hook. createChatRow must run before setup, which uses chatRow,
 * and both hooks do nothing unless overridden.
 */
package com.md.fhl.hx.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.md.fhl.hx.widget.chatrow.EaseChatRow;

/**
 * Makes the row of one kind of message and handles the message when the row shows it.
 */
public abstract class EaseChatRowPresenter {

    public EaseChatRow chatRow;
    public Context context;
    public BaseAdapter adapter;
    public EMMessage message;
    public int position;

    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        this.context = cxt;
        this.adapter = adapter;
        // The subclass decides which EaseChatRow type to build; the result is kept for later setup
        // calls.
        chatRow = onCreateChatRow(cxt, message, position, adapter);
        return chatRow;
    }

    public void setup(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        // The row is filled before the hooks run, so a hook can work with a fully bound row.
        chatRow.setUpView(message, position);
        // Any direction other than SEND is handled as a received message.
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage(message);
        } else {
            handleReceiveMessage(message);
        }
    }

    public void handleSendMessage(EMMessage message) {
    }

    public void handleReceiveMessage(EMMessage message) {
    }

    public abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);
}
