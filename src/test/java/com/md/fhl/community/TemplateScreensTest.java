/*
 * Covers the template works screens beyond the main one: writing a work on a chosen template and
 * picture, deleting my works, the approval screen's pass, editing, and comments. setUp opens the
 * template works screen from the home image with a one-work list and waits for its current work.
 * Tests that need other lists put them afterwards, and only screens that fetch later see those
 * lists. Results between the chained picture, edit, select and write screens are handed back by
 * giveBack, innermost first, because nothing delivers them here. Sent requests are decrypted and
 * searched for the ids and texts expected.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.model.ModelCommentActivity;
import com.md.fhl.activity.model.ModelEditActivity;
import com.md.fhl.activity.model.ModelMyActivity;
import com.md.fhl.activity.model.ModelPicsActivity;
import com.md.fhl.activity.model.ModelSelectActivity;
import com.md.fhl.activity.model.ModelShenheActivity;
import com.md.fhl.activity.model.ModelShiciActivity;
import com.md.fhl.activity.model.WriteModelZuoPinActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.tools.ClickTools;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Template works' other screens: writing a work on a chosen template and picture, my works, reviewing, comments. */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    /**
     * The template works screen opened in setUp and shared by each test.
     */
    private ModelShiciActivity works;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Clears the click throttle so a press soon after an earlier test's is not ignored.
        ClickTools.lastClickTime = 0;
        // Work 41, by user 3, with the title 静夜思 and the text 床前明月光 that the edit checks expect.
        backend.put("/model/zuopin/getList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":41,\"userId\":3,\"timu\":\"静夜思\",\"content\":\"床前明月光\",\"likeCount\":2,\"commentCount\":1}]}");
        MainActivity main = Home.main();
        App.tap(main.homeFragment.fragment_home_model_iv);
        works = App.follow(main);
        assertTrue(Backend.await(() -> works.currentZuopin != null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Hands the result that DONE set back to FROM, as the system does when DONE finishes. */
    private static void giveBack(Activity from, Activity done) {
        // Only a finishing activity has a final result; the check keeps giveBack from passing on a
        // half-set one.
        assertTrue(done.isFinishing());
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void aWorkIsWrittenOnAChosenTemplateAndPicture() throws Exception {
        // One template, id 7, which becomes write.modelId.
        backend.put("/model/zuopin/getModels", "[{\"id\":7,\"demoUrl\":\"http://img.example/7.jpg\",\"bgColor\":\"#ffffff\","
                + "\"textColor\":\"#000000\",\"layoutType\":1,\"showType\":1}]");
        backend.put("/model/zuopin/getPicList", "[{\"id\":1,\"imgUrl\":\"http://img.example/pine.jpg\"}]");
        backend.put("/model/zuopin/postZuopin", "\"\"");
        works.write_iv.performClick();
        WriteModelZuoPinActivity write = App.follow(works);

        // Choosing a template is refused before any content is written, then saving is refused
        // with content but no template.
        write.select_model_tv.performClick();
        assertEquals("请输入作品", ShadowToast.getTextOfLatestToast());
        write.shici_title_et.setText("山居");
        write.shici_content_et.setText("空山新雨后");
        write.save_sc_tv.performClick();
        assertEquals("请选择模板", ShadowToast.getTextOfLatestToast());

        write.select_model_tv.performClick();
        ModelSelectActivity select = App.follow(write);
        RecyclerView models = select.normalFragment.recycler_view.getRecyclerView();
        ModelEditActivity edit = Home.tapRow(select, models, 0);

        // a picture from the public album, then back with the template and the picture
        ModelPicsActivity.start(edit, 11, 0);
        ModelPicsActivity pics = App.follow(edit);
        assertTrue(Backend.await(() -> pics.pics.size() == 1));
        // The item listener is invoked directly for picture 0, whose imgUrl becomes write.picUrl.
        pics.itemClickListener.onItemClick(0);
        giveBack(edit, pics);
        edit.back_iv.performClick();
        giveBack(select, edit);
        giveBack(write, select);     // a picture came back: the choice closes at once
        assertEquals(7, write.modelId);
        assertEquals("http://img.example/pine.jpg", write.picUrl);

        // A successful post clears the title, ready for the next work.
        write.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> "发布成功，请继续！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", write.shici_title_et.getText().toString());
        String sent = AESCryptor.decrypt(backend.lastRequest("/model/zuopin/postZuopin").body);
        assertTrue(sent, sent.contains("\"modelId\":7") && sent.contains("空山新雨后") && sent.contains("pine.jpg"));
    }

    @Test
    public void myWorksAreDeletedOneAfterAnother() throws Exception {
        // Three works of user 9, the logged-in user; my works fetches after this put, so it gets
        // this list.
        backend.put("/model/zuopin/getList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":41,\"userId\":9,\"timu\":\"静夜思\"},{\"id\":42,\"userId\":9,\"timu\":\"春晓\"},"
                + "{\"id\":43,\"userId\":9,\"timu\":\"登高\"}]}");
        backend.put("/model/zuopin/del", "\"\"");
        works.write_iv.performClick();
        WriteModelZuoPinActivity write = App.follow(works);
        write.write_right_tv.performClick();
        ModelMyActivity mine = App.follow(write);
        // Once loaded, the screen selects a work to show; the delete button acts on it.
        assertTrue(Backend.await(() -> mine.modelList.size() == 3 && mine.selectedModel != null));

        // Each round deletes the shown work through the dialog's positive button, then waits for
        // the list to shrink: 3 to 2, then 2 to 1.
        for (int left = 2; left >= 1; left--) {
            // The lambda needs an effectively final copy of the loop counter.
            final int n = left;
            mine.del_iv.performClick();
            mine.deleteDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(Backend.await(() -> mine.modelList.size() == n));
        }
        // the second delete is for the work shown after the first (42), and the third work stays
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/model/zuopin/del").body).contains("\"id\":42"));
        assertEquals("登高", mine.modelList.get(0).timu);
    }

    @Test
    public void myWorksAReviewAndTheComments() throws Exception {
        works.write_iv.performClick();
        WriteModelZuoPinActivity write = App.follow(works);
        write.write_right_tv.performClick();
        ModelMyActivity mine = App.follow(write);
        // The list put in setUp has one work, so my works shows only 静夜思.
        assertTrue(Backend.await(() -> mine.modelList.size() == 1));
        assertEquals("静夜思", mine.modelList.get(0).timu);

        // the review screen (the write tab's review entry for template works)
        backend.put("/model/zuopin/shenhe", "\"\"");
        // The approval screen is started directly with a plain intent and loads the same one-work
        // list.
        ModelShenheActivity review = Robolectric.buildActivity(ModelShenheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModelShenheActivity.class)).setup().get();
        assertTrue(Backend.await(() -> review.currentZuopin != null));
        review.pass_iv.performClick();
        // After the pass answer the action bar is hidden for the passed work.
        assertTrue(Backend.await(() -> review.shici_detail_footbar_root.getVisibility() == android.view.View.GONE));
        // A pass is sent as sheHeResult 1.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/model/zuopin/shenhe").body).contains("\"sheHeResult\":1"));

        // editing a work opens the template writer with the work filled in
        works.nav_update_ll.performClick();
        WriteModelZuoPinActivity edit = App.follow(works);
        assertEquals("静夜思", edit.shici_title_et.getText().toString());
        assertEquals("床前明月光", edit.shici_content_et.getText().toString());

        works.nav_comment_ll.performClick();
        ModelCommentActivity comments = App.follow(works);
        // The comments screen receives the current work's id, 41 from the list, as zuopinId.
        assertEquals(41L, comments.getIntent().getLongExtra("zuopinId", 0));
        assertTrue(comments.getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void aPassAnsweredAfterASwipeMarksTheWorkPassed() throws Exception {
        // Two works, so the pager can move to the second before the first's answer arrives.
        backend.put("/model/zuopin/getList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":41,\"userId\":3,\"timu\":\"静夜思\"},{\"id\":42,\"userId\":3,\"timu\":\"春晓\"}]}");
        backend.put("/model/zuopin/shenhe", "\"\"");
        ModelShenheActivity review = Robolectric.buildActivity(ModelShenheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModelShenheActivity.class)).setup().get();
        assertTrue(Backend.await(() -> review.currentZuopin != null && review.shiciList.size() == 2));
        review.pass_iv.performClick();
        review.model_shici_vp.setCurrentItem(1, false);     // on to the next work before the answer comes
        // The answer still marks the work that was passed, index 0, not the one now shown.
        assertTrue(Backend.await(() -> review.shiciList.get(0).isReviewed));
        assertTrue(!review.shiciList.get(1).isReviewed);
        // The bar stays visible because the work shown now, index 1, is not yet marked.
        assertEquals(android.view.View.VISIBLE, review.shici_detail_footbar_root.getVisibility());
    }
}
