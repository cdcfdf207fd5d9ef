package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The main screen's own widgets: the unfolding menu, the dragged float button and the home banner. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenViewsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theUnfoldMenuOpensAndAnElementAsksALoggedOutUserToLogIn() throws Exception {
        Activity main = App.main();
        UnfoldButton menu = main.findViewById(R.id.unfoldLayout);
        assertEquals(3, menu.elements.size());
        assertEquals(View.GONE, menu.elements.get(1).getVisibility());

        menu.mainButton.performClick();
        assertTrue(menu.unfolded);
        assertEquals(View.VISIBLE, menu.elements.get(1).getVisibility());

        menu.elements.get(1).performClick();
        assertFalse(menu.unfolded);
        assertEquals("LoginActivity", App.follow(main).getClass().getSimpleName());
    }

    @Test
    public void theFloatButtonShownByTheAppParamsOpensTheRiddlesOnATapAndOnlyMovesOnADrag() throws Exception {
        backend.put("/fhl/app/getAppParams", "{\"showDengmi\":true}");
        Activity main = App.main();
        DragFloatActionButton button = main.findViewById(R.id.drag_float_btn);
        assertTrue(Backend.await(() -> button.getVisibility() == View.VISIBLE));

        shadowOf(main).clearNextStartedActivities();
        float x = button.getX();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, -100, 100, 0));
        assertEquals(x - 200, button.getX(), 1);
        assertNull("a drag is no click", shadowOf(main).getNextStartedActivity());

        App.tap(button);
        assertEquals("DengMiActivity", App.follow(main).getClass().getSimpleName());
    }

    @Test
    public void theHomeBannerShowsTheBackendsBannersAndStepsOnByItself() throws Exception {
        backend.put("/fhl/home/getBanners", "{\"banners\":[{\"id\":1,\"name\":\"春\"},{\"id\":2,\"name\":\"夏\"}]}");
        Activity main = App.main();
        MyBannerEx banner = main.findViewById(R.id.my_banner_view);
        assertTrue(Backend.await(() -> banner.dotViews.size() == 2));
        assertEquals(0, banner.view_pager.getCurrentItem());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, banner.view_pager.getCurrentItem());
    }
}
