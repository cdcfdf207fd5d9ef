/*
 * Drives the events entry of the community through the app's real screens, with a local backend
 * that answers each request path with the JSON put for it. A fresh temporary folder per test holds
 * the backend's files; the backend is started before and stopped after each test. The list and
 * detail answers must be put before the home tile is tapped, because the screens fetch them as
 * they open. The path then runs home small tile 1, the first page's row 0, and the detail, whose
 * data arrives asynchronously and is awaited before any field is read.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.md.fhl.activity.action.ActionActivity;
import com.md.fhl.activity.action.ActionDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.action.ActionFragment;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events: the home tile opens the three event pages; an event of the first page opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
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
    public void anEventCallingForEntriesOpensItsDetail() throws Exception {
        // One open event, id 7, with two collected works; its count feeds the detail's collected
        // line below.
        backend.put("/fhl/action/getActionList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":\"7\",\"userId\":3,\"actionName\":\"咏春\",\"actionDes\":\"写春天\",\"zuopinCount\":2}]}");
        // The event belongs to user 3, while Home.main logs in user 9, which is what makes the
        // final no-editing check hold.
        backend.put("/fhl/action/getActionDetail", "{\"id\":7,\"userId\":3,\"actionName\":\"咏春\",\"actionDes\":\"写春天\","
                + "\"addTime\":\"2026-03-01\",\"collectEndTime\":\"2026-03-10\",\"voteEndTime\":\"2026-03-20\","
                + "\"zuopinCount\":2,\"actionFhy\":100}");
        // Small tile 1 is the events entry, per Home's position list.
        ActionActivity events = Home.smallTile(1);
        assertEquals("征稿中", events.topbar_nav1_tv.getText().toString());
        assertEquals("已结束", events.topbar_nav3_tv.getText().toString());
        // Index 0 of the pager's fragments is the first tab, the one titled 征稿中 checked above.
        ActionFragment calls = (ActionFragment) events.fragments.get(0);

        ActionDetailActivity detail = Home.tapRow(events, calls.recycler_view.getRecyclerView(), 0);
        // The detail loads its data after opening, so its text views are only read once
        // actionDetail is set.
        assertTrue(Backend.await(() -> detail.actionDetail != null));
        assertEquals("咏春", detail.action_name_tv.getText().toString());
        assertEquals("写春天", detail.action_intro_tv.getText().toString());
        // zuopinCount 2 from the detail answer is shown wrapped as （已收集：2首）.
        assertEquals("（已收集：2首）", detail.action_zpcount_tv.getText().toString());
        // The collecting period joins addTime (start) and collectEndTime (end) of the detail
        // answer.
        assertEquals("征稿时间：2026-03-01至2026-03-10", detail.collect_end_time_tv.getText().toString());
        // another's event: no editing
        assertEquals(View.GONE, detail.action_name_edit_tv.getVisibility());
    }
}
