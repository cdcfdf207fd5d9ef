package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.md.fhl.activity.fhl.BigImgActivity;
import com.md.fhl.testing.App;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image viewer, started as its callers start it (a list of images and the one tapped): the counter follows the page; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void pagesThroughTheImages() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BigImgActivity.start3(caller, new ArrayList<>(Arrays.asList("http://127.0.0.1/1.png", "http://127.0.0.1/2.png", "http://127.0.0.1/3.png")), 1);
        BigImgActivity viewer = App.follow(caller);
        assertEquals(1, viewer.qz_image_preview_pager.getCurrentItem());
        assertEquals("2/3", viewer.num_tv.getText().toString());

        viewer.qz_image_preview_pager.setCurrentItem(2);
        assertEquals("3/3", viewer.num_tv.getText().toString());

        viewer.back_iv.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void opensForAUserWithoutAvatar() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BigImgActivity.start(caller, null);     // as the user page does for an avatar that has no URL
        BigImgActivity viewer = App.follow(caller);
        assertEquals("1/1", viewer.num_tv.getText().toString());
        assertTrue(viewer.getSupportFragmentManager().getFragments().get(0).getView() != null);
    }
}
