/*
 * For each test, starts a local backend with a fresh temporary folder, and Backend.start points
 * the app's API base URL at it. The tests reach the home and me tabs by going through the launcher
 * with App.main. Each test first taps a grid cell while logged out and expects LoginActivity. It
 * then signs in by storing a UserInfo and login data through UserManager, and expects the same
 * taps to open the guide, order, address, settings or history screens, or the profile to arrive
 * from the backend. UserManager.mUserInfo is static, so it is cleared before and after each test
 * to keep one test's login out of the next.
 */
package com.md.fhl.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.history.HistoryWriteActivity;
import com.md.fhl.activity.mall.AddrActivity;
import com.md.fhl.activity.mall.OrderActivity;
import com.md.fhl.activity.other.GuideActivity;
import com.md.fhl.activity.other.SetActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The home tab's feature grid and the me tab's profile and grids, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * A new folder is made for each test and handed to the backend as its directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        UserManager.mUserInfo = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    /**
     * Public and static so other tests can sign in the same way. userId 7 and token tok-7 match
     * the user-info answer that the me-tab test sets on the backend.
     */
    public static void signIn() {
        UserInfo u = new UserInfo();
        u.userId = 7;
        u.userName = "13800000000";
        u.nickName = "李白";
        u.token = "tok-7";
        UserManager.saveUserInfo(u);
        // As a login does: the credentials and the login time (a stale session logs in again on start).
        UserManager.saveLoginInfo(u.userName, "secret1");
    }

    /**
     * Each call takes the next queued intent, so consecutive asserts each see the screen opened by
     * the tap just before them.
     */
    private static Intent started(Activity main) {
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /**
     * Builds the cell's view from the adapter and fires the grid's item click for that position,
     * passing the position as the id as well. This reaches the click listener without layout or
     * touch handling.
     */
    public static void tapGrid(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Whether a text view under ROOT shows TEXT. */
    public static boolean shows(View root, String text) {
        // A matching text view returns its isShown result directly, so the match counts only if
        // the view and all its ancestors are visible.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.isShown();
        }
        // Searches depth first through the children; the first shown match ends the search.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeFeatureGridAsksForLoginThenOpensTheGuides() throws Exception {
        // The article list holds one entry, whose title the guide screen is expected to show once
        // the request returns.
        backend.put("/fhl/article/getArticleList", "{\"page\":1,\"pages\":1,\"list\":[{\"id\":\"1\",\"title\":\"新手如何开局\",\"htmlUrl\":\"http://127.0.0.1/a.html\"}]}");
        Activity main = App.main();
        RecyclerView grid = main.findViewById(R.id.home_type_small_rv);
        assertEquals(8, grid.getAdapter().getItemCount());

        // The first cell is clicked while no user is stored, which must start LoginActivity and
        // not the guide.
        grid.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        signIn();
        grid.getChildAt(0).performClick();
        // App.follow builds whichever screen the tap started, skipping queued intents that have no
        // component.
        Activity guide = App.follow(main);
        assertTrue(guide instanceof GuideActivity);
        assertEquals("新手指南", ((TextView) guide.findViewById(R.id.topbar_nav1_tv)).getText().toString());
        // The title only appears after the backend answers, so Backend.await idles the main looper
        // until it shows or ten seconds pass.
        assertTrue(Backend.await(() -> shows(guide.getWindow().getDecorView(), "新手如何开局")));
    }

    @Test
    public void meTabShowsTheUserAndItsGridsOpenTheirScreens() throws Exception {
        // The answer carries level 3 and a VIP name; the asserts below expect the level shown as
        // L3 and that VIP name.
        backend.put("/fhl/user/getUserInfo", "{\"userId\":7,\"nickName\":\"李白\",\"level\":3,\"activity\":12,\"token\":\"tok-7\","
                + "\"vip\":{\"vipLevel\":2,\"vipName\":\"黄金会员\"}}");
        Activity main = App.main();
        // App.tap sends a touch instead of a click and idles the looper afterwards.
        App.tap(main.findViewById(R.id.nav_my_tv));
        GridView mall = main.findViewById(R.id.mall_gridview_my);
        tapGrid(mall, 0);
        assertEquals("logged out: login first", LoginActivity.class.getName(), started(main).getComponent().getClassName());

        signIn();
        // Switching to home and back to me re-selects the me tab after signing in.
        main.findViewById(R.id.nav_home_tv).performClick();
        App.tap(main.findViewById(R.id.nav_my_tv));
        // The profile comes in on the next resume; a broadcast of the login state does the same.
        main.sendBroadcast(new Intent("action_update_login_state"));
        TextView vip = main.findViewById(R.id.user_vip_tv);
        // The VIP name depends on the backend's answer, so it is awaited; the level and upgrade
        // labels are then read directly.
        assertTrue(Backend.await(() -> "黄金会员".equals(vip.getText().toString())));
        assertEquals("等级：L3", ((TextView) main.findViewById(R.id.user_level_tv)).getText().toString());
        assertEquals("会员升级", ((TextView) main.findViewById(R.id.my_vip_tv)).getText().toString());

        // Cells are chosen by position, so reordering a grid's items changes which screen each
        // assert expects.
        tapGrid(mall, 0);
        assertEquals(OrderActivity.class.getName(), started(main).getComponent().getClassName());
        tapGrid(mall, 1);
        assertEquals(AddrActivity.class.getName(), started(main).getComponent().getClassName());
        tapGrid(main.findViewById(R.id.qt_gridview_my), 3);
        assertEquals(SetActivity.class.getName(), started(main).getComponent().getClassName());
        tapGrid(main.findViewById(R.id.shici_gridview_my), 1);
        Intent history = started(main);
        assertEquals(HistoryWriteActivity.class.getName(), history.getComponent().getClassName());
        // The default of -1 makes a missing sort extra fail against 6.
        assertEquals(6, history.getIntExtra("sort", -1));
    }
}
