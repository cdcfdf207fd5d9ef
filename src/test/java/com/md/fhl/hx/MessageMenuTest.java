/*
 * Opens ContextMenuActivity for an outgoing text message stamped with a chosen time, and
 * ExitGroupDialogActivity, then checks the result code each one sets. Whether the recall entry is
 * shown depends on the message's age: a message from now shows it, and one three minutes old hides
 * it.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.R;
import com.md.fhl.hx.activity.ContextMenuActivity;
import com.md.fhl.hx.activity.ExitGroupDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The long-press menu of a message and the exit-group sheet answer with the chosen action. */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest {

    @After
    public void tearDown() {
        // The chat client is logged out after every test, so the next menuFor login starts from a
        // signed-out client; the exit-sheet test never logs in but still passes through this
        // logout.
        EMClient.getInstance().logout(false);
    }

    private ContextMenuActivity menuFor(long msgTime) {
        // The login comes before the message is created so that createTxtSendMessage builds an
        // outgoing message while a user is signed in; the callback is null.
        EMClient.getInstance().login("user_a", "pw", null);
        EMMessage message = EMMessage.createTxtSendMessage("你好", "user_b");
        message.setMsgTime(msgTime);
        // The message reaches the activity as the intent extra named "message".
        Intent intent = new Intent().putExtra("message", message);
        return Robolectric.buildActivity(ContextMenuActivity.class, intent).setup().get();
    }

    @Test
    public void copyOfARecentTextMessage() {
        ContextMenuActivity menu = menuFor(System.currentTimeMillis());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.recall_message_tv).getVisibility());
        // copy is called directly with a null View, so it must not touch its argument; the
        // expected result is RESULT_CODE_COPY, not RESULT_OK.
        menu.copy(null);
        assertEquals(ContextMenuActivity.RESULT_CODE_COPY, Shadows.shadowOf(menu).getResultCode());
    }

    @Test
    public void oldMessageCannotBeRecalled() {
        // 3 * 60 * 1000 is 180000 milliseconds before now, which is old enough for the recall
        // entry to be hidden.
        ContextMenuActivity menu = menuFor(System.currentTimeMillis() - 3 * 60 * 1000);
        assertEquals(View.GONE, menu.findViewById(R.id.recall_message_tv).getVisibility());
    }

    @Test
    public void exitSheetConfirms() {
        ExitGroupDialogActivity sheet = Robolectric.buildActivity(ExitGroupDialogActivity.class).setup().get();
        sheet.findViewById(R.id.btn_exit).performClick();
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(sheet).getResultCode());
    }
}
