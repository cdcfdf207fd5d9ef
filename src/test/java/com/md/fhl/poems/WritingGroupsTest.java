/*
 * Tests SwczGroupLoader directly, without any screen. setUp starts the backend and resets the
 * static loaded flag and group list before each test. Each load is given a callback that appends
 * its answer to a list, so the list's size counts the callbacks.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.ZuoPin;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwczGroupLoader;

/** The writing groups: asked for once, then answered from what was kept; a failed request gives none. */
@RunWith(RobolectricTestRunner.class)
public class WritingGroupsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        SwczGroupLoader.loaded = false;
        SwczGroupLoader.groups.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadsOnceAndKeepsTheGroups() {
        backend.put(SwczGroupLoader.URL, "[{\"id\":1,\"name\":\"五言绝句\"},{\"id\":5,\"name\":\"词\"}]");
        List<List<ZuoPin>> answers = new ArrayList<>();
        SwczGroupLoader.load(answers::add);
        assertTrue(Backend.await(() -> answers.size() == 1));
        assertEquals(2, answers.get(0).size());
        assertEquals("词", SwczGroupLoader.findGroupById(5).name);
        // indexOf finds 词 at position 1, the same order as in the JSON array.
        assertEquals(1, SwczGroupLoader.indexOf(SwczGroupLoader.getGroups(), "词"));

        // The second load answers from the kept groups without a wait: answers already holds 2
        // while the backend has logged only one request.
        SwczGroupLoader.load(answers::add);
        assertEquals(2, answers.size());
        assertEquals(1, backend.requests().size());
    }

    @Test
    public void aFailedRequestGivesNoGroupsAndLoadsAgainNextTime() {
        // putReply gives the path this reply as written, here an envelope with error_code 500 and
        // no data.
        backend.putReply(SwczGroupLoader.URL, "{\"error_code\":500,\"error_msg\":\"busy\"}");
        List<List<ZuoPin>> answers = new ArrayList<>();
        SwczGroupLoader.load(answers::add);
        assertTrue(Backend.await(() -> answers.size() == 1));
        // The failure still calls back, with an empty list, and loaded stays false so the next
        // load asks the backend again.
        assertTrue(answers.get(0).isEmpty());
        assertEquals(false, SwczGroupLoader.isLoaded());
    }
}
