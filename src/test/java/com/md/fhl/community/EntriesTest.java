/*
 * Walks a voting event from the home tile's first screen down to one entry and votes on it twice.
 * Replies for the event list, the entry list, the entry detail and its empty comment list are
 * registered first; the test then taps through the voting tab, the first event and the first
 * entry, and checks the toasts for a vote that succeeds and one the backend refuses.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.md.fhl.activity.action.ActionActivity;
import com.md.fhl.activity.action.ZuoPinActivity;
import com.md.fhl.activity.action.ZuopinDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.action.ActionFragment;
import com.md.fhl.fragment.action.ZuoPinFragment;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Entries: a voting event lists its entries; an entry opens with its votes, and a vote is cast (or refused). */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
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
    public void anEntryOfAVotingEventTakesAVote() throws Exception {
        // The event's id arrives as the string "7" while the entry refers to it as the number 7.
        backend.put("/fhl/action/getActionList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":\"7\",\"userId\":3,\"actionName\":\"咏春\"}]}");
        backend.put("/fhl/action/getZuoPinList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":21,\"timu\":\"春晓\",\"content\":\"春眠不觉晓\",\"voteCount\":4,\"actionId\":7}]}");
        backend.put("/fhl/action/getZpDetail", "{\"id\":21,\"userId\":3,\"nickname\":\"孟\",\"timu\":\"春晓\","
                + "\"content\":\"春眠不觉晓\",\"voteCount\":4,\"commentCount\":0}");
        // An empty comment page lets the detail screen load without comments.
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[]}");
        backend.put("/fhl/action/vote", "\"\"");
        ActionActivity events = Home.smallTile(1);
        // The voting events sit on page 1 of the events screen.
        events.mViewPager.setCurrentItem(1);
        ActionFragment voting = (ActionFragment) events.fragments.get(1);

        ZuoPinActivity entries = Home.tapRow(events, voting.recycler_view.getRecyclerView(), 0);
        assertEquals("咏春", entries.backTv.getText().toString());
        // The entries screen's third top-bar label reads as ordering by votes, descending.
        assertEquals("票数倒序", entries.topbar_nav3_tv.getText().toString());
        ZuoPinFragment newest = (ZuoPinFragment) entries.fragments.get(0);

        ZuopinDetailActivity entry = Home.tapRow(entries, newest.recycler_view.getRecyclerView(), 0);
        // detail stays null until getZpDetail is answered, so the texts are read only after it is
        // set.
        assertTrue(Backend.await(() -> entry.detail != null));
        assertEquals("春眠不觉晓", entry.contentTv.getText().toString());
        // The voteCount 4 of the detail reply is shown as plain text.
        assertEquals("4", entry.voteCountTv.getText().toString());

        entry.voteTv.performClick();
        // The empty-string reply to vote counts as success and shows the success toast.
        assertTrue(Backend.await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast())));

        // Registering the route again replaces its reply; error_code 500 makes the second vote
        // fail, and its error_msg is shown verbatim as the toast.
        backend.putReply("/fhl/action/vote", "{\"error_code\":500,\"error_msg\":\"今天已投过票\"}");
        entry.voteTv.performClick();
        assertTrue(Backend.await(() -> "今天已投过票".equals(ShadowToast.getTextOfLatestToast())));
    }
}
