/*
 * Checks the video picker ImageGridActivity. The ImageGridFragment found under
 * ImageGridActivity.TAG fills its grid from the media content provider, shows tv_msg when there
 * are no videos, and on a tap returns the video's path and its duration in seconds as the result
 * before finishing. The nested Videos provider is registered under the authority "media" only
 * partway through the test, so the first screen finds no videos and the second finds two.
 */
package com.md.fhl.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.md.fhl.R;
import com.md.fhl.hx.activity.ImageGridActivity;
import com.md.fhl.hx.fragment.ImageGridFragment;
import com.md.fhl.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Picking a video (ImageGridActivity). No screen of the app starts it (the chat has no attachment
 * menu), so it is opened by its plain intent after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGridTest {

    /** The device's video store: two videos, the older one first (as the store gives them). */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The values of each row are matched by position to whatever projection the fragment
            // asks for, and MatrixCursor rejects a row whose length differs from the column count.
            // The third value is a duration in milliseconds (65000 comes back as 65 seconds) and
            // the fifth is the file path.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{1, "春游", 65000, 1024, "/sdcard/DCIM/spring.mp4"});
            cursor.addRow(new Object[]{2, "秋夜", 9500, 2048, "/sdcard/DCIM/autumn.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The activity is started by an explicit intent and run through setup, and the assertions
     * follow with no waiting, so the grid is already filled when setup returns.
     */
    private static ImageGridActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class);
        return Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
    }

    private static GridView grid(ImageGridActivity screen) {
        // This reads the fragment's mGridView field directly; if the fragment is not added under
        // ImageGridActivity.TAG, findFragmentByTag returns null and this line throws a
        // NullPointerException.
        return ((ImageGridFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(ImageGridActivity.TAG)).mGridView;
    }

    @Test
    public void theTappedVideoGoesBackWithItsPathAndSecondsAndNoVideosSaySo() throws Exception {
        App.main();
        ImageGridActivity none = open();
        assertEquals(0, grid(none).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_msg).getVisibility());

        // Registering the provider only at this point is what gives the first screen zero items
        // with tv_msg visible and the second screen two items.
        Robolectric.setupContentProvider(Videos.class, "media");
        ImageGridActivity screen = open();
        GridView grid = grid(screen);
        assertEquals(2, grid.getAdapter().getCount());
        // getItem returns the title, and the row added second is first here, which shows the grid
        // reverses the provider's order.
        assertEquals("秋夜", grid.getAdapter().getItem(0)); // the newest first
        assertEquals(View.GONE, screen.findViewById(R.id.tv_msg).getVisibility());

        // After the reversal, position 1 is the older video: its path comes back under "path", and
        // 65000 divided by 1000 gives the 65 checked under "dur".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals("/sdcard/DCIM/spring.mp4", picked.getStringExtra("path"));
        assertEquals(65, picked.getIntExtra("dur", 0));
        assertTrue(screen.isFinishing());
    }
}
