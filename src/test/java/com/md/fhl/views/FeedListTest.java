/*
 * Drives the friends'-circle feed end to end against a per-test backend that serves getSyq pages
 * built by page(). A user set in memory plus a saved login let the home tile open the circle. The
 * test then counts the recorded getSyq requests and decrypts their bodies to see which page was
 * asked for and how often. Scrolling to the end asks for page 2, and reaching the end again during
 * that load must not ask a second time. A pull from the top, completed by calling the refresh
 * listener through reflection, reloads page 1 and stops the spinner.
 */
package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.syq.activity.SyqPagerActivity;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SwipeHeaderFooterRv in the friends' circle (home tile 诗友圈): the header above the posts, the next
 * page asked once at the end and not again while it loads, a pull from the top reloads page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    /**
     * Each test gets a fresh directory for the backend's files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Stops the backend that the test started.
        backend.stop();
    }

    /**
     * Builds one page reply whose post ids run from `from` to `from + count - 1`. For example,
     * page(2, 11, 3) holds ids 11, 12 and 13. A comma goes before every entry except the first,
     * which is found by the builder still being empty.
     */
    private static String page(int page, int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int id = from; id < from + count; id++) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(id)
                    .append(",\"userId\":3,\"nickname\":\"李白\",\"content\":\"诗").append(id).append("\"}");
        }
        return "{\"page\":" + page + ",\"limit\":10,\"pages\":2,\"list\":[" + list + "]}";
    }

    private long asked() {
        // Counts every recorded getSyq request, whatever its page. The difference from a saved
        // count shows how many loads one step caused.
        return backend.requests().stream().filter(r -> r.path.equals("/fhl/syqnew/getSyq")).count();
    }

    private String lastPageAsked() throws Exception {
        // The request body is decrypted with AESCryptor before its page field can be read.
        return AESCryptor.decrypt(backend.lastRequest("/fhl/syqnew/getSyq").body);
    }

    @Test
    public void theFeedLoadsTheNextPageOnceAndReloadsOnAPull() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/syqnew/getSyq", page(1, 1, 10));
        // The user is put straight into memory from JSON, and the login is saved, so the circle
        // opens for a signed-in user.
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok\"}", UserInfo.class);
        UserManager.saveLoginInfo("u9", "secret");
        MainActivity main = (MainActivity) App.main();
        RecyclerView tiles = main.homeFragment.home_type_big_rv;
        // The tile grid is measured and laid out by hand at 1080x1920 so its view holders exist.
        // Tile position 1 is the one clicked to open the circle.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        SyqPagerActivity circle = App.follow(main);
        SwipeHeaderFooterRv list = circle.syqFragment.recycler_view;
        RecyclerView rows = list.getRecyclerView();
        assertTrue(Backend.await(() -> circle.syqFragment.dataList.size() == 10));
        // 12 rows = 1 header + 10 posts + 1 load-more row.
        assertEquals(12, rows.getAdapter().getItemCount());   // the header, 10 posts, the load-more line
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 470);                           // the window's height: the posts run past it
        // Taken after page 1 has loaded, so only requests caused by the scrolling below are
        // counted.
        long before = asked();

        backend.put("/fhl/syqnew/getSyq", page(2, 11, 3));
        // The 50000-pixel scroll overshoots to the end. The -10 and +10 scrolls then arrive at the
        // end a second time while page 2 is still loading.
        rows.scrollBy(0, 50000);
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 10);                                   // at the end again while page 2 loads
        assertTrue(Backend.await(() -> circle.syqFragment.dataList.size() == 13));
        // before + 1 means exactly one more getSyq request, despite reaching the end twice.
        assertEquals("page 2 asked once", before + 1, asked());
        // The decrypted body is also the failure message, so a failure shows what page was asked
        // for.
        assertTrue(lastPageAsked(), lastPageAsked().contains("\"page\":2"));

        backend.put("/fhl/syqnew/getSyq", page(1, 1, 10));
        rows.scrollToPosition(0);
        // The wait lasts until the list can no longer scroll up, so the refresh layout will take
        // the pull.
        Backend.await(() -> !rows.canScrollVertically(-1));
        long t = SystemClock.uptimeMillis();
        // A down at y 10, moves in 50-pixel steps to y 1000, then an up: a drag long enough to
        // start the refresh.
        list.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 1000; y += 50) {
            list.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue("the pull starts the spinner", list.mRefreshLayout.isRefreshing());
        // The spinner's view animation, whose end calls the refresh listener, doesn't run here.
        Field spun = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection is used to call onRefresh
        // directly.
        spun.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) spun.get(list.mRefreshLayout)).onRefresh();
        // The size is 10 again rather than 13, so the refresh replaced the list with page 1
        // instead of appending to it.
        assertTrue(Backend.await(() -> circle.syqFragment.dataList.size() == 10));
        assertTrue(lastPageAsked().contains("\"page\":1"));
        assertFalse(list.mRefreshLayout.isRefreshing());
    }
}
