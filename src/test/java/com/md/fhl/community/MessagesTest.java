/*
 * Follows a message from the me tab's item grid to its detail page, checking that the sender, text
 * and time shown come from the detail answer. The list and detail answers are put into the local
 * backend first. The test then logs in through Home.main, switches to the fifth tab, and waits for
 * the grid of other services to fill. It clicks the grid's first item and follows the opened
 * screen to the message list fragment. It taps row 0 there and waits for the detail data before
 * reading any views.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.message.MessageActivity;
import com.md.fhl.activity.message.MessageDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MessageListFragment;

/** Messages: the me tab's message item lists the messages; one opens with its sender and text. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aMessageOfTheListOpensItsDetail() throws Exception {
        // The list answer: one message, id 51, that the list's row 0 will show.
        backend.put("/fhl/message/listMsg", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":51,\"msgType\":1,\"content\":\"你的作品被点赞了\",\"addTime\":\"今天\"}]}");
        // The detail answer adds userFrom, whose nickname is the sender shown on the detail.
        backend.put("/fhl/message/getMsgDetail", "{\"messageId\":51,\"msgType\":1,\"content\":\"你的作品被点赞了\","
                + "\"addTime\":\"今天\",\"userFrom\":{\"id\":3,\"nickname\":\"李白\"}}");
        MainActivity main = Home.main();
        // Tab index 4 is the me tab; the same index picks its fragment from main.fragments below.
        App.tap(main.navTabs.get(4));
        MyFragment me = (MyFragment) main.fragments.get(4);
        GridView others = me.qt_gridview_my;
        // The grid fills after the tab shows, so the click waits for at least one child view.
        assertTrue(Backend.await(() -> others.getChildCount() > 0));
        // the first item of the other services (MyItem.getQtItems) is the message centre
        others.performItemClick(others.getChildAt(0), 0, 0);
        MessageActivity messages = App.follow(main);
        // The message screen holds the list as its first fragment; its recycler view is what gets
        // tapped next.
        MessageListFragment list = (MessageListFragment) messages.getSupportFragmentManager().getFragments().get(0);

        MessageDetailActivity detail = Home.tapRow(messages, list.recycler_view.getRecyclerView(), 0);
        // The detail fetches getMsgDetail after opening, so fields are read only once
        // messageDetail is set.
        assertTrue(Backend.await(() -> detail.messageDetail != null));
        assertEquals("李白", detail.item_nickname_tv.getText().toString());
        assertEquals("你的作品被点赞了", detail.item_msg_content_tv.getText().toString());
        assertEquals("今天", detail.item_msg_time_tv.getText().toString());
    }
}
