/*
 * Exercises publishing to the friends' circle and two neighbouring flows: picking a device
 * picture, taking a camera photo, and listing a post's likers. Each test enters through home big
 * tile 1, for which the feed answer is put in setUp. Picked pictures come from DeviceGallery, a
 * content provider registered under MediaStore's authority. Its static pictures list is cleared
 * and refilled per test with small PNGs written into the temporary folder. Results between
 * activities are not delivered automatically here: each one is handed back with receiveResult, in
 * the order of the screens' stack. The publish test ends by decrypting the saved request body to
 * check what was sent.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.syq.activity.PublishSyqActivity;
import com.md.fhl.syq.activity.SyqDetailActivity;
import com.md.fhl.syq.activity.SyqPagerActivity;
import com.md.fhl.syq.activity.UserZanActivity;
import com.md.fhl.testing.App;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.testing.Backend;
import com.md.fhl.tools.ClickTools;
import com.md.photoselector.ImagePreviewActivity;
import com.md.photoselector.ImageSelectActivity;
import com.md.photoselector.PhotoPickerTest.DeviceGallery;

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

import java.io.File;
import java.io.FileOutputStream;

import unnamed.R;

/** The friends' circle: a post with text and a picture picked from the device is published; a post's likers are listed. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        ClickTools.lastClickTime = 0; // a press within 2 s of an earlier test's counts as the same one
        // Every test opens the feed through big tile 1, so its single post (id 11, one like,
        // canZan false) is served for all of them.
        backend.put("/fhl/syqnew/getSyq", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":[{\"id\":11,\"userId\":3,"
                + "\"nickname\":\"李白\",\"content\":\"举头望明月\",\"addTime\":\"刚刚\",\"zanCount\":1,\"hateCount\":0,\"commentCount\":0,\"canZan\":false}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Writes an 8×8 PNG under NAME in the temporary folder and returns its path; it serves both as
     * a gallery entry and as a camera photo.
     */
    private String picture(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void aPostWithTextAndAPictureIsPublished() throws Exception {
        // pictures is static, so it is emptied first to keep an earlier test's files out of the
        // gallery.
        DeviceGallery.pictures.clear();
        DeviceGallery.pictures.add(picture("moon.png"));
        // Registers DeviceGallery for MediaStore's authority, so the picker's media queries reach
        // the listed files.
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        // Without the storage permission the picker would not read the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The upload answer's url is the address later expected inside the saveSyq body.
        backend.put("/fhl/upload/uploadImg", "{\"id\":1,\"url\":\"http://img.example/moon.jpg\"}");
        backend.put("/fhl/syqnew/saveSyq", "\"\"");
        SyqPagerActivity circle = Home.bigTile(1);
        circle.syq_add_iv.performClick();
        PublishSyqActivity publish = App.follow(circle);

        // nothing written, nothing picked: refused; a bid under 200: refused
        publish.titleBar.common_title_right.performClick();
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        publish.contentInput.setText("床前明月光");
        publish.priceInput.setText("100");
        publish.titleBar.common_title_right.performClick();
        assertEquals("竞价不得低于200", ShadowToast.getTextOfLatestToast());
        // The price is cleared so the final publish is not refused by the bid rule again.
        publish.priceInput.setText("");

        // the add tile opens the picker; the picked picture comes back into the grid
        View add = publish.imageGrid.getAdapter().getView(0, null, publish.imageGrid);
        add.findViewById(R.id.qz_pre_img).performClick();
        ImageSelectActivity picker = App.follow(publish);
        // The picker loads the gallery asynchronously; one entry is expected from the single
        // picture added.
        assertTrue(Backend.await(() -> picker.adapter.getCount() == 1));
        GridView grid = picker.findViewById(R.id.cell_grid);
        picker.adapter.getView(0, null, grid).findViewById(R.id.sw_multiimage_checkbox).performClick();
        picker.findViewById(R.id.pp_commit_select_layout).performClick();
        // Hands the picker's result intent back to the publish screen, as the system would on
        // finishing.
        shadowOf(publish).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, publish.imageGrid.getImagePaths().size());
        // Two grid cells: the picked picture plus the add tile.
        assertEquals(2, publish.imageGrid.getAdapter().getCount());

        // publishing uploads the picture first, then sends the post with its address
        publish.titleBar.common_title_right.performClick();
        // The publish screen finishes once the upload and the save answers have both come back.
        assertTrue(Backend.await(publish::isFinishing));
        // Requests are sent AES-encrypted, so the body is decrypted before it is searched for the
        // text and picture address.
        String sent = AESCryptor.decrypt(backend.lastRequest("/fhl/syqnew/saveSyq").body);
        assertTrue(sent, sent.contains("床前明月光") && sent.contains("http://img.example/moon.jpg"));
    }

    @Test
    public void aPhotoFromTheCameraIsPreviewedAndJoinsThePost() throws Exception {
        // An empty gallery: the only picture here comes from the camera result.
        DeviceGallery.pictures.clear();
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        SyqPagerActivity circle = Home.bigTile(1);
        circle.syq_add_iv.performClick();
        PublishSyqActivity publish = App.follow(circle);
        publish.imageGrid.getAdapter().getView(0, null, publish.imageGrid).findViewById(R.id.qz_pre_img).performClick();
        ImageSelectActivity picker = App.follow(publish);

        // the camera hands back the path of the photo it took (request 3): the preview opens with it
        String photo = picture("taken.jpg");
        // The camera's return is simulated by calling onActivityResult with request code 3 and the
        // photo path under the "path" extra.
        picker.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("path", photo));
        ImagePreviewActivity preview = App.follow(picker);
        assertEquals(photo, preview.previewFragment.selectedUrls.get(0));

        // "done" in the preview closes the picker too, and the photo joins the post
        preview.findViewById(R.id.pp_commit_select_layout).performClick();
        // The preview's result code and intent go to the picker; that is what makes the picker
        // finish.
        shadowOf(picker).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        // The picker's result then carries the photo into the publish screen's grid.
        shadowOf(publish).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(photo, publish.imageGrid.getImagePaths().get(0));
    }

    @Test
    public void thePostsLikersAreListed() throws Exception {
        backend.put("/fhl/syqnew/getSyqDetail", "{\"id\":11,\"userId\":3,\"nickname\":\"李白\",\"content\":\"举头望明月\",\"zanCount\":1,\"hateCount\":0,\"commentCount\":0,\"canZan\":false}");
        // The single liker's userId 5 is what the user page receives below.
        backend.put("/fhl/syqnew/listZanUser", "[{\"id\":5,\"userId\":5,\"nickname\":\"杜甫\"}]");
        SyqPagerActivity circle = Home.bigTile(1);
        // Row 1 is tapped next, so the feed's single post must have loaded first.
        assertTrue(Backend.await(() -> circle.syqFragment.dataList.size() == 1)); // row 1 is the footer until then
        SyqDetailActivity detail = Home.tapRow(circle, circle.syqFragment.recycler_view.getRecyclerView(), 1);
        assertTrue(Backend.await(() -> "杜甫".equals(detail.zanUsersTv.getText().toString())));

        detail.zanUsersTv.performClick();
        UserZanActivity likers = App.follow(detail);
        assertEquals(1, likers.normal_listview.getAdapter().getCount());
        // performItemClick with a null view still runs the list's item listener for position 0.
        likers.normal_listview.performItemClick(null, 0, 0);
        UserDetailActivity user = App.follow(likers);
        // The uid extra carries the liker's userId, 5.
        assertEquals(5L, user.getIntent().getLongExtra("uid", 0));
    }
}
