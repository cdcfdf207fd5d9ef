/*
 * Runs the photo picker against an in-process media store: DeviceGallery is registered under
 * MediaStore.AUTHORITY and answers every query with one row per path in its static list. setUp
 * creates two empty files, a.jpg and b.jpg, fills that list and grants read-storage permission;
 * openPicker starts the picker through ImagePickerLauncher and waits until both rows are loaded.
 * The tests check selection numbering, the "media_path_key" result list, the preview intent's
 * extras, the nine-photo cap counting carried-in paths, and the camera round trip through
 * TakePhotoEmptyActivity.
 */
package com.md.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImagePickerLauncher;
import unnamed.R;
import unnamed.SpHelper;

/** Picking photos: the picker lists the device's pictures, a tap marks one, and "done" hands the paths back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** The device's media store, holding the pictures the test puts on the device. */
    public static class DeviceGallery extends ContentProvider {
        /**
         * Static so the registered provider and the tests share one list; setUp clears and refills
         * it before each test.
         */
        public static final List<String> pictures = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row fills the caller's projection with path, "image/jpeg" and "Camera" in that
            // order; MatrixCursor.addRow requires the projection to have exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : pictures) {
                cursor.addRow(new Object[]{path, "image/jpeg", "Camera"});
            }
            return cursor;
        }

        /**
         * Writes are not supported: each of these returns null or 0 and changes nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Without clearing, the paths of an earlier test would stay in the static list and change
        // the row count.
        DeviceGallery.pictures.clear();
        DeviceGallery.pictures.add(folder.newFile("a.jpg").getPath());
        DeviceGallery.pictures.add(folder.newFile("b.jpg").getPath());
        Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private ImageSelectActivity openPicker(ArrayList<String> carried) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts the picker for a result from host; the intent it started is replayed
        // below into a real ImageSelectActivity.
        ImagePickerLauncher.startSelect(host, 2, carried, 1);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, started).setup().get();
        // The rows arrive asynchronously, so the main looper is idled for up to 5 s until both are
        // in the adapter; the extra idle afterwards delivers anything posted last.
        long end = System.currentTimeMillis() + 5000;
        while (picker.adapter.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private View checkBoxOf(ImageSelectActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.cell_grid);
        // A fresh cell from the adapter, with no view to reuse, is enough to reach and click its
        // check box.
        View cell = picker.adapter.getView(position, null, grid);
        return cell.findViewById(R.id.sw_multiimage_checkbox);
    }

    @Test
    public void picksAPhotoAndHandsItsPathBack() {
        ImageSelectActivity picker = openPicker(null);
        assertEquals("全部图片", picker.titleText.getText().toString());
        assertEquals(2, picker.adapter.getCount());

        View check = checkBoxOf(picker, 1);
        check.performClick();
        // The check box shows the selection order, "1" for the first pick.
        assertEquals("1", ((TextView) check).getText().toString());

        picker.findViewById(R.id.pp_commit_select_layout).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("media_path_key");
        assertEquals(1, paths.size());
        // The only path handed back is the second picture, b.jpg.
        assertEquals(DeviceGallery.pictures.get(1), paths.get(0));
    }

    @Test
    public void tappingAPhotoPreviewsThatPhoto() {
        ImageSelectActivity picker = openPicker(null);
        GridView grid = picker.findViewById(R.id.cell_grid);
        // A click on the cell itself, not its check box, starts the preview; the preview's
        // image_index must point at b.jpg within all_image_list.
        grid.performItemClick(picker.adapter.getView(1, null, grid), 1, 1);
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        ArrayList<String> all = preview.getStringArrayListExtra("all_image_list");
        assertEquals(DeviceGallery.pictures.get(1), all.get(preview.getIntExtra("image_index", -1)));
    }

    @Test
    public void photosCarriedInCountTowardsTheNineAllowed() {
        ArrayList<String> carried = new ArrayList<>();
        // Eight paths that are never created on disk; they only count towards the limit.
        for (int i = 0; i < 8; i++) {
            carried.add(new File(folder.getRoot(), "old" + i + ".jpg").getPath());
        }
        ImageSelectActivity picker = openPicker(carried);

        View first = checkBoxOf(picker, 0);
        first.performClick();
        // With 8 carried in, the first new pick is numbered 9 (8 + 1).
        assertEquals("9", ((TextView) first).getText().toString());

        View second = checkBoxOf(picker, 1);
        // A tenth photo is refused: selectedPaths keeps only the one new pick and a toast names
        // the limit.
        second.performClick();
        assertEquals(1, picker.selectedPaths.size());
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoFromTheCameraComesBackToTheCaller() throws Exception {
        // The path stored under "pb_new_picture" is the one handed back, so the file gets three
        // bytes of content first.
        File photo = folder.newFile("new.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        SpHelper.getInstance().putString(RuntimeEnvironment.getApplication(), "pb_new_picture", photo.getPath());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TakePhotoEmptyActivity.class);
        start.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("content://com.md.fhl.fileprovider/new.jpg"));
        TakePhotoEmptyActivity taker = Robolectric.buildActivity(TakePhotoEmptyActivity.class, start).setup().get();

        // The started camera intent is answered with RESULT_OK and no data; the taker must then
        // finish with the stored path as the only list entry.
        Intent camera = shadowOf(taker).getNextStartedActivityForResult().intent;
        shadowOf(taker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(taker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(taker).getResultCode());
        assertEquals(photo.getPath(), shadowOf(taker).getResultIntent().getStringArrayListExtra("media_path_key").get(0));
    }
}
