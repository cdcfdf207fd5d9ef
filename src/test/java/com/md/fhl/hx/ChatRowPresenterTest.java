/*
 * Builds chat rows through two presenters for a message received by user_a, then checks the
 * message's read flag. receivedMessage switches accounts: user_b sends, then user_a logs in and
 * takes the last message of the conversation with user_b, which starts unread. Each test calls
 * createChatRow and then setup with the same message and position. tearDown logs out so the next
 * test can log in as user_b.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.hx.widget.chatrow.EaseChatRowBigExpression;
import com.md.fhl.hx.widget.presenter.EaseChatBigExpressionPresenter;
import com.md.fhl.hx.widget.presenter.EaseChatRowPresenter;
import com.md.fhl.hx.widget.presenter.EaseChatTextPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A received text message counts as read once its row shows; a big expression's presenter leaves
 * it alone and makes the sticker row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowPresenterTest {

    /**
     * The application context, used to inflate the rows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** user_b sends to user_a; user_a signs in and gets it. */
    private EMMessage receivedMessage() {
        EMClient.getInstance().login("user_b", "pw", null);
        EMMessage sent = EMMessage.createTxtSendMessage("你好", "user_a");
        EMClient.getInstance().chatManager().sendMessage(sent);
        EMClient.getInstance().logout(false);
        EMClient.getInstance().login("user_a", "pw", null);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("user_b");
        return conversation.getLastMessage();
    }

    @After
    public void tearDown() {
        EMClient.getInstance().logout(false);
    }

    @Test
    public void textRowMarksReceivedMessageRead() {
        EMMessage message = receivedMessage();
        assertTrue(message.isUnread());
        EaseChatRowPresenter presenter = new EaseChatTextPresenter();
        // Position 0 and a null adapter, since the test needs only the row and no list.
        presenter.createChatRow(context, message, 0, null);
        presenter.setup(message, 0);
        assertFalse(message.isUnread());
    }

    @Test
    public void bigExpressionRowLeavesMessageUnread() {
        EMMessage message = receivedMessage();
        EaseChatRowPresenter presenter = new EaseChatBigExpressionPresenter();
        // The big-expression presenter returns its own row type, and its setup leaves the unread
        // flag as it was.
        assertTrue(presenter.createChatRow(context, message, 0, null) instanceof EaseChatRowBigExpression);
        presenter.setup(message, 0);
        assertTrue(message.isUnread());
    }
}
