/*
 * Creates a group as user_a in the chat client and sends three group texts tagged with a sender
 * nickname. It then opens the search screen for that group id and types a query. The list must
 * update from the text change alone, with no search button. It holds only the texts that contain
 * the query, each shown as nickname, colon, text, with the latest first.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.R;
import com.md.fhl.hx.activity.GroupSearchMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching a group's chat lists the text messages that contain the words, newest first. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchMessageTest {

    @After
    public void tearDown() {
        EMClient.getInstance().logout(false);
    }

    private void send(String groupId, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, groupId);
        // Marked GroupChat so the message lands in the group's conversation, not a one-to-one
        // conversation with the group id.
        message.setChatType(EMMessage.ChatType.GroupChat);
        // The results prefix each line with this attribute's value.
        message.setAttribute("key_user_nick", "李白");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void findsMatchingMessages() throws Exception {
        EMClient.getInstance().login("user_a", "pw", null);
        EMGroup group = EMClient.getInstance().groupManager().createGroup("诗社", "", new String[]{"user_b"}, "",
                new EMGroupOptions());
        send(group.getGroupId(), "床前明月光");
        send(group.getGroupId(), "疑是地上霜");
        send(group.getGroupId(), "举头望明月");
        Intent intent = new Intent().putExtra("groupId", group.getGroupId());
        GroupSearchMessageActivity activity = Robolectric.buildActivity(GroupSearchMessageActivity.class, intent)
                .setup().get();
        ((EditText) activity.findViewById(R.id.query_et)).setText("明月");
        ListView list = activity.findViewById(R.id.list);
        // Two matches: the first and third texts contain the query, the second does not.
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 is the last text sent, so results run newest first.
        assertEquals("李白: 举头望明月", list.getAdapter().getItem(0));
    }
}
