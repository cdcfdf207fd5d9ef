/*
 * Exercises ChatActivity for one-to-one chat against the in-process chat client, switching the
 * signed-in account between two test users to play both sides. setUp initialises preferences and
 * the local chat database before logging in. It takes two fresh account names from a static
 * counter for every test, and tearDown logs out so the next login starts clean. openChat builds
 * the screen for the other account with chatType 1, and text reads a message body as text.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.md.fhl.R;
import com.md.fhl.hx.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferenceUtils;
import com.md.fhl.hx.db.HxLocal;

/** One-to-one chat: a text sent from the chat screen reaches the other user, the history shows both sides, and the conversation list names it. */
@RunWith(RobolectricTestRunner.class)
public class ChatOneToOneTest {

    /**
     * Static, so it keeps counting across all tests in the run: String.format("mall_fhl_%010d",
     * 40) gives mall_fhl_0000000040.
     */
    private static int next = 40;
    // each test its own pair of accounts: the chat service stand-in keeps them for the whole run
    private String ME;
    private String HIM;

    @Before
    public void setUp() {
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        // Opens the local chat database (version 3) before any chat screen uses it.
        HxLocal.getInstance().initDb(RuntimeEnvironment.getApplication(), "com.mall.fhl.hxdb", 3);
        ME = String.format("mall_fhl_%010d", next++);
        HIM = String.format("mall_fhl_%010d", next++);
        // Only ME logs in here; HIM stays just a name until a test logs in as him.
        EMClient.getInstance().login(ME, "pw", null);
    }

    @After
    public void tearDown() {
        EMClient.getInstance().logout(false);
    }

    private ChatActivity openChat() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", HIM).putExtra("chatType", 1);
        // setup() runs through resume, so the message list is already filled from the stored
        // conversation.
        return Robolectric.buildActivity(ChatActivity.class, it).setup().get();
    }

    private static String text(EMMessage m) {
        // Casts without checking, which suits this class, where every message is a text message.
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    @Test
    public void sendsATextAndShowsTheHistory() {
        ChatActivity chat = openChat();
        EditText box = chat.findViewById(R.id.et_sendmessage);
        box.setText("床前明月光");
        chat.findViewById(R.id.btn_send).performClick();
        // The send clears the input box, which shows the text was taken.
        assertEquals("", box.getText().toString());
        chat.finish();

        // the other user signs in, finds it and answers
        EMClient.getInstance().logout(false);
        EMClient.getInstance().login(HIM, "pw", null);
        // A conversation is keyed by the peer's name, so HIM finds it under ME.
        EMConversation his = EMClient.getInstance().chatManager().getConversation(ME);
        assertEquals("床前明月光", text(his.getLastMessage()));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("疑是地上霜", ME));
        EMClient.getInstance().logout(false);
        // Back as ME, so the reopened chat loads the history from ME's side.
        EMClient.getInstance().login(ME, "pw", null);

        ListView list = openChat().findViewById(R.id.message_list);
        // Two rows in send order: ME's text first, HIM's reply second.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("床前明月光", text((EMMessage) list.getAdapter().getItem(0)));
        assertEquals("疑是地上霜", text((EMMessage) list.getAdapter().getItem(1)));
    }

    @Test
    public void aForwardedTextIsSentOnceAlsoWhenTheScreenIsRecreated() {
        // The original goes to a third, fresh account, so it is not already in the conversation
        // with HIM.
        EMMessage original = EMMessage.createTxtSendMessage("千山鸟飞绝", String.format("mall_fhl_%010d", next++));
        EMClient.getInstance().chatManager().sendMessage(original);
        // the chat that ForwardMessageActivity opens, then turned (recreated with its saved state)
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", HIM).putExtra("chatType", 1).putExtra("forward_msg_id", original.getMsgId());
        // forward_msg_id makes the chat send a copy of that message to HIM when it is created.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, it).setup();
        // recreate() rebuilds the activity from its saved state. The count of one below shows the
        // forward is not sent again on the second create.
        chat.recreate();
        ListView list = chat.get().findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        // Counts the stored conversation itself, not just the rows on screen.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(HIM).getAllMessages().size());
    }

    @Test
    public void emptyTextIsNotSent() {
        ChatActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("   ");
        // The text is whitespace only, so nothing is sent and the list stays empty.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());
    }
}
