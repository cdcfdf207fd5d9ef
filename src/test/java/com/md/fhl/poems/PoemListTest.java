/*
 * Drives the filtered poem list reached from the search screen, with replies swapped on the
 * backend between steps. The first test loads the unfiltered list and picks a dynasty from the
 * side menu. It checks the title, the reloaded list and the filterName sent, then opens a row's
 * detail. The second test picks an author in the menu and compares the row text colours. openList
 * holds the shared sign-in and navigation.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.search.SearchActivity;
import com.md.fhl.activity.shici.ShiciActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Home → search → 筛选: the poem list from the backend; a tap opens the poem's detail with its text. */
@RunWith(RobolectricTestRunner.class)
public class PoemListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsThePoemsAndOpensOne() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The first getShi reply is a bare JSON array of two poems.
        backend.put("/fhl/gsc/getShi", "[{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\",\"zuozhe\":\"李白\",\"chaodai\":\"唐\",\"yuanwen\":\"床前明月光，疑是地上霜。\"},"
                + "{\"id\":8,\"bh\":200008,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\",\"chaodai\":\"唐\",\"yuanwen\":\"春眠不觉晓，处处闻啼鸟。\"}]");
        // commentCount 3 is what later shows in commentCountText as "3".
        backend.put("/fhl/gsc/getShiDetail", "{\"id\":8,\"bh\":200008,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\",\"chaodai\":\"唐\","
                + "\"yuanwen\":\"春眠不觉晓，处处闻啼鸟。\",\"commentCount\":3}");

        ShiciActivity list = openList();

        assertTrue(Backend.await(() -> list.shiciList.size() == 2));
        assertEquals("静夜思", list.shiciList.get(0).timu);

        // The menu's 朝代 tab lists the dynasties from the backend; picking one loads that category.
        backend.put("/fhl/gsc/listChaoDai", "[{\"id\":1,\"text\":\"先秦\"},{\"id\":2,\"text\":\"唐\"}]");
        // Replaced before the dynasty is picked, so the next getShi request gets a paged object
        // holding one poem.
        backend.put("/fhl/gsc/getShi", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":8,\"bh\":200008,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\",\"chaodai\":\"唐\",\"yuanwen\":\"春眠不觉晓。\"}]}");
        // The menu opens on another tab, so the 朝代 tab is clicked to load the dynasties.
        list.filterButton.performClick();
        list.findViewById(R.id.left_chaodai_tv).performClick();
        ListView menu = list.findViewById(R.id.left_setting_listview);
        assertTrue(Backend.await(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2));
        // Position 1 is the second dynasty, 唐; the row view for the click is built from the
        // adapter because the menu is never laid out.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // The title changes as soon as the item is clicked, with no wait, while the list waits for
        // the one filtered poem.
        assertEquals("唐", list.titleTv.getText().toString());
        assertTrue(Backend.await(() -> list.shiciList.size() == 1));
        // The picked dynasty is sent by its text as filterName.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/gsc/getShi").body).contains("\"filterName\":\"唐\""));

        ListView rows = list.listView;
        // Row 0 of the filtered list is poem id 8, so the detail opens with shiciId 8.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ShiciDetailActivity detail = App.follow(list);
        assertEquals(8, detail.shiciId);
        assertTrue(Backend.await(() -> detail.shici != null));
        assertEquals("春晓", detail.shici.timu);
        // The detail reply's commentCount is shown as text.
        assertEquals("3", detail.commentCountText.getText().toString());
    }

    @Test
    public void thePickedAuthorIsHighlightedInTheMenu() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Two authors; position 1 is the one picked below.
        backend.put("/fhl/gsc/listAuthor", "[{\"id\":1,\"name\":\"李白\"},{\"id\":2,\"name\":\"杜甫\"}]");
        ShiciActivity list = openList();

        // The menu opens on its 作者 tab; picking an author shows that row in the highlight colour.
        list.filterButton.performClick();
        ListView menu = list.findViewById(R.id.left_setting_listview);
        assertTrue(Backend.await(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2));
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Runs the main looper's pending work, so the rows are redrawn after the pick before they
        // are read.
        ShadowLooper.idleMainLooper();
        // Rows are read as the menu's children 0 and 1, which exist only once the looper has run.
        TextView picked = menu.getChildAt(1).findViewById(R.id.name);
        TextView other = menu.getChildAt(0).findViewById(R.id.name);
        // The picked row uses R.color.red, and the other keeps normal_text_color.
        assertEquals(list.getResources().getColor(R.color.red), picked.getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.normal_text_color), other.getCurrentTextColor());
    }

    /** Home → search → 筛选, signed in: the poem list. */
    private static ShiciActivity openList() throws Exception {
        // Signed in before App.main, so the home screen opens with a user.
        Poems.signIn();
        Activity main = App.main();
        App.tap(main.findViewById(R.id.search_tv));
        SearchActivity search = App.follow(main);
        // filter_tv on the search screen is what starts ShiciActivity.
        search.filter_tv.performClick();
        return App.follow(search);
    }
}
