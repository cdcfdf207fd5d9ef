/*
 * Walks the poetry-club screens: opening a club as a member or head, members and join requests,
 * works and their review, posting and editing, and creating or saving a club. setUp answers the
 * club list and detail with one club, and club(level) adds member info with userId 9 at the given
 * level before opening it from the home clubs tile. work(...) makes a single work both the works
 * list and its detail, and row(...) waits for a list page's data and lays out its RecyclerView so
 * a row can be clicked. Request bodies are checked through Home.sent, and toasts show whether each
 * step succeeded.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.st.CreateStActivity;
import com.md.fhl.activity.st.StDetailActivity;
import com.md.fhl.activity.st.StGroupActivity;
import com.md.fhl.activity.st.StMembersActivity;
import com.md.fhl.activity.st.StShenHeActivity;
import com.md.fhl.activity.st.StZuoPinActivity;
import com.md.fhl.activity.st.StZuopinDetailActivity;
import com.md.fhl.activity.st.WriteStZuoPinActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.fragment.st.StMemberFragment;
import com.md.fhl.fragment.st.StMemberShenheFragment;
import com.md.fhl.fragment.st.StZuoPinFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.StGroupListFragment;

/** Poetry clubs: a member leaves and donates; the head reviews members and works; a work is posted, edited and deleted; a club is created. */
@RunWith(RobolectricTestRunner.class)
public class ClubWorkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The same club JSON answers both the list and the detail; its creator id 3 differs from
        // the member's userId 9.
        String club = "{\"id\":4,\"createrUserId\":3,\"groupName\":\"南山诗社\",\"groupDes\":\"以诗会友\",\"ruleDes\":\"每月一题\"}";
        backend.put("/fhl/st/getStList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[" + club + "]}");
        backend.put("/fhl/st/getStDetail", club);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The clubs tile, then the club, once its member info (LEVEL) has come. */
    private StDetailActivity club(int level) throws Exception {
        // Member info must be in place before the club opens; level 0 gives a plain member's
        // controls, and the review test uses level 2 to get the head's.
        backend.put("/fhl/st/getStMemberInfo", "{\"id\":1,\"userId\":9,\"stId\":4,\"joinStatus\":1,\"level\":" + level + "}");
        StGroupActivity clubs = Home.smallTile(2);
        // Tile 2 on the home screen opens the clubs screen, and row 0 of its first fragment opens
        // the club.
        StDetailActivity detail = Home.openRow(clubs, (StGroupListFragment) clubs.fragments.get(0), 0);
        // The detail screen fetches member info after opening, so the test waits until member is
        // set.
        assertTrue(Backend.await(() -> detail.member != null));
        return detail;
    }

    /** The club's works list holding WORK alone, and WORK's detail without comments. */
    private void work(String work) {
        // The work appears both as the list's only entry and as the detail reply; the comment list
        // is empty.
        backend.put("/fhl/st/getStZuoPinList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[" + work + "]}");
        backend.put("/fhl/st/getStZpDetail", work);
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[]}");
    }

    /** Row POSITION of the page's list, once the page's data has come. */
    private static View row(BaseListFragment<?> page, int position) {
        RecyclerView list = page.recycler_view.getRecyclerView();
        assertTrue(Backend.await(() -> {
            // Until the page's list holds the row, there is nothing to lay out yet, so the
            // condition is simply retried.
            if (page.mList.size() <= position) {
                return false;
            }
            // A RecyclerView binds view holders only during layout, so it is measured and laid out
            // at 1080 by 1920 before asking for the holder.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aMemberDonatesAndLeaves() throws Exception {
        backend.put("/fhl/st/donateFhy", "\"\"");
        backend.put("/fhl/st/exitSt", "\"\"");
        StDetailActivity detail = club(0);
        // At level 0 the join button offers leaving, and the review control in the top bar stays
        // hidden.
        assertEquals(detail.getString(R.string.exit_st), detail.join_st_btn.getText().toString());
        assertEquals(View.GONE, detail.topbar_right_tv.getVisibility());

        detail.donate_btn.performClick();
        ((EditText) detail.donateDialog.findViewById(R.id.donate_input_et)).setText("20");
        detail.donateDialog.findViewById(R.id.donate_confirm_btn).performClick();
        assertTrue(Backend.await(() -> "捐赠成功".equals(ShadowToast.getTextOfLatestToast())));
        // Entering 20 in the donation dialog sends fhy 20.
        assertTrue(Home.sent(backend, "/fhl/st/donateFhy").contains("\"fhy\":20"));

        detail.join_st_btn.performClick();
        // Leaving goes through memberDialog, opened by the join button.
        assertTrue(detail.memberDialog.isShowing());
        detail.memberDialog.findViewById(R.id.exit_st_btn).performClick();
        assertTrue(Backend.await(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theHeadReviewsMembersAndWorks() throws Exception {
        backend.put("/fhl/st/getStMembers", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":8,\"userId\":5,\"stId\":4,\"level\":0,\"joinDes\":\"爱诗\",\"userVo\":{\"id\":5,\"nickname\":\"李\"}}]}");
        work("{\"id\":31,\"userId\":5,\"stId\":4,\"timu\":\"秋思\",\"content\":\"枯藤老树\",\"canGrade\":true}");
        backend.put("/fhl/st/updateLevel", "\"\"");
        backend.put("/fhl/st/updateStStatus", "\"\"");
        backend.put("/fhl/st/grade", "{\"score\":\"88\"}");
        StDetailActivity detail = club(2);

        // members: the head makes one a deputy
        detail.members_btn.performClick();
        StMembersActivity members = App.follow(detail);
        assertEquals("南山诗社-成员", members.backTv.getText().toString());
        // A long press on member row 0 opens a list dialog, and item 0 sends updateLevel with
        // level 1.
        row((StMemberFragment) members.fragments.get(0), 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Backend.await(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Home.sent(backend, "/fhl/st/updateLevel").contains("\"level\":1"));

        // review: a request to join passed, a work scored
        assertEquals(View.VISIBLE, detail.topbar_right_tv.getVisibility());
        App.tap(detail.topbar_right_tv);
        StShenHeActivity review = App.follow(detail);
        StZuoPinFragment works = (StZuoPinFragment) review.fragments.get(0);
        // Toasts are reset after switching to page 1, or the earlier member-level toast with the
        // same text would satisfy the wait below.
        review.getViewPager().setCurrentItem(1);
        ShadowToast.reset();
        row((StMemberShenheFragment) review.fragments.get(1), 0)
                .findViewById(R.id.row_info_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Backend.await(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Item 0 in the join-request dialog passes the request, sending status 1.
        assertTrue(Home.sent(backend, "/fhl/st/updateStStatus").contains("\"status\":1"));

        // The works fragment is page 0 of the review screen, found before the pager moved.
        row(works, 0).performClick();
        StZuopinDetailActivity work = App.follow(review);
        assertTrue(Backend.await(() -> work.zuopinDetail != null));
        assertEquals("未审核", work.reviewStatusTv.getText().toString());
        work.nav_add_score_tv.performClick();
        EditText score = work.scoreDialog.findViewById(R.id.xp_name_et);
        // A score of 101 is refused on the device; 88 then goes through, and a third attempt is
        // refused because the work is already scored.
        score.setText("101");
        work.scoreDialog.findViewById(R.id.syq_dialog_ok_tv).performClick();
        assertEquals("请输入正确的分数！", ShadowToast.getTextOfLatestToast());
        work.nav_add_score_tv.performClick();
        score.setText("88");
        work.scoreDialog.findViewById(R.id.syq_dialog_ok_tv).performClick();
        assertTrue(Backend.await(() -> "打分成功".equals(ShadowToast.getTextOfLatestToast())));
        work.nav_add_score_tv.performClick();
        assertEquals("已经打过了", ShadowToast.getTextOfLatestToast());

        // another's work: the follow control
        backend.put("/fhl/follow/addOrDel", "{\"canceled\":false,\"msg\":\"关注成功\"}");
        work.nav_add_guanzhu_tv.performClick();
        assertTrue(Backend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // The follow request carries the work's userId 5 as the string "5".
        assertTrue(Home.sent(backend, "/fhl/follow/addOrDel").contains("\"authId\":\"5\""));
    }

    @Test
    public void anAuthorEditsAndDeletesTheirWork() throws Exception {
        // The work's userId 9 matches the member info, so the author's edit and delete controls
        // are shown.
        work("{\"id\":32,\"userId\":9,\"stId\":4,\"timu\":\"春望\",\"content\":\"国破山河在\"}");
        backend.put("/fhl/st/delStZp", "\"\"");
        StDetailActivity detail = club(0);
        detail.zuopin_btn.performClick();
        StZuoPinActivity works = App.follow(detail);
        row((StZuoPinFragment) works.fragments.get(0), 0).performClick();
        StZuopinDetailActivity work = App.follow(works);
        assertTrue(Backend.await(() -> work.zuopinDetail != null));
        assertEquals(View.VISIBLE, work.nav_update_ll.getVisibility());

        work.nav_update_tv.performClick();
        WriteStZuoPinActivity edit = App.follow(work);
        // The editor opens filled with the work's title.
        assertEquals("春望", edit.shici_title_et.getText().toString());

        work.nav_del_tv.performClick();
        assertTrue(work.deleteDialog.isShowing());
        // Only the dialog's positive button sends delStZp; afterwards the detail screen closes.
        work.deleteDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Home.sent(backend, "/fhl/st/delStZp").contains("32"));
        assertTrue(work.isFinishing());
    }

    @Test
    public void anAuthorsSavedEditGoesBackToTheWork() throws Exception {
        work("{\"id\":32,\"userId\":9,\"stId\":4,\"timu\":\"春望\",\"content\":\"国破山河在\"}");
        backend.put("/fhl/st/postStZuoPin", "\"\"");
        StDetailActivity detail = club(0);
        detail.zuopin_btn.performClick();
        StZuoPinActivity works = App.follow(detail);
        row((StZuoPinFragment) works.fragments.get(0), 0).performClick();
        StZuopinDetailActivity work = App.follow(works);
        assertTrue(Backend.await(() -> work.zuopinDetail != null));
        work.nav_update_tv.performClick();
        WriteStZuoPinActivity edit = App.follow(work);

        edit.shici_content_et.setText("城春草木深");
        edit.save_sc_tv.performClick();
        // the saved edit closes the editor with RESULT_OK, for the work's detail to reload
        assertTrue(Backend.await(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit is sent to postStZuoPin with the work id as the string "32".
        assertTrue(Home.sent(backend, "/fhl/st/postStZuoPin").contains("\"zuopinId\":\"32\""));
    }

    @Test
    public void aWorkIsPostedToTheClub() throws Exception {
        backend.put("/fhl/st/getStZuoPinList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":31,\"userId\":5,\"stId\":4,\"timu\":\"秋思\",\"content\":\"枯藤老树\"}]}");
        backend.put("/fhl/st/postStZuoPin", "\"\"");
        StDetailActivity detail = club(0);
        detail.zuopin_btn.performClick();
        StZuoPinActivity works = App.follow(detail);
        assertEquals("南山诗社-作品", works.backTv.getText().toString());
        // Waiting for row 0 makes sure the works list has loaded before the top-bar control is
        // tapped.
        row((StZuoPinFragment) works.fragments.get(0), 0);

        App.tap(works.topbar_right_tv);
        WriteStZuoPinActivity write = App.follow(works);
        write.shici_title_et.setText("春望");
        write.shici_content_et.setText("国破山河在");
        write.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> "发布成功，请继续！".equals(ShadowToast.getTextOfLatestToast())));
        String sent = Home.sent(backend, "/fhl/st/postStZuoPin");
        // The new work carries the club's stId 4 as a number, next to its title.
        assertTrue(sent, sent.contains("\"stId\":4") && sent.contains("\"timu\":\"春望\""));
    }

    @Test
    public void theHeadSavesTheClubWithItsSize() throws Exception {
        String club = "{\"id\":4,\"createrUserId\":9,\"groupName\":\"南山诗社\",\"groupDes\":\"以诗会友，每月一题，欢迎加入\","
                + "\"ruleDes\":\"每月一题\",\"groupLogo\":\"http://img/st.jpg\",\"maxCount\":500,\"minFhy\":10,\"scoreRatio\":\"5\"}";
        backend.put("/fhl/st/getStList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[" + club + "]}");
        backend.put("/fhl/st/getStDetail", club);
        backend.put("/fhl/st/saveStInfo", "\"\"");
        StDetailActivity detail = club(0);
        // The club's creator id 9 matches the member's userId, so the join button offers updating
        // the club.
        assertEquals(detail.getString(R.string.update_st), detail.join_st_btn.getText().toString());
        detail.join_st_btn.performClick();
        CreateStActivity form = App.follow(detail);
        // Saving the prefilled form sends the club's maxCount of 500 as groupSize.
        form.save_st_tv.performClick();
        assertTrue(Backend.await(() -> "发布成功，请继续！".equals(ShadowToast.getTextOfLatestToast())));
        String sent = Home.sent(backend, "/fhl/st/saveStInfo");
        assertTrue(sent, sent.contains("\"stId\":4") && sent.contains("\"groupSize\":500"));
    }

    @Test
    public void aClubIsCreatedWithALogo() throws Exception {
        backend.put("/fhl/upload/uploadImg", "{\"url\":\"http://img/st.jpg\"}");
        backend.put("/fhl/st/saveStInfo", "\"\"");
        StGroupActivity clubs = Home.smallTile(2);
        App.tap(clubs.topbar_right_tv);
        CreateStActivity form = App.follow(clubs);
        form.st_name_et.setText("北山诗社");
        form.st_fee_et.setText("10");
        form.st_des_et.setText("以诗会友，每月一题，欢迎加入");
        form.st_rule_et.setText("每月一题");
        form.st_score_user_et.setText("11");
        form.save_st_tv.performClick();
        // A scoring value of 11 is refused; with 5 the check passes and the missing logo is
        // reported next.
        assertEquals("请输入0到10之间的数字", ShadowToast.getTextOfLatestToast());
        form.st_score_user_et.setText("5");
        form.save_st_tv.performClick();
        assertEquals("请给您的诗社配一张漂亮的LOGO", ShadowToast.getTextOfLatestToast());

        form.st_logo_iv.performClick();
        // Item 0 of the logo dialog starts an activity for a result, whose intent is captured to
        // answer it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File logo = folder.newFile("st.jpg");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        // Answering with the URI of a three-byte file leads to an upload, whose returned url
        // becomes groupLogo.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        assertTrue(Backend.await(() -> "http://img/st.jpg".equals(form.groupLogo)));
        form.save_st_tv.performClick();
        assertTrue(Backend.await(() -> "发布成功，请继续！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.isFinishing());
        String sent = Home.sent(backend, "/fhl/st/saveStInfo");
        // The size field was never filled, and the request carries groupSize 200.
        assertTrue(sent, sent.contains("\"groupName\":\"北山诗社\"") && sent.contains("\"groupSize\":200"));
    }
}
