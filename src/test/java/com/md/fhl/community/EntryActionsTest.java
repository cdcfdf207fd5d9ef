/*
 * Covers what a user does with entries and events from the home tile's first screen: comment on an
 * entry, open the gift screen for it, and submit a new entry to an event. setUp registers the
 * single event "咏春" shared by both tests; each test then adds the routes it needs, opens rows with
 * Home.openRow, and checks the toasts, the refreshed lists and the decrypted request bodies.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.md.fhl.R;
import com.md.fhl.activity.action.ActionActivity;
import com.md.fhl.activity.action.ActionDetailActivity;
import com.md.fhl.activity.action.WriteActionZuoPinActivity;
import com.md.fhl.activity.action.ZuoPinActivity;
import com.md.fhl.activity.action.ZuopinDetailActivity;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.action.ActionFragment;
import com.md.fhl.fragment.action.ZuoPinFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Entries: one is commented on and given an award (a gift); an event takes a new entry. */
@RunWith(RobolectricTestRunner.class)
public class EntryActionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Both tests open this event, id "7" with owner 3, from the events screen.
        backend.put("/fhl/action/getActionList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":\"7\",\"userId\":3,\"actionName\":\"咏春\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anEntryTakesACommentAndAnAward() throws Exception {
        backend.put("/fhl/action/getZuoPinList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":21,\"timu\":\"春晓\",\"content\":\"春眠不觉晓\",\"actionId\":7}]}");
        backend.put("/fhl/action/getZpDetail", "{\"id\":21,\"userId\":3,\"nickname\":\"孟\",\"timu\":\"春晓\","
                + "\"content\":\"春眠不觉晓\"}");
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[]}");
        backend.put("/fhl/shici/comment/add", "\"\"");
        ActionActivity events = Home.smallTile(1);
        events.mViewPager.setCurrentItem(1);
        // Page 1 lists the voting events; openRow opens the fragment's first row and returns the
        // started activity.
        ZuoPinActivity entries = Home.openRow(events, (ActionFragment) events.fragments.get(1), 0);
        ZuopinDetailActivity entry = Home.openRow(entries, (ZuoPinFragment) entries.fragments.get(0), 0);
        // The entry's detail must be loaded before the comment and gift actions, which use its
        // author.
        assertTrue(Backend.await(() -> entry.detail != null));

        entry.nav_add_pl_tv.performClick();
        // Sending with an empty comment box is refused with a toast before any request.
        entry.comment_send_tv.performClick();
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        // The list route is re-registered before sending so that the refresh after the add returns
        // the new comment.
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":1,\"userId\":9,\"zuopinId\":21,\"content\":\"好诗\"}]}");
        entry.comment_content_et.setText("好诗");
        entry.comment_send_tv.performClick();
        // the list is asked again only after the comment's answer
        assertTrue(Backend.await(() -> entry.comments.size() == 1 && backend.requests().stream()
                .filter(r -> r.path.equals("/fhl/shici/comment/list")).count() == 2));
        assertEquals("好诗", entry.comments.get(0).content);
        // The comment carries the entry's author, userId 3 from getZpDetail, as the quoted string
        // "3".
        assertTrue(Home.sent(backend, "/fhl/shici/comment/add").contains("\"authorId\":\"3\""));

        entry.giveGiftTv.performClick();
        GiveGiftActivity gift = App.follow(entry);
        // The gift screen gets the entry's id 21 and its author 3 as long extras.
        assertEquals(21L, gift.getIntent().getLongExtra("zuopinId", 0));
        assertEquals(3L, gift.getIntent().getLongExtra("userId", 0));
    }

    @Test
    public void anEntryIsSubmittedToTheEvent() throws Exception {
        // Page 0 of the events screen lists the events that take entries; their detail uses id 7
        // as a number.
        backend.put("/fhl/action/getActionDetail", "{\"id\":7,\"userId\":3,\"actionName\":\"咏春\"}");
        backend.put("/fhl/action/postActionZuoPin", "\"\"");
        ActionActivity events = Home.smallTile(1);
        ActionDetailActivity detail = Home.openRow(events, (ActionFragment) events.fragments.get(0), 0);
        // The join button is used only after the event's detail has loaded.
        assertTrue(Backend.await(() -> detail.actionDetail != null));
        detail.join_action_btn.performClick();
        WriteActionZuoPinActivity write = App.follow(detail);

        write.shici_title_et.setText("春晓");
        write.save_sc_tv.performClick();
        // A title with no content is refused with the write_content_empty message.
        assertEquals(write.getString(R.string.write_content_empty), ShadowToast.getTextOfLatestToast());
        write.shici_content_et.setText("春眠不觉晓");
        write.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> "发布成功，请继续！".equals(ShadowToast.getTextOfLatestToast())));
        // A successful post clears the form, so the title is empty again for the next entry.
        assertEquals("", write.shici_title_et.getText().toString());
        String sent = Home.sent(backend, "/fhl/action/postActionZuoPin");
        // The post names the event by its id 7 and carries the typed content.
        assertTrue(sent, sent.contains("\"actionId\":7") && sent.contains("\"content\":\"春眠不觉晓\""));
    }
}
