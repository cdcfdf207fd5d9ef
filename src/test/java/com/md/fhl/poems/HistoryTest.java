/*
 * Opens the poem history from the Me tab, waits for the backend's single played poem, and taps it
 * to open its detail screen. The history list and the detail each come from their own canned path.
 * The detail is checked only after its own fetch fills in the poem.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.history.HistoryShiciActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Me → 诗词记录: the poems of the user's games from the backend; a tapped one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsThePlayedPoemsAndOpensOne() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getShiciHistory", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\",\"zuozhe\":\"李白\",\"chaodai\":\"唐\",\"yuanwen\":\"床前明月光。\"}]}");
        backend.put("/fhl/gsc/getShiDetail", "{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\",\"zuozhe\":\"李白\",\"chaodai\":\"唐\",\"yuanwen\":\"床前明月光。\"}");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        MyFragment me = (MyFragment) main.fragments.get(4);
        // Grid position 0 on the Me page starts the poem history screen.
        me.shici_gridview_my.performItemClick(null, 0, 0);
        HistoryShiciActivity history = App.follow(main);
        assertTrue(Backend.await(() -> history.shiciList.size() == 1));

        // The history row is tapped through the recycler view, which has to lay out the row first.
        Poems.tapRow(history.recycler_view.getRecyclerView(), 0);
        ShiciDetailActivity detail = App.follow(history);
        // The detail screen fetches the poem again from getShiDetail, so its field stays null
        // until that answer arrives.
        assertTrue(Backend.await(() -> detail.shici != null));
        assertEquals("静夜思", detail.shici.timu);
    }
}
