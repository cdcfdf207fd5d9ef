/*
 * Shows big-expression chat messages. It keeps the text presenter's behaviour except for two
 * changes: it builds an EaseChatRowBigExpression row, and it takes no action when a message is
 * received.
 */
package com.md.fhl.hx.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.md.fhl.hx.widget.chatrow.EaseChatRow;
import com.md.fhl.hx.widget.chatrow.EaseChatRowBigExpression;

/**
 * big expression presenter
 */
public class EaseChatBigExpressionPresenter extends EaseChatTextPresenter {

    @Override
    public EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter){
        return new EaseChatRowBigExpression(context, message, position, adapter);
    }

    /**
     * Replaces the inherited handling with nothing, so a received big-expression message starts no
     * extra work here.
     */
    @Override
    public void handleReceiveMessage(EMMessage message) {
        //don't do anything
    }
}
