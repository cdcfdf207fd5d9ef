/*
 * Drives the template-works screen from the home tab against a test backend that answers the works
 * list, the like call and the count refresh. The test taps the home tab's template button and
 * follows the opened ModelShiciActivity. It waits for the current work to load and likes it, then
 * checks that the like count moves from 2 to 3, the toast text and the isZan flag. Last, it opens
 * the share sheet and checks that a picture was handed to it.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.model.ModelShiciActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.mm.share.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ShareSheetHelper;

/** Template works: the home tab's template button opens the works, one a page; a like updates the counts; a share opens the share sheet with its picture. */
@RunWith(RobolectricTestRunner.class)
public class TemplateWorksTest {
    /**
     * Each test gets a fresh directory for the backend, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // A new backend is started for every test, so replies queued in one test cannot reach the
        // next; tearDown stops it.
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTemplateWorkShowsAndTakesALike() throws Exception {
        // A single page holding one work with likeCount 2 and commentCount 1, so the counts
        // checked after loading come straight from this reply.
        backend.put("/model/zuopin/getList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":41,\"userId\":3,\"timu\":\"静夜思\",\"content\":\"床前明月光\",\"likeCount\":2,\"commentCount\":1}]}");
        backend.put("/model/zuopin/zan", "{\"msg\":\"点赞成功\",\"canceled\":false}");
        // The count reply says 3 likes, one more than the list's 2, which the like label is
        // expected to show after the click.
        backend.put("/model/zuopin/getCount", "{\"zuoPinId\":41,\"likeCount\":3,\"commentCount\":1}");
        MainActivity main = Home.main();
        App.tap(main.homeFragment.fragment_home_model_iv);
        ModelShiciActivity works = App.follow(main);
        // The works load asynchronously, so the test polls until currentZuopin is set before
        // reading its fields.
        assertTrue(Backend.await(() -> works.currentZuopin != null));
        assertEquals("静夜思", works.currentZuopin.timu);
        assertEquals("2", works.nav_like_tv.getText().toString());
        assertEquals("1", works.nav_comment_tv.getText().toString());

        works.nav_like_ll.performClick();
        // Polls because the like and count requests answer asynchronously; the toast is expected
        // to show the msg field of the zan reply.
        assertTrue(Backend.await(() -> "3".equals(works.nav_like_tv.getText().toString())));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(works.currentZuopin.isZan);

        // sharing sends a picture of the work to the share sheet, which offers the friends' circle
        works.share_iv.performClick();
        ShareActivity sheet = App.follow(works);
        assertNotNull(ShareSheetHelper.shareBitmap);
        assertEquals(View.VISIBLE, sheet.shareLayout.shiyouquan_tv.getVisibility());
    }
}
