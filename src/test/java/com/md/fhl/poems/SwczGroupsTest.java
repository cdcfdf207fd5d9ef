/*
 * Checks the path from the small home grid to the writing groups and on to one group's works. The
 * static group cache in SwczGroupLoader is reset first so that the two canned groups are the ones
 * shown. The backend is given the group list and an empty works list before sign-in and the main
 * screen start, then the test follows each tap to the activity it started.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.SwczActivity;
import com.md.fhl.activity.fhl.UserShiciActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SwczGroupLoader;

/** Home grid → 诗文创作: SwczActivity lists the writing groups under the tile's name; a group opens its works. */
@RunWith(RobolectricTestRunner.class)
public class SwczGroupsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheGroupsAndOpensOnesWorks() throws Exception {
        // loaded and groups are static and live for the whole process, so an earlier test could
        // leave its groups in place; both are reset before anything asks for them.
        SwczGroupLoader.loaded = false;
        SwczGroupLoader.groups.clear();
        backend = Backend.start(folder.getRoot());
        backend.put(SwczGroupLoader.URL, "[{\"id\":1,\"name\":\"五言绝句\"},{\"id\":5,\"name\":\"词\"}]");
        backend.put("/fhl/write/getList", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[]}");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        // Index 6 picks the seventh small tile, 诗文创作.
        Poems.tapRow(main.homeFragment.home_type_small_rv, 6);
        SwczActivity swcz = App.follow(main);
        assertEquals(swcz.getString(com.md.fhl.R.string.swcz), swcz.backTv.getText().toString());
        // The groups arrive asynchronously; two rows match the two entries in the canned array.
        assertTrue(Backend.await(() -> swcz.fragment.zuoPins.size() == 2));
        assertEquals(0, swcz.fragment.flag);

        // Row 1 is the second group, id 5 named 词, so the works screen must receive that group and
        // not the first one.
        Poems.tapRow(swcz.fragment.normal_rv, 1);
        UserShiciActivity works = App.follow(swcz);
        assertEquals(5, works.group.id);
        assertEquals("词", works.group.name);
    }
}
