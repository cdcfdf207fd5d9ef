/*
 * Tests the writers that open from the write tab's first group, using openFirstGroup to reset the
 * SwczGroupLoader cache, start the backend with the given groups, sign in, wait for the rows and
 * follow the tap on row 0. Each test gives the post endpoint its answer after that call, which is
 * enough because nothing is posted until save is clicked. The picture test also fills a device
 * gallery provider with one PNG and grants storage reading before the writer opens, so the picker
 * has exactly one picture to list.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.IntroActivity;
import com.md.fhl.activity.fhl.WriteShiActivity;
import com.md.fhl.activity.fhl.WriteZuoPinActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.WriteZuoPinFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.photoselector.ImageSelectActivity;
import com.md.photoselector.PhotoPickerTest.DeviceGallery;

import org.junit.After;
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

import unnamed.SwczGroupLoader;

/** Write tab → a shi group (id below 5) → 写诗: a work without a title is refused, a work is posted to its group and the form cleared; another group (not 5 or 13) → 写作品: the group's note, a work posted; a picture picked on the device is uploaded and its address posted with the work. */
@RunWith(RobolectricTestRunner.class)
public class WriteShiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signed in, the write tab lists the backend's GROUPS (COUNT of them); the first one opens its writer. */
    private <T extends Activity> T openFirstGroup(String groups, int count) throws Exception {
        SwczGroupLoader.loaded = false;
        SwczGroupLoader.groups.clear();
        backend = Backend.start(folder.getRoot());
        backend.put(SwczGroupLoader.URL, groups);
        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_write_tv));
        WriteZuoPinFragment write = (WriteZuoPinFragment) main.fragments.get(2);
        // count must match the length of the groups array, otherwise the wait fails.
        assertTrue(Backend.await(() -> write.zuoPins.size() == count));
        Poems.tapRow(write.normal_rv, 0);
        // T is inferred from the caller's variable; if the first group opens another activity, the
        // assignment there fails with a ClassCastException.
        return App.follow(main);
    }

    @Test
    public void postsAShiToItsGroup() throws Exception {
        // Group id 1 comes first, so row 0 opens WriteShiActivity with the group's name as its
        // title.
        WriteShiActivity shi = openFirstGroup("[{\"id\":1,\"name\":\"五言绝句\"},{\"id\":5,\"name\":\"词\"}]", 2);
        backend.put("/fhl/write/postShi", "\"\"");
        assertEquals("五言绝句", shi.backTv.getText().toString());

        shi.shici_content_et.setText("床前明月光");
        shi.save_sc_tv.performClick();
        // Content without a title is refused before any request is made.
        assertEquals(shi.getString(R.string.write_title_empty), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/fhl/write/postShi"));

        shi.shici_title_et.setText("静夜思");
        shi.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> shi.shici_title_et.getText().length() == 0));
        String body = AESCryptor.decrypt(backend.lastRequest("/fhl/write/postShi").body);
        // groupId 1 is the tapped group's id; title and content are the typed text.
        assertTrue(body, body.contains("\"groupId\":1") && body.contains("\"timu\":\"静夜思\"") && body.contains("\"content\":\"床前明月光\""));
        // The content field is cleared along with the title after a successful post.
        assertEquals("", shi.shici_content_et.getText().toString());
    }

    @Test
    public void postsAnotherWorkAndShowsTheGroupsNote() throws Exception {
        // Group 6 is neither 5 nor 13, so row 0 opens WriteZuoPinActivity; its info field is the
        // note that write_czsm_tv shows.
        WriteZuoPinActivity work = openFirstGroup("[{\"id\":6,\"name\":\"对联\",\"info\":\"上下联字数相等\"}]", 1);
        backend.put("/fhl/write/postOtherZuoPin", "\"\"");

        work.write_czsm_tv.performClick();
        IntroActivity note = App.follow(work);
        assertEquals("上下联字数相等", note.intro_tv.getText().toString());

        work.shici_title_et.setText("春联");
        work.shici_content_et.setText("天增岁月人增寿");
        work.save_sc_tv.performClick();
        // Here the logged post itself is awaited, not a cleared field.
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/write/postOtherZuoPin") != null));
        String body = AESCryptor.decrypt(backend.lastRequest("/fhl/write/postOtherZuoPin").body);
        assertTrue(body, body.contains("\"groupId\":6") && body.contains("\"timu\":\"春联\""));
    }

    @Test
    public void uploadsAPickedPictureWithTheWork() throws Exception {
        // An 8 by 8 PNG is written into the temporary folder so the gallery lists a real file.
        File picture = folder.newFile("moon.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // DeviceGallery.pictures is static, so it is emptied before this test's single path is
        // added.
        DeviceGallery.pictures.clear();
        DeviceGallery.pictures.add(picture.getPath());
        // DeviceGallery is registered under MediaStore.AUTHORITY so media queries made by the
        // picker reach it.
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WriteZuoPinActivity work = openFirstGroup("[{\"id\":6,\"name\":\"对联\"}]", 1);
        backend.put("/fhl/write/postOtherZuoPin", "\"\"");

        // The first cell's view is made through the grid's adapter so its qz_pre_img can be
        // clicked to start the picker.
        work.image_gridview.getAdapter().getView(0, null, work.image_gridview).findViewById(unnamed.R.id.qz_pre_img).performClick();
        ImageSelectActivity picker = App.follow(work);
        // The picker fills asynchronously; one item matches the single gallery path.
        assertTrue(Backend.await(() -> picker.adapter.getCount() == 1));
        GridView grid = picker.findViewById(unnamed.R.id.cell_grid);
        picker.adapter.getView(0, null, grid).findViewById(unnamed.R.id.sw_multiimage_checkbox).performClick();
        picker.findViewById(unnamed.R.id.pp_commit_select_layout).performClick();
        // The picker's result intent is handed back by hand with RESULT_OK, which adds its path to
        // the writer's grid.
        shadowOf(work).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, work.image_gridview.getImagePaths().size());

        work.shici_title_et.setText("春联");
        work.shici_content_et.setText("天增岁月人增寿");
        // the upload refused first (no data in the answer): the writer is told
        work.save_sc_tv.performClick();
        // uploadImg has no answer yet, so the image step fails and this toast is shown; it is
        // awaited because the upload runs asynchronously.
        assertTrue(Backend.await(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast())));
        // With uploadImg answered, the next save succeeds and the returned url is what the work
        // body must carry.
        backend.put("/fhl/upload/uploadImg", "{\"id\":1,\"url\":\"http://img.example/moon.jpg\"}");
        work.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/write/postOtherZuoPin") != null));
        String body = AESCryptor.decrypt(backend.lastRequest("/fhl/write/postOtherZuoPin").body);
        assertTrue(body, body.contains("http://img.example/moon.jpg") && body.contains("\"timu\":\"春联\""));
        // The picked paths are cleared once the work has been posted.
        assertTrue(Backend.await(() -> work.image_gridview.getImagePaths().isEmpty()));
    }
}
