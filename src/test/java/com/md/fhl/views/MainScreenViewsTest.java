/*
 * Each test starts a backend in a temporary folder, sets replies for the paths the screen asks,
 * and opens the main activity through App.main. It then drives views with clicks, taps and
 * hand-built MotionEvents. The user saved by signIn is cleared after every test. A screen reached
 * by a click is picked up with App.follow on the activity that started it, after earlier recorded
 * starts are cleared where needed. Loads are awaited with Backend.await, and the banner's timed
 * step is reached by advancing the main looper's clock.
 */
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
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.md.fhl.R;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.fragment.TikuFragment;
import com.md.fhl.tools.ClickTools;
import com.md.fhl.utils.UserManager;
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

/** The main screen's own widgets: the unfolding menu (and the question bank's pager that it opens), the dragged float button, the home banner and the search's history tags (CSLayout). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenViewsTest {
    /**
     * Each test gets a fresh directory for the backend's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void stopBackend() {
        // Runs after every test, signed in or not, so no saved user carries over.
        UserManager.clearUser();
        backend.stop();
    }

    /** A user who signed in before (the local store holds the user and token). */
    private static void signIn() {
        // saveUserInfo keeps user 5 and its token in the local store as well as in memory.
        UserInfo user = new UserInfo();
        user.setUserId(5);
        user.setToken("tok-5");
        UserManager.saveUserInfo(user);
    }

    @Test
    public void theUnfoldMenuOpensAndAnElementAsksALoggedOutUserToLogIn() throws Exception {
        Activity main = App.main();
        UnfoldButton menu = main.findViewById(R.id.unfoldLayout);
        // The menu has three elements, and element 1 stays gone until the menu unfolds.
        assertEquals(3, menu.elements.size());
        assertEquals(View.GONE, menu.elements.get(1).getVisibility());

        menu.mainButton.performClick();
        assertTrue(menu.unfolded);
        assertEquals(View.VISIBLE, menu.elements.get(1).getVisibility());

        // Clicking an element folds the menu again. With no user saved, the app opens
        // LoginActivity instead of the element's screen.
        menu.elements.get(1).performClick();
        assertFalse(menu.unfolded);
        assertEquals("LoginActivity", App.follow(main).getClass().getSimpleName());
    }

    @Test
    public void aSignedInUsersMenuOpensTheQuestionBankWhosePagerTurnsOnAnAnswerAndNotOnASwipe() throws Exception {
        // Two questions, so the pager is expected to hold two pages.
        backend.put("/fhl/tiku/getTiku", "[{\"id\":1,\"question\":\"床前明月光的作者\",\"optionA\":\"杜甫\",\"optionB\":\"李白\","
                + "\"optionC\":\"王维\",\"optionD\":\"白居易\",\"answer\":2},{\"id\":2,\"question\":\"春眠不觉晓的下一句\","
                + "\"optionA\":\"处处闻啼鸟\",\"optionB\":\"夜来风雨声\",\"optionC\":\"花落知多少\",\"optionD\":\"疑是地上霜\",\"answer\":1}]");
        signIn();
        Activity main = App.main();
        UnfoldButton menu = main.findViewById(R.id.unfoldLayout);
        menu.mainButton.performClick();
        // Cleared so that App.follow picks up the screen the menu element starts.
        shadowOf(main).clearNextStartedActivities();
        menu.elements.get(1).performClick();
        TikuActivity bank = App.follow(main);
        NoScrollViewPager pager = bank.findViewById(R.id.view_pager);
        assertTrue(Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));

        long t = SystemClock.uptimeMillis();
        // A down at x 300 and a move to x 20 make a 280-pixel leftward swipe. The pager must
        // return false for the intercept and both touches, and stay on page 0.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 20, 100, 0);
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down) || pager.onTouchEvent(move));
        assertEquals(0, pager.getCurrentItem());

        TikuFragment first = (TikuFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ClickTools.lastClickTime = 0;
        // The same down event on option B's layout answers the first question, and the pager moves
        // on to page 1 by itself.
        first.getView().findViewById(R.id.option_b_layout).dispatchTouchEvent(down);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theFloatButtonShownByTheAppParamsOpensTheRiddlesOnATapAndOnlyMovesOnADrag() throws Exception {
        // With showDengmi true in the app params, the button becomes visible once they load.
        backend.put("/fhl/app/getAppParams", "{\"showDengmi\":true}");
        Activity main = App.main();
        DragFloatActionButton button = main.findViewById(R.id.drag_float_btn);
        assertTrue(Backend.await(() -> button.getVisibility() == View.VISIBLE));

        shadowOf(main).clearNextStartedActivities();
        // A drag from x 100 to x -100 moves the button 200 pixels left, so its x must end 200
        // lower, within 1 pixel.
        float x = button.getX();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, -100, 100, 0));
        assertEquals(x - 200, button.getX(), 1);
        // The up that ends a drag starts no activity.
        assertNull("a drag is no click", shadowOf(main).getNextStartedActivity());

        // A tap without movement opens DengMiActivity.
        App.tap(button);
        assertEquals("DengMiActivity", App.follow(main).getClass().getSimpleName());
    }

    @Test
    public void theHomeBannerShowsTheBackendsBannersAndStepsOnByItself() throws Exception {
        // Two banners, so two dots are expected.
        backend.put("/fhl/home/getBanners", "{\"banners\":[{\"id\":1,\"name\":\"春\"},{\"id\":2,\"name\":\"夏\"}]}");
        Activity main = App.main();
        MyBannerEx banner = main.findViewById(R.id.my_banner_view);
        assertTrue(Backend.await(() -> banner.dotViews.size() == 2));
        assertEquals(0, banner.view_pager.getCurrentItem());

        // Advancing the main looper's clock by 2100 ms runs the banner's timed step, moving it
        // from page 0 to page 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, banner.view_pager.getCurrentItem());
    }

    @Test
    public void aTappedLaterHomeBannerOpensWhatTheBackendSetForIt() throws Exception {
        // The banner tapped is at index 1 and carries adType 3; the test expects
        // ShiwenShangXiActivity for it.
        backend.put("/fhl/home/getBanners", "{\"banners\":[{\"id\":1,\"adType\":2},{\"id\":2,\"adType\":3}]}");
        signIn();
        Activity main = App.main();
        MyBannerEx banner = main.findViewById(R.id.my_banner_view);
        assertTrue(Backend.await(() -> banner.dotViews.size() == 2));
        shadowOf(main).clearNextStartedActivities();
        App.tap(banner.mFragments.get(1).fragment_banner_iv);
        assertEquals("ShiwenShangXiActivity", App.follow(main).getClass().getSimpleName());
    }

    @Test
    public void theHomeSearchShowsTheHistoryAsTagsAndATagSearchesItsWord() throws Exception {
        // Two history keywords, so the CSLayout gets one child per keyword, in order, with 春风 at
        // index 1.
        backend.put("/shici/search/index", "{\"historyKeywordList\":[{\"keyword\":\"明月\"},{\"keyword\":\"春风\"}],\"hotKeywordList\":[]}");
        signIn();
        Activity main = App.main();
        shadowOf(main).clearNextStartedActivities();
        App.tap(main.findViewById(R.id.search_tv));
        Activity search = App.follow(main);
        assertEquals("SearchActivity", search.getClass().getSimpleName());
        CSLayout tags = search.findViewById(R.id.search_history_cs);
        assertTrue(Backend.await(() -> tags.getChildCount() == 2));
        assertEquals("春风", ((TextView) tags.getChildAt(1)).getText().toString());

        // Clicking a tag starts SearchShiciResultActivity and passes the tag's word as the kw
        // extra.
        tags.getChildAt(1).performClick();
        Activity results = App.follow(search);
        assertEquals("SearchShiciResultActivity", results.getClass().getSimpleName());
        assertEquals("春风", results.getIntent().getStringExtra("kw"));
    }
}
