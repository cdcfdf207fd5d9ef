/*
 * Walks the pending-review flow under Robolectric. Canned JSON replies are registered per path on
 * the backend before any screen opens. Each step waits on a field that the screen fills from a
 * reply. It then decrypts the last request body sent to that path to check what the app asked for.
 * The backend is created inside the test from the temporary folder and stopped after it.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.md.fhl.R;
import com.md.fhl.activity.fhl.ShenHeActivity;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 审核 (started as the settings' review entry and the review groups start it: a group) → a pending
 * work → its detail: score it, collect it, follow its author, and the gift screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingWorkTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Assigned by the test from the temporary folder's root and stopped in tearDown.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void scoresCollectsFollowsAndGivesToAPendingWork() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The one listed work has id 51 and author userId 2; both numbers come back at the end as
        // the gift intent's extras.
        backend.put("/fhl/write/getList", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":51,\"userId\":2,\"nickname\":\"杜甫\",\"timu\":\"春望\",\"content\":\"国破山河在。\"}]}");
        // groupId 1 matches the group that the screen is started with below.
        backend.put("/fhl/write/getDetail", "{\"id\":51,\"userId\":2,\"nickname\":\"杜甫\",\"timu\":\"春望\",\"content\":\"国破山河在。\",\"groupId\":1}");
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[]}");
        backend.put("/fhl/score/gradeNew", "{\"score\":\"90\"}");
        // canceled false marks a new collect, after which the button is expected to switch to its
        // 取消收藏 label; the follow reply below works the same way.
        backend.put("/fhl/collect/addOrDel", "{\"msg\":\"收藏成功\",\"canceled\":false}");
        backend.put("/fhl/follow/addOrDel", "{\"msg\":\"关注成功\",\"canceled\":false}");
        // Saved before ShenHeActivity.start, so the screens open with a user on record.
        Poems.signIn();

        // Only id and name are set; the id is what the list request must carry as groupId.
        SwczGroup group = new SwczGroup();
        group.id = 1;
        group.name = "五言绝句";
        // A bare launched activity serves as the caller, and App.follow(caller) is used to get the
        // screen it started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShenHeActivity.start(caller, group);
        ShenHeActivity pending = App.follow(caller);
        // The first fragment is taken as the list; the cast fails the test if another fragment
        // comes first.
        BaseListFragment<?> list = (BaseListFragment<?>) pending.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Backend.await(() -> list.mList.size() == 1));
        String asked = AESCryptor.decrypt(backend.lastRequest("/fhl/write/getList").body);
        // The decrypted body is the assertion message, so a failure shows what was sent: sort 5,
        // group 1 and isReviewed false, all but groupId as strings.
        assertTrue(asked, asked.contains("\"sort\":\"5\"") && asked.contains("\"groupId\":1") && asked.contains("\"isReviewed\":\"false\""));

        // tapRow lays the RecyclerView out at 1080x1920 itself before it looks up row 0, since no
        // row holder exists until then.
        Poems.tapRow(list.recycler_view.getRecyclerView(), 0);
        UserShiciDetailActivity work = App.follow(pending);
        assertTrue(Backend.await(() -> work.detail != null));

        // Score: the rules, then the score typed in.
        work.nav_add_score_tv.performClick();
        // Confirming the rules dialog comes before the input dialog's text is set, in the order
        // the screen shows them.
        work.gradeDialog.findViewById(R.id.confirm_tv).performClick();
        ((EditText) work.inputScoreDialog.findViewById(R.id.code_et)).setText("90");
        work.inputScoreDialog.findViewById(R.id.code_ok_tv).performClick();
        assertTrue(Backend.await(() -> "90".equals(work.scoreTv.getText().toString())));
        // The score goes out as the string "90", not a number.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/score/gradeNew").body).contains("\"score\":\"90\""));

        work.nav_add_collect_tv.performClick();
        assertTrue(Backend.await(() -> "取消收藏".equals(work.nav_add_collect_tv.getText().toString())));
        work.nav_add_guanzhu_tv.performClick();
        assertTrue(Backend.await(() -> "取消关注".equals(work.nav_add_guanzhu_tv.getText().toString())));
        // authId is the work's author, userId 2 from the detail, sent as a string.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/follow/addOrDel").body).contains("\"authId\":\"2\""));

        work.giveGiftTv.performClick();
        // The gift screen is checked only through the intent that was started; getLongExtra
        // returns 0 when an extra is absent, so a missing extra cannot pass against 51 or 2.
        Intent gift = shadowOf(work).getNextStartedActivity();
        assertEquals(51L, gift.getLongExtra("zuopinId", 0));
        assertEquals(2L, gift.getLongExtra("userId", 0));
    }
}
