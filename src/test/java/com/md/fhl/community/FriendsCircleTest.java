/*
 * Walks a friends' circle post from the feed to its detail, then likes it, comments on it and
 * checks how the comment bar responds to the soft keyboard. Answers for every path are put into
 * the local backend before the screens ask for them. The list-comment answer is put only after the
 * like, ahead of the send that triggers the reload. The like and comment steps depend on each
 * other's order, since each waits for the previous answer's effect on the detail screen. The test
 * ends by changing the screen height and firing a global layout pass by hand.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.syq.activity.SyqDetailActivity;
import com.md.fhl.syq.activity.SyqPagerActivity;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friends' circle: the home tile opens the feed; a post opens, takes a like and a comment. */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleTest {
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

    /**
     * Builds one post's JSON with the given like count, comment count and canZan flag, so the same
     * post can be served before a like (0, true) and as the like's answer (1, false).
     */
    private static String post(int zans, int comments, boolean canZan) {
        return "{\"id\":11,\"userId\":3,\"nickname\":\"李白\",\"content\":\"举头望明月\",\"addTime\":\"刚刚\","
                + "\"zanCount\":" + zans + ",\"hateCount\":0,\"commentCount\":" + comments + ",\"canZan\":" + canZan + "}";
    }

    @Test
    public void aPostOfTheFeedIsLikedAndCommented() throws Exception {
        backend.put("/fhl/syqnew/getSyq", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[" + post(0, 0, true) + "]}");
        backend.put("/fhl/syqnew/getSyqDetail", post(0, 0, true));
        backend.put("/fhl/syqnew/addZan", post(1, 0, false));
        backend.put("/fhl/syqnew/listZanUser", "[{\"userId\":9,\"nickname\":\"我\"}]");
        // The comment answer carries no data, only a JSON empty string; the screen reacts to its
        // arrival.
        backend.put("/fhl/syqnew/addComment", "\"\"");
        SyqPagerActivity circle = Home.bigTile(1);
        assertTrue(Backend.await(() -> circle.syqFragment.dataList.size() == 1));   // else row 1 is the load-more footer
        // Row 1 rather than 0: Home.tapRow treats a position as data only when, past the adapter's
        // headers, it falls within the loaded rows.
        SyqDetailActivity detail = Home.tapRow(circle, circle.syqFragment.recycler_view.getRecyclerView(), 1);
        assertTrue(Backend.await(() -> detail.detail != null));
        assertEquals("举头望明月", detail.contentTv.getText().toString());

        // The click sends addZan; the button text and like count come from that answer, and the
        // liker names come from listZanUser.
        detail.nav_add_score_tv.performClick();
        assertTrue(Backend.await(() -> "已点赞".equals(detail.nav_add_score_tv.getText().toString())));   // the like's answer
        assertTrue(Backend.await(() -> "我".equals(detail.zanUsersTv.getText().toString())));
        assertEquals("1", detail.zanCountTv.getText().toString());

        backend.put("/fhl/syqnew/listComment", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":1,\"userId\":9,\"nickname\":\"我\",\"content\":\"好诗\"}]}");
        detail.comment_content_et.setText("好诗");
        detail.comment_send_tv.performClick();
        // the box is emptied by the comment's answer; the list reloads after it
        assertTrue(Backend.await(() -> detail.comment_content_et.getText().length() == 0 && detail.comments.size() == 1));
        assertEquals("好诗", detail.comments.get(0).content);

        // the soft keyboard comes up (the window's visible height drops by 270 px): the comment bar rises above it
        RuntimeEnvironment.setQualifiers("+h200dp");
        // Robolectric does not re-run layout listeners on a qualifier change, so the global layout
        // is dispatched by hand for the detail's listener to measure the drop.
        detail.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(270, ((ViewGroup.MarginLayoutParams) detail.bottom_layout.getLayoutParams()).bottomMargin);
    }
}
