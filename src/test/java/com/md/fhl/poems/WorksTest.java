/*
 * Covers the works screens in three tests that share one setup: reset the static SwczGroupLoader
 * cache, start the backend in a temporary folder, give answers for groups, list, detail and
 * comments, then sign in. The reviewed-works test goes in through the eighth small home tile. The
 * other two go through myWorks, which opens 我的作品 from the Me tab and waits until its ancient page
 * holds the one listed work. The last test follows the detail screen into WriteZuoPinActivity and
 * saves twice on the same screen, checking that only the first post carries the work's zuopinId.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.UserShiciActivity;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.activity.fhl.WriteZuoPinActivity;
import com.md.fhl.activity.history.HistoryWriteActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import unnamed.SwczGroupLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Works: reviewed (home grid → 作品, a work's detail and a comment on it) and mine (me → 我的作品; one edited, then a new one written). */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensAReviewedWorkAndComments() throws Exception {
        SwczGroupLoader.loaded = false;   // the groups are kept for the session: another test's may be loaded
        SwczGroupLoader.groups.clear();
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/write/getGroups", "[{\"id\":8,\"name\":\"专题专用\"}]");
        backend.put("/fhl/write/getList", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":31,\"userId\":2,\"nickname\":\"杜甫\",\"timu\":\"春望\",\"content\":\"国破山河在，城春草木深。\"}]}");
        backend.put("/fhl/write/getDetail", "{\"id\":31,\"userId\":2,\"nickname\":\"杜甫\",\"timu\":\"春望\","
                + "\"content\":\"国破山河在，城春草木深。\",\"groupId\":8,\"groupName\":\"专题专用\"}");
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[]}");
        backend.put("/fhl/shici/comment/add", "{}");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        assertTrue(Backend.await(SwczGroupLoader::isLoaded));   // the tile opens the group that the start loads
        // Index 7 picks the eighth small tile, 作品.
        Poems.tapRow(main.homeFragment.home_type_small_rv, 7);
        UserShiciActivity works = App.follow(main);
        // fragments.get(0) is the first page of the works screen, the reviewed list.
        BaseListFragment<?> reviewed = (BaseListFragment<?>) works.fragments.get(0);
        assertTrue(Backend.await(() -> reviewed.mList.size() == 1));
        // isReviewed is sent as the string "true", so the match includes the quotes around the
        // value.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/write/getList").body).contains("\"isReviewed\":\"true\""));

        Poems.tapRow(reviewed.recycler_view.getRecyclerView(), 0);
        UserShiciDetailActivity detail = App.follow(works);
        // detail stays null until the getDetail answer arrives; the content is read only after
        // that.
        assertTrue(Backend.await(() -> detail.detail != null));
        assertEquals("国破山河在，城春草木深。", detail.content.getText().toString());

        detail.comment_content_et.setText("好诗");
        // The send view is looked up by id because the activity has no field for it.
        detail.findViewById(R.id.comment_send_tv).performClick();
        // The comment box empties once the add request is answered, which is what the wait keys
        // on.
        assertTrue(Backend.await(() -> detail.comment_content_et.getText().length() == 0));
        String sent = AESCryptor.decrypt(backend.lastRequest("/fhl/shici/comment/add").body);
        // The body is passed as the assertion message so it shows on failure; the work id goes out
        // as the string "31", the id of the opened work.
        assertTrue(sent, sent.contains("\"content\":\"好诗\"") && sent.contains("\"zuopinId\":\"31\""));
    }

    /** Me → 我的作品, once its ancient page lists the one work. */
    private static HistoryWriteActivity myWorks() throws Exception {
        MainActivity main = (MainActivity) App.main();
        // Opening the Me tab makes its fragment, entry 4 of main.fragments; grid position 1 is the
        // second item, 我的作品.
        App.tap(main.findViewById(R.id.nav_my_tv));
        ((MyFragment) main.fragments.get(4)).shici_gridview_my.performItemClick(null, 1, 1);
        HistoryWriteActivity mine = App.follow(main);
        assertTrue(Backend.await(() -> mine.ancientFragment != null && mine.ancientFragment.mList.size() == 1));   // made when the groups come
        return mine;
    }

    @Test
    public void listsMyWorksAndOpensOne() throws Exception {
        SwczGroupLoader.loaded = false;   // the screen's pages wait for the groups: this test's, not another's kept
        SwczGroupLoader.groups.clear();
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/write/getGroups", "[{\"id\":8,\"name\":\"专题专用\"}]");
        backend.put("/fhl/write/getList", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":41,\"userId\":1,\"nickname\":\"李白\",\"timu\":\"月下独酌\",\"content\":\"花间一壶酒。\"}]}");
        backend.put("/fhl/write/getDetail", "{\"id\":41,\"userId\":1,\"nickname\":\"李白\",\"timu\":\"月下独酌\",\"content\":\"花间一壶酒。\",\"groupId\":1}");
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[]}");

        Poems.signIn();
        HistoryWriteActivity mine = myWorks();
        // The list request is expected to carry sort 6; the assertion pins that value.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/write/getList").body).contains("\"sort\":6"));

        Poems.tapRow(mine.ancientFragment.recycler_view.getRecyclerView(), 0);
        UserShiciDetailActivity detail = App.follow(mine);
        assertTrue(Backend.await(() -> detail.detail != null));
        assertEquals("花间一壶酒。", detail.content.getText().toString());
    }

    @Test
    public void anEditedWorkIsSavedAndTheNextOneIsNew() throws Exception {
        SwczGroupLoader.loaded = false;
        SwczGroupLoader.groups.clear();
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/write/getGroups", "[{\"id\":8,\"name\":\"专题专用\"}]");
        // The list entry holds only id, userId and timu; the content checked in the editor comes
        // from getDetail.
        backend.put("/fhl/write/getList", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":41,\"userId\":1,\"timu\":\"月下独酌\"}]}");
        backend.put("/fhl/write/getDetail", "{\"id\":41,\"userId\":1,\"timu\":\"月下独酌\",\"content\":\"花间一壶酒。\",\"groupId\":8}");
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[]}");
        backend.put("/fhl/write/postOtherZuoPin", "\"\"");

        Poems.signIn();
        HistoryWriteActivity mine = myWorks();
        Poems.tapRow(mine.ancientFragment.recycler_view.getRecyclerView(), 0);
        UserShiciDetailActivity detail = App.follow(mine);
        assertTrue(Backend.await(() -> detail.detail != null));
        // nav_update_tv on the detail screen opens the editor filled with the work.
        detail.findViewById(R.id.nav_update_tv).performClick();
        WriteZuoPinActivity edit = App.follow(detail);
        assertEquals("花间一壶酒。", edit.shici_content_et.getText().toString());

        // Saving unchanged posts the opened work again; the title field emptying signals the
        // reply.
        edit.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> edit.shici_title_et.getText().length() == 0));
        // zuopinId 41 ties this post to the opened work, so it is sent as an edit.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/write/postOtherZuoPin").body).contains("\"zuopinId\":\"41\""));
        edit.shici_title_et.setText("静夜思");
        edit.shici_content_et.setText("床前明月光");
        // The second save on the same editor must be a new work: the body is checked below for the
        // new title and for the absence of any zuopinId.
        edit.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> edit.shici_title_et.getText().length() == 0));
        String sent = AESCryptor.decrypt(backend.lastRequest("/fhl/write/postOtherZuoPin").body);
        assertTrue(sent, sent.contains("\"timu\":\"静夜思\"") && !sent.contains("zuopinId"));
    }
}
