package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.md.fhl.R;
import com.md.fhl.activity.st.StDetailActivity;
import com.md.fhl.activity.st.StGroupActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.StGroupListFragment;

/** Poetry clubs: the home tile lists the clubs; a club opens with its rules, and a user asks to join it. */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {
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
    public void aClubOpensAndAnApplicationToJoinGoesOut() throws Exception {
        // The club JSON is left without its closing brace so both routes can share it: the list
        // closes it with "}" and the detail first appends ruleDes, giving
        // {"id":4,...,"ruleDes":"每月一题"}.
        String club = "{\"id\":4,\"createrUserId\":3,\"groupName\":\"南山诗社\",\"groupDes\":\"以诗会友\"";
        backend.put("/fhl/st/getStList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[" + club + "}]}");
        backend.put("/fhl/st/getStDetail", club + ",\"ruleDes\":\"每月一题\"}");   // the rules come with the detail
        // putReply takes the whole reply, here error_code 0 with no member data, which the detail
        // screen reads as "not a member".
        backend.putReply("/fhl/st/getStMemberInfo", "{\"error_code\":0,\"error_msg\":\"\"}");
        // Joining succeeds with an empty JSON string as its answer.
        backend.put("/fhl/st/joinSt", "\"\"");
        StGroupActivity clubs = Home.smallTile(2);
        StGroupListFragment newest = (StGroupListFragment) clubs.fragments.get(0);

        StDetailActivity detail = Home.tapRow(clubs, newest.recycler_view.getRecyclerView(), 0);
        // Waiting for the rules text means the detail reply has been applied, so the name and
        // intro can be read directly below.
        assertTrue(Backend.await(() -> "每月一题".equals(detail.st_gg_tv.getText().toString())));
        assertEquals("南山诗社", detail.backTv.getText().toString());
        assertEquals("以诗会友", detail.st_intro_tv.getText().toString());

        // not a member (a reply without member info): joining asks for a word of application
        assertTrue(Backend.await(() -> detail.getString(R.string.applying_for).contentEquals(detail.join_st_btn.getText())));
        detail.join_st_btn.performClick();
        assertTrue(detail.applyDialog.isShowing());
        ((EditText) detail.applyDialog.findViewById(R.id.apply_des_et)).setText("爱诗");
        detail.applyDialog.findViewById(R.id.apply_confirm_tv).performClick();
        assertTrue(Backend.await(() -> "申请成功，等待审核".equals(ShadowToast.getTextOfLatestToast())));
        // A sent application hides the join button rather than relabelling it.
        assertEquals(View.GONE, detail.join_st_btn.getVisibility());
    }
}
