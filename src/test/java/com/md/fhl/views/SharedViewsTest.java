/*
 * Exercises three shared widgets inside plain Robolectric activities: a SwipeListView whose load
 * listener receives one boolean per request, a LoadingLayout around a TextView whose click
 * listener counts retries, and MyBannerView whose page label is read after synthetic swipes. Each
 * test builds its own activity and drives the widget with explicit measure and layout passes or
 * hand-made MotionEvents, then checks what was recorded. The banner test changes the static
 * Init.mScreenWidth and restores it in a finally block, so later tests in the same process see the
 * old value.
 */
package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.md.fhl.init.Init;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of the shared widgets that the screens' tests (MainScreenViewsTest, MallViewsTest,
 * GiftTabsTest) don't reach: SwipeListView's load-more and pull-down, LoadingLayout's retry on error only,
 * MyBannerView's page counter.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {

    @Test
    public void theListAsksMoreOnceWhileLoadingAndRefreshesOnAPullDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeListView lv = new SwipeListView(activity);
        final List<Boolean> asked = new ArrayList<>();
        // Every request the list makes is appended here: the request made by the first layout
        // arrives as false and the pull-down's as true, which the two list assertions below rely
        // on.
        lv.setOnLoadListener(asked::add);
        ArrayAdapter<String> rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"});
        lv.setAdapter(rows);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // A fixed 480×800 box gives the list a real size; the first request is checked right after
        // this measure and layout, before any touch.
        root.addView(lv, new FrameLayout.LayoutParams(480, 800));
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals(Arrays.asList(false), asked);
        // A data change plus a second layout pass is a fresh chance to ask for more, so the count
        // staying at 1 shows the list holds back while a load is pending.
        rows.notifyDataSetChanged();
        root.layout(0, 0, 480, 800);
        assertEquals("not again while loading", 1, asked.size());

        // Ends the pending load so that the gesture below can be reported.
        lv.finishLoad(true);
        long t = 0;
        // Down at y=10, move to y=400, up at y=400: a 390-pixel downward drag within 20 ms of
        // event time, which must add exactly one true to the list.
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals(Arrays.asList(false, true), asked);
    }

    @Test
    public void aTapRetriesOnTheErrorCoverOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout holder = new FrameLayout(activity);
        TextView content = new TextView(activity);
        holder.addView(content);
        // The layout is built around content, which must be visible again once the cover is
        // hidden.
        LoadingLayout ll = new LoadingLayout(activity, content);
        final int[] retried = {0};
        ll.setErrorClickListener(v -> retried[0]++);

        // While the cover shows the empty state, a click on its background must not reach the
        // error listener.
        ll.showEmpty("暂无礼物");
        ll.getBackGround().performClick();
        assertEquals("no retry on empty", 0, retried[0]);
        // After showError, the same background click calls the listener exactly once.
        ll.showError("网络错误");
        ll.getBackGround().performClick();
        assertEquals(1, retried[0]);
        ll.hide();
        assertTrue(!ll.isError && content.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aShorterListStartsTheBannerAgainOnItsFirstPage() {
        // The banner is laid out 480 wide here, so the static width is set to match and restored
        // afterwards.
        int screenWidth = Init.mScreenWidth;
        Init.mScreenWidth = 480;
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MyBannerView banner = new MyBannerView(activity);
            activity.setContentView(banner);
            banner.setData(Arrays.asList("a", "b", "c", "d"));
            banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 480, 200);
            MyGallery gallery = banner.my_gallery;
            // Three right-to-left swipes from x=400 to x=100 move from page 1 to page 4 of four,
            // giving the label "4/4".
            for (int i = 0; i < 3; i++) {
                gallery.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 50, 0));
                gallery.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 50, 0));
            }
            assertEquals("4/4", banner.my_banner_view_tv.getText().toString());

            // Replacing four items with two must reset the gallery to scroll 0 rather than keep
            // the old fourth-page offset.
            banner.setData(Arrays.asList("e", "f"));
            assertEquals(0, gallery.getScrollX());
            // a tap that moves nothing keeps the first page
            gallery.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
            gallery.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 50, 0));
            assertEquals("1/2", banner.my_banner_view_tv.getText().toString());
        } finally {
            // Restores the static width even when an assertion above fails.
            Init.mScreenWidth = screenWidth;
        }
    }

    @Test
    public void aLeftSwipeOnABannerWithoutPagesStaysOnTheFirstPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyBannerView banner = new MyBannerView(activity);
        activity.setContentView(banner);
        // No setData call is made, so the swipe runs on a banner with zero items and the label
        // must read "1/0".
        banner.my_gallery.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 50, 0));
        banner.my_gallery.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals("page 1 of none, not page 0", "1/0", banner.my_banner_view_tv.getText().toString());
    }
}
