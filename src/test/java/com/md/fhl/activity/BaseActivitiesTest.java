/*
 * Drives real screens of the app from MainActivity through App's helpers, with a stored signed-in
 * user and backend answers. It checks what the base activities share: the back bar's title, the
 * back tap that finishes the screen, the loading dialog held until the backend answers, and the
 * tab pagers' page turns and text colours. tap lays out a RecyclerView until the wanted row exists
 * and clicks it, and tapRow also returns the activity that the click started.
 */
package com.md.fhl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.action.ActionActivity;
import com.md.fhl.activity.fhl.StudyActivity;
import com.md.fhl.activity.message.MessageActivity;
import com.md.fhl.activity.message.MessageDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MessageListFragment;

/** The base activities: title, back button and loading dialog, and the tabbed pagers, on real screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend in its own temporary folder, and tearDown stops it.
        backend = Backend.start(folder.getRoot());
        // Stores a signed-in user, id 5 with token tok-5, through UserManager; tearDown clears it
        // so the next test starts without one.
        UserInfo me = new UserInfo();
        me.userId = 5;
        me.token = "tok-5";
        UserManager.saveLoginInfo("u5", "pw");
        UserManager.saveUserInfo(me);
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.clearUser();
    }

    /** Waits for the list to show a row, taps row POSITION and returns the screen that it opens. */
    private static <T extends Activity> T tapRow(Activity screen, RecyclerView list, int position) throws Exception {
        tap(list, position);
        return App.follow(screen);
    }

    private static void tap(RecyclerView list, int position) {
        // Each poll measures and lays the list out at 1080x1920 by hand, so rows bound from a late
        // backend answer get view holders. The wait ends once the position has one.
        assertTrue(Backend.await(() -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theLoadingDialogStaysUntilTheAnswerAndTheBackButtonLeaves() throws Exception {
        // The list answers one message, id 53, and its detail names the sender 杜甫, which the
        // detail screen is expected to show.
        backend.put("/fhl/message/listMsg", "{\"page\":1,\"limit\":10,\"pages\":1,\"list\":["
                + "{\"id\":53,\"msgType\":1,\"content\":\"有人评论了你\",\"addTime\":\"今天\"}]}");
        backend.put("/fhl/message/getMsgDetail", "{\"messageId\":53,\"msgType\":1,\"content\":\"有人评论了你\","
                + "\"addTime\":\"今天\",\"userFrom\":{\"id\":3,\"nickname\":\"杜甫\"}}");
        MainActivity main = (MainActivity) App.main();
        // Tab 4's page holds the grid whose first item opens the message centre.
        App.tap(main.navTabs.get(4));
        GridView others = ((MyFragment) main.fragments.get(4)).qt_gridview_my;
        assertTrue(Backend.await(() -> others.getChildCount() > 0));
        others.performItemClick(others.getChildAt(0), 0, 0);
        MessageActivity centre = App.follow(main);
        assertEquals("消息中心", centre.backTv.getText().toString());
        // The centre's first fragment is the message list.
        MessageListFragment list = (MessageListFragment) centre.getSupportFragmentManager().getFragments().get(0);

        tap(list.recycler_view.getRecyclerView(), 0);
        // the detail is created, and the main looper not yet run, so the answer cannot have come
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(centre).getNextStartedActivity()).create().get();
        assertEquals("消息详情", detail.backTv.getText().toString());
        // The dialog shows right after create and closes only once the detail has arrived, as the
        // next wait shows.
        assertTrue(detail.dialog.isShowing());
        assertTrue(Backend.await(() -> detail.messageDetail != null));
        assertFalse(detail.dialog.isShowing());
        assertEquals("杜甫", detail.item_nickname_tv.getText().toString());

        // Each back tap finishes its own screen, detail first and then the centre.
        detail.backTv.performClick();
        assertTrue(detail.isFinishing());
        centre.backTv.performClick();
        assertTrue(centre.isFinishing());
    }

    @Test
    public void aTappedTabTurnsThePageAndTakesTheSelectedColour() throws Exception {
        MainActivity main = (MainActivity) App.main();
        // home's big tile 2 (学习): a BaseViewPagerActivity
        RecyclerView big = main.homeFragment.home_type_big_rv;
        StudyActivity study = tapRow(main, big, 2);
        assertEquals("学习", study.backTv.getText().toString());
        App.tap(study.footbar_video_tv);
        // The video tab turns to page index 1 and turns red, while the doc tab keeps the normal
        // text colour.
        assertEquals(1, study.study_view_pager.getCurrentItem());
        assertEquals(study.getResources().getColor(R.color.red), study.footbar_video_tv.getCurrentTextColor());
        assertEquals(study.getResources().getColor(R.color.normal_text_color), study.footbar_doc_tv.getCurrentTextColor());
        study.backTv.performClick();
        assertTrue(study.isFinishing());

        // home's small tile 1 (活动): a SuperViewPagerActivity
        ActionActivity events = tapRow(main, main.homeFragment.home_type_small_rv, 1);
        assertEquals("活动", events.backTv.getText().toString());
        App.tap(events.topbar_nav3_tv);
        // The third top tab turns to page index 2, takes the selected text colour and becomes
        // selectedTab.
        assertEquals(2, events.mViewPager.getCurrentItem());
        assertEquals(events.getResources().getColor(R.color.select_text_color), events.topbar_nav3_tv.getCurrentTextColor());
        assertNotNull(events.selectedTab);
        assertEquals(events.topbar_nav3_tv, events.selectedTab);
    }
}
