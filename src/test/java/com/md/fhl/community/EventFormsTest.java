package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.md.fhl.R;
import com.md.fhl.activity.action.ActionActivity;
import com.md.fhl.activity.action.ActionDetailActivity;
import com.md.fhl.activity.action.CreateActionActivity;
import com.md.fhl.activity.st.UpdatePicActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.action.ActionFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Events: one is created (its form checked, a logo uploaded); its owner edits its name and pictures. */
@RunWith(RobolectricTestRunner.class)
public class EventFormsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/action/getActionList", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":\"7\",\"userId\":9,\"actionName\":\"咏春\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anEventIsCreatedOnceItsFormHoldsAndItHasALogo() throws Exception {
        backend.put("/fhl/upload/uploadImg", "{\"url\":\"http://img/logo.jpg\"}");
        backend.put("/fhl/action/saveActionInfo", "\"\"");
        ActionActivity events = Home.smallTile(1);
        events.right_normal_tv.performClick();
        CreateActionActivity form = App.follow(events);
        form.action_name_et.setText("咏春");
        form.collect_days_et.setText("7");
        form.vote_days_et.setText("3");
        form.action_des_et.setText("写春天");
        form.save_action_tv.performClick();
        assertEquals("简介不得少于10个字", ShadowToast.getTextOfLatestToast());

        form.action_des_et.setText("写春天的诗，五言七言皆可");
        form.save_action_tv.performClick();
        assertEquals("请给您的活动配一张漂亮的LOGO", ShadowToast.getTextOfLatestToast());

        // the logo: picked from the pictures, uploaded, then the form goes out
        form.action_logo_iv.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File logo = folder.newFile("logo.jpg");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        assertTrue(Backend.await(() -> "http://img/logo.jpg".equals(form.actionLogo)));
        form.awardSetViews.get(0).action_order_start_et.setText("1");
        form.awardSetViews.get(0).action_order_end_et.setText("1");
        form.awardSetViews.get(0).action_award_et.setText("50");
        form.save_action_tv.performClick();
        assertTrue(Backend.await(() -> "发布成功，请继续！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.isFinishing());
        String sent = Home.sent(backend, "/fhl/action/saveActionInfo");
        assertTrue(sent, sent.contains("\"actionLogo\":\"http://img/logo.jpg\"") && sent.contains("\"groupType\":0"));
    }

    @Test
    public void theOwnerRenamesTheEventAndUpdatesItsPictures() throws Exception {
        backend.put("/fhl/action/getActionDetail", "{\"id\":7,\"userId\":9,\"actionName\":\"咏春\",\"actionDes\":\"写春天\","
                + "\"gallery\":[\"http://img/a.jpg\"]}");
        backend.put("/fhl/action/updateName", "\"\"");
        backend.put("/fhl/action/updatePics", "\"\"");
        ActionActivity events = Home.smallTile(1);
        ActionDetailActivity detail = Home.openRow(events, (ActionFragment) events.fragments.get(0), 0);
        assertTrue(Backend.await(() -> detail.actionDetail != null));
        assertEquals(View.VISIBLE, detail.action_name_edit_tv.getVisibility());

        detail.action_name_edit_tv.performClick();
        detail.textEditInput.setText(" ");
        detail.textEditDialog.findViewById(R.id.text_edit_submit_tv).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        detail.action_name_edit_tv.performClick();
        detail.textEditInput.setText("咏春夏");
        detail.textEditDialog.findViewById(R.id.text_edit_submit_tv).performClick();
        assertTrue(Backend.await(() -> "咏春夏".equals(detail.action_name_tv.getText().toString())));

        // the pictures: the picker opens with the gallery, and what it keeps goes to the backend
        detail.update_pic_iv.performClick();
        UpdatePicActivity pictures = App.follow(detail);
        assertEquals(1, pictures.image_gridview.getImagePaths().size());
        // a picture of the device added by the grid's add cell (the picker's answer), uploaded on commit
        pictures.image_gridview.getAdapter().getView(1, null, pictures.image_gridview)
                .findViewById(R.id.qz_pre_img).performClick();
        Intent select = shadowOf(pictures).getNextStartedActivityForResult().intent;
        File local = folder.newFile("b.jpg");
        try (FileOutputStream out = new FileOutputStream(local)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(local.getPath()));
        shadowOf(pictures).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("media_path_key", picked));
        assertEquals(2, pictures.image_gridview.getImagePaths().size());
        backend.put("/fhl/upload/uploadImg", "{\"url\":\"http://img/b.jpg\"}");
        pictures.commit_btn.performClick();
        assertTrue(Backend.await(pictures::isFinishing));
        shadowOf(detail).receiveResult(pictures.getIntent(), shadowOf(pictures).getResultCode(),
                shadowOf(pictures).getResultIntent());
        assertTrue(Backend.await(() -> "更新成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Home.sent(backend, "/fhl/action/updatePics").contains("[\"http://img/a.jpg\",\"http://img/b.jpg\"]"));
        // it went up compressed at the quality that the uploader sets, 100: a JPEG whose quantization steps are all 1
        assertTrue(backend.lastRequest("/fhl/upload/uploadImg").body.contains("\u0000" + "\u0001".repeat(64)));
    }
}
