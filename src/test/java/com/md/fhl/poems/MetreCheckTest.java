/*
 * Sends a poem through the metre check, reached from the Me tab, and reads the result pages back.
 * setUp starts the backend and opens the check screen before each test, keeping its input page.
 * One test reads the rhyme result rows. The other shows that a one-line poem is refused before any
 * request.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.activity.yun.GljcActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.FragmentCheckResult;
import com.md.fhl.fragment.FragmentCheckShi;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Me → 格律检测, the metre check: a shi sent from the shi page comes back as rhyme, tone and polyphone rows. */
@RunWith(RobolectricTestRunner.class)
public class MetreCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    private FragmentCheckShi page;

    /**
     * Runs before each test and opens the metre check from Me grid position 7. The first fragment
     * is the page with the input and start button.
     */
    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        ((MyFragment) main.fragments.get(4)).shici_gridview_my.performItemClick(null, 7, 7);
        GljcActivity activity = App.follow(main);
        page = (FragmentCheckShi) activity.fragments.get(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void checksAShiAndShowsTheResultRows() {
        // The answer has two check rows, one per line, plus summary texts for rhyme and tones.
        backend.put("/fhl/scgl/check", "{\"list\":["
                + "{\"pzInfo\":\"平平平仄仄】\",\"yayunInfo\":\"光\",\"morePyInfo\":\"\",\"pyInfo\":\"\"},"
                + "{\"pzInfo\":\"仄仄仄平平】\",\"yayunInfo\":\"霜\",\"morePyInfo\":\"\",\"pyInfo\":\"\"}],"
                + "\"yaYunZj\":\"押韵正确\",\"pzZj\":\"平仄合律\"}");
        EditText input = page.getView().findViewById(R.id.zuopin_et);
        input.setText("床前明月光，疑是地上霜。举头望明月，低头思故乡。");
        page.getView().findViewById(R.id.start_jc_tv).performClick();

        // fragmentList index 0 holds the rhyme results.
        FragmentCheckResult yayun = (FragmentCheckResult) page.fragmentList.get(0);
        assertTrue(Backend.await(() -> yayun.items.size() == 2));
        ListView list = yayun.getView().findViewById(R.id.normal_listview);
        // The list shows one row more than the items, so 2 items give 3 rows.
        assertEquals(2 + 1, list.getAdapter().getCount());
    }

    @Test
    public void anUnfinishedShiIsNotSent() {
        EditText input = page.getView().findViewById(R.id.zuopin_et);
        input.setText("床前明月光");
        page.getView().findViewById(R.id.start_jc_tv).performClick();
        assertEquals("请输入完整的作品", ShadowToast.getTextOfLatestToast());
        // lastRequest is null for a path never requested, which proves the poem was rejected
        // before sending.
        assertNull(backend.lastRequest("/fhl/scgl/check"));
    }
}
