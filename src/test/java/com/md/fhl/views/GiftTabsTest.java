/*
 * Tests the gift sheet against a per-test backend that serves two gift types. A signed-in user is
 * saved before each test and cleared after it. open() reuses one main activity across calls,
 * starts the sheet for a user and waits until both tabs exist, so a test can change the listGift
 * reply and open a fresh sheet to see it. firstTabsCover reaches the first pager page's
 * GiftListFragment to read its LoadingLayout.
 */
package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.md.fhl.R;
import com.md.fhl.activity.other.GiveGiftActivity;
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

import unnamed.GiftListFragment;

/**
 * The gift sheet (GiveGiftActivity, opened by the intent of GiveGiftActivity.startForUser, as a
 * user's page does): its tabs (PagerSlidingTabStrip) turn the pager, and each tab's LoadingLayout
 * shows the backend's error, an empty list or the gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTabsTest {
    /**
     * Each test gets a fresh directory for the backend's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void signedInUser() throws Exception {
        backend = Backend.start(folder.getRoot());
        // With two gift types the tab strip gets two tabs, 花 and 诗笺, and open() waits for exactly
        // that count.
        backend.put("/fhl/gift/listGiftType",
                "[{\"giftType\":1,\"giftTypeName\":\"花\"},{\"giftType\":2,\"giftTypeName\":\"诗笺\"}]");
        UserInfo user = new UserInfo();
        user.setUserId(5);
        user.setToken("tok-5");
        // Saving user 5 with a token makes the sheet open for a signed-in user.
        UserManager.saveUserInfo(user);
    }

    @After
    public void signOut() {
        // The saved user is cleared before the backend stops, so it cannot reach the next test.
        UserManager.clearUser();
        backend.stop();
    }

    /**
     * Kept across open() calls within one test, so later sheets start from the same main activity.
     */
    private Activity main;

    /** Opens the sheet as a user's page does (GiveGiftActivity.startForUser). */
    private GiveGiftActivity open() throws Exception {
        if (main == null) {
            main = App.main();
        }
        // Earlier recorded starts are dropped so that App.follow sees the sheet started just
        // below.
        shadowOf(main).clearNextStartedActivities();
        GiveGiftActivity.startForUser(main, "李白", 7);
        GiveGiftActivity sheet = App.follow(main);
        // Two tabs means the gift types have loaded from the backend.
        assertTrue(Backend.await(() -> sheet.tabStrip.tabsContainer.getChildCount() == 2));
        return sheet;
    }

    /**
     * Callers check the result for null inside their waits, since it is read while the page may
     * still be building.
     */
    private static LoadingLayout firstTabsCover(GiveGiftActivity sheet) {
        ViewPager pager = sheet.giftPager;
        Fragment tab = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        return ((GiftListFragment) tab).loadingLayout;
    }

    @Test
    public void theTabsTurnThePagerAndColourTheSelectedOne() throws Exception {
        GiveGiftActivity sheet = open();
        TextView second = (TextView) sheet.tabStrip.tabsContainer.getChildAt(1);
        assertEquals("诗笺", second.getText().toString());

        // Clicking the second tab turns the pager to index 1 and colours that tab tab_accent,
        // while the first tab keeps a different colour.
        second.performClick();
        assertEquals(1, sheet.giftPager.getCurrentItem());
        int selected = sheet.getResources().getColor(R.color.tab_accent);
        assertEquals(selected, second.getCurrentTextColor());
        assertTrue(((TextView) sheet.tabStrip.tabsContainer.getChildAt(0)).getCurrentTextColor() != selected);
    }

    @Test
    public void eachTabsCoverShowsAnEmptyListTheGiftsOrTheError() throws Exception {
        // An empty list: the first tab's cover shows 暂无礼物 over a visible background.
        backend.put("/fhl/gift/listGift", "[]");
        GiveGiftActivity emptySheet = open();
        assertTrue(Backend.await(() -> firstTabsCover(emptySheet) != null
                && "暂无礼物".equals(firstTabsCover(emptySheet).mTextView.getText().toString())));
        assertEquals(View.VISIBLE, firstTabsCover(emptySheet).getBackGround().getVisibility());

        // One gift: the grid's adapter holds 1 item and the background is hidden. Each open() is a
        // new sheet, so it loads the new reply.
        backend.put("/fhl/gift/listGift", "[{\"id\":1,\"name\":\"牡丹\",\"fhd\":10}]");
        GiveGiftActivity full = open();
        assertTrue(Backend.await(() -> firstTabsCover(full) != null && ((GridView) firstTabsCover(full).mContentView).getAdapter() != null));
        assertEquals(View.GONE, firstTabsCover(full).getBackGround().getVisibility());
        assertEquals(1, ((GridView) firstTabsCover(full).mContentView).getAdapter().getCount());

        // An error body with code 500: the cover sets isError and shows error_msg as its text.
        backend.putReply("/fhl/gift/listGift", "{\"error_code\":500,\"error_msg\":\"服务器忙\"}");
        GiveGiftActivity sheet = open();
        assertTrue(Backend.await(() -> firstTabsCover(sheet) != null && firstTabsCover(sheet).isError));
        assertEquals("服务器忙", firstTabsCover(sheet).mTextView.getText().toString());
    }
}
