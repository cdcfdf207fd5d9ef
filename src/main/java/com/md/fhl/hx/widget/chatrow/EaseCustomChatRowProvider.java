package com.md.fhl.hx.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.md.fhl.hx.widget.presenter.EaseChatRowPresenter;

/**
 * custom chat row provider
 */
public interface EaseCustomChatRowProvider {
    /**
     * get the number of custom chat row types.
     *
     * @return number of custom chat row types
     */
    int getCustomChatRowTypeCount();

    /**
     * get the custom chat row type for the emMessage.
     *
     * @param emMessage EMMessage reference to readonly emMessage.
     * @return custom chat row type for this emMessage
     */
    int getCustomChatRowType(EMMessage emMessage);

    /**
     * get chat row.
     *
     * @param emMessage EMMessage reference to readonly emMessage.
     * @param position  emMessage position in listview
     * @param adapter   listview adapter
     * @return a EaseChatRowPresenter implement for this emMessage.
     */
    EaseChatRowPresenter getCustomChatRow(EMMessage emMessage, int position, BaseAdapter adapter);
}
