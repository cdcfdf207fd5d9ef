/*
 * Drives the mall tab's views against a backend started for each test. mallTab opens the main
 * activity and taps the mall tab. Each test sets JSON replies, built with goods() and page(),
 * before acting on a grid, list or cart. Paged loads are checked by counting and decrypting the
 * requests the backend records. The pull-to-refresh check calls the refresh listener through
 * reflection. The cart test waits for both opening loads to land before it deletes.
 */
package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.mall.CartActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.MallFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall tab's views: the sticky-header grid of topics, the goods page's HtmlView, a paged SwipeRecyclerView list, the cart's popup. */
@RunWith(RobolectricTestRunner.class)
public class MallViewsTest {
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
        backend.stop();
    }

    /**
     * Recorded starts are cleared before the tab is tapped, so a later App.follow(main) sees only
     * screens started from the mall. The main activity is returned because the mall tab lives
     * inside it.
     */
    private Activity mallTab() throws Exception {
        Activity main = App.main();
        shadowOf(main).clearNextStartedActivities();
        App.tap(main.findViewById(R.id.nav_mall_tv));
        return main;
    }

    /**
     * One goods object with a fixed retailPrice of "9", given as a string; for example, goods(4,
     * "龙井").
     */
    private static String goods(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"retailPrice\":\"9\"}";
    }

    @Test
    public void theTopicGridStartsEachTopicUnderItsHeaderAndAGoodsTapShowsItsHtmlDetail() throws Exception {
        // Two topics: 文房 with three goods and 茶 with one. The detail reply is for goods 4.
        backend.put("/fhl/malltype/listTopic", "{\"list\":[{\"title\":\"文房\",\"goods\":[" + goods(1, "湖笔") + ","
                + goods(2, "徽墨") + "," + goods(3, "宣纸") + "]},{\"title\":\"茶\",\"goods\":[" + goods(4, "龙井") + "]}]}");
        backend.put("/fhl/goods/detail", "{\"info\":{\"id\":4,\"name\":\"龙井\",\"detail\":\"<p>明前龙井</p>\"}}");
        Activity main = mallTab();
        StickyGridHeadersGridView grid = main.findViewById(R.id.mall_fragment_gridview);
        assertTrue(Backend.await(() -> grid.getAdapter() != null));

        // Two columns: header, filler, 3 goods, filler, header, filler, 1 goods.
        ListAdapter cells = grid.getAdapter();
        // 9 cells: header and filler (2), three goods plus a filler to close the row (4), then
        // header, filler and one goods (3). That makes cell 6 the second header.
        assertEquals(9, cells.getCount());
        // isEnabled false keeps a header cell from acting as a goods.
        assertFalse("a header is not a goods", cells.isEnabled(6));
        TextView header = cells.getView(6, null, grid).findViewById(R.id.group_name_view);
        assertEquals("茶", header.getText().toString());

        // Cell 8 is the only goods under 茶, with id 4, so the detail page opens with goodsId 4.
        grid.performItemClick(null, 8, 8);
        Activity detail = App.follow(main);
        assertEquals(4, detail.getIntent().getIntExtra("goodsId", 0));
        HtmlView html = detail.findViewById(R.id.detail_webview);
        // The wait lasts until the detail's HTML has been loaded into the HtmlView, then checks
        // that the body text is in it.
        assertTrue(Backend.await(() -> shadowOf(html).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<p>明前龙井</p>"));
    }

    @Test
    public void aTopicLoadAfterTheTabsViewIsRecreatedShowsInTheGrid() throws Exception {
        backend.put("/fhl/malltype/listTopic", "{\"list\":[{\"title\":\"文房\",\"goods\":[" + goods(1, "湖笔") + "]}]}");
        FragmentActivity main = (FragmentActivity) mallTab();
        StickyGridHeadersGridView grid = main.findViewById(R.id.mall_fragment_gridview);
        assertTrue(Backend.await(() -> grid.getAdapter() != null));
        // 3 cells = header, filler and the one goods.
        assertEquals(3, grid.getAdapter().getCount());

        backend.put("/fhl/malltype/listTopic", "{\"list\":[{\"title\":\"文房\",\"goods\":[" + goods(1, "湖笔") + "]},"
                + "{\"title\":\"茶\",\"goods\":[" + goods(4, "龙井") + "]}]}");
        // the pager's way of dropping and rebuilding a page's view: the view comes back and loads again
        MallFragment mall = (MallFragment) ((MainActivity) main).fragments.get(3);
        // Detach and attach, each committed at once, drop and rebuild the fragment's view. The
        // rebuilt view loads the topics again and gets the two-topic reply.
        main.getSupportFragmentManager().beginTransaction().detach(mall).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mall).commitNow();
        // Waits on the fragment's own topic list before counting the grid's cells.
        assertTrue(Backend.await(() -> mall.topics.size() == 2));
        // header, filler, 1 goods, filler, header, filler, 1 goods
        assertEquals(7, grid.getAdapter().getCount());
    }

    /**
     * A page of goods with ids from `from` to `from + count - 1`, each named 笔 followed by its id;
     * every page reports 2 pages in all. For example, page(2, 21, 5) holds ids 21 to 25.
     */
    private static String page(int page, int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            list.append(i == from ? "" : ",").append(goods(i, "笔" + i));
        }
        return "{\"page\":" + page + ",\"pages\":2,\"limit\":20,\"list\":[" + list + "]}";
    }

    private String pageAsked() {
        // The body is decrypted before use. Here the page is a quoted string, as in "page":"1".
        return AESCryptor.decrypt(backend.lastRequest("/fhl/goods/listFilter2").body);
    }

    @Test
    public void aCategorysGoodsListLoadsTheNextPageOnceAtTheEndAndRefreshesOnAPull() throws Exception {
        backend.put("/fhl/malltype/listType", "{\"list\":[{\"categoryId\":3,\"categoryName\":\"文房\"}]}");
        String page1 = page(1, 1, 20);
        backend.put("/fhl/goods/listFilter2", page1);
        Activity main = mallTab();
        RecyclerView types = main.findViewById(R.id.mall_recycler_view);
        // Waits for the category row to be bound before clicking it.
        assertTrue(Backend.await(() -> types.findViewHolderForAdapterPosition(0) != null));
        types.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity category = App.follow(main);
        SwipeRecyclerView list = category.findViewById(R.id.recycler_view);
        RecyclerView rows = list.getRecyclerView();
        assertTrue(Backend.await(() -> rows.getAdapter().getItemCount() == 21)); // 20 goods and the footer
        assertTrue(pageAsked().contains("\"page\":\"1\""));
        backend.put("/fhl/goods/listFilter2", page(2, 21, 5));
        // The 5000-pixel scroll reaches the end. The 10-pixel scroll arrives there again while
        // page 2 is still loading.
        rows.scrollBy(0, 5000);
        rows.scrollBy(0, 10);
        assertTrue(Backend.await(() -> rows.getAdapter().getItemCount() == 26));
        // 2 = the page-1 request plus a single page-2 request.
        assertEquals("page 2 asked once", 2, backend.requests().stream()
                .filter(r -> r.path.equals("/fhl/goods/listFilter2")).count());
        assertTrue(pageAsked().contains("\"page\":\"2\""));

        // At the end of page 2 of 2, the footer reads 没有更多 and no third request is sent.
        rows.scrollBy(0, 5000);
        assertEquals("没有更多", list.mFooterView.textView.getText().toString());
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/fhl/goods/listFilter2")).count());

        backend.put("/fhl/goods/listFilter2", page1);
        rows.scrollToPosition(0);
        // Idling lets the scroll to the top finish before the pull starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The same drag as the feed test: a down at y 10, then 50-pixel moves to y 1000, then an
        // up.
        list.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 1000; y += 50) {
            list.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.mRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue("the pull starts the spinner", list.mRefreshLayout.isRefreshing());
        // The spinner's view animation, whose end calls the refresh listener, doesn't run here.
        java.lang.reflect.Field spun = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so reflection is needed to call onRefresh.
        spun.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) spun.get(list.mRefreshLayout)).onRefresh();
        // 21 again: the refresh replaces the list with page 1 instead of appending to it.
        assertTrue(Backend.await(() -> rows.getAdapter().getItemCount() == 21));
        assertTrue(pageAsked().contains("\"page\":\"1\""));
        assertFalse(list.mRefreshLayout.isRefreshing());
    }

    @Test
    public void aLongPressOnACartRowOpensTheDeletePopupWhoseDeleteReloadsTheCart() throws Exception {
        // The cart opens with rows for products 41 and 42. The delete reply keeps only product 41.
        backend.put("/fhl/cart/index", "{\"cartList\":[{\"id\":1,\"productId\":41,\"goodsName\":\"湖笔\",\"number\":1,\"price\":9},"
                + "{\"id\":2,\"productId\":42,\"goodsName\":\"徽墨\",\"number\":1,\"price\":6}],\"cartTotal\":{\"checkedGoodsAmount\":15}}");
        backend.put("/fhl/cart/delete", "{\"cartList\":[{\"id\":1,\"productId\":41,\"goodsName\":\"湖笔\",\"number\":1,\"price\":9}],"
                + "\"cartTotal\":{\"checkedGoodsAmount\":9}}");
        Activity main = mallTab();
        main.findViewById(R.id.mall_cart_iv).performClick();
        Activity cart = App.follow(main);
        RecyclerView rows = cart.findViewById(R.id.cart_recycler_view);
        assertTrue(Backend.await(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null));
        // the cart loads twice as it opens (BaseFragment's first load, then onResume): both answers land before the delete
        assertTrue(Backend.await(() -> backend.requests().stream().filter(r -> r.path.equals("/fhl/cart/index")).count() == 2));
        // A further 500 ms lets the second load's reply be applied after its request was recorded.
        long settled = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > settled);

        // A long press on row 1, product 42, opens the delete popup.
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PopupWindow popup = ((CartActivity) cart).cartFragment.cartPopup;
        assertTrue(popup.isShowing());
        // after the delete the server's cart holds one row, for a reload of the cart as well
        backend.put("/fhl/cart/index", "{\"cartList\":[{\"id\":1,\"productId\":41,\"goodsName\":\"湖笔\",\"number\":1,\"price\":9}],"
                + "\"cartTotal\":{\"checkedGoodsAmount\":9}}");
        // Delete: the list drops to 1 row, the popup closes, and the decrypted delete request
        // names 42, the long-pressed row's product.
        popup.getContentView().findViewById(R.id.cart_popu_del_tv).performClick();
        assertTrue(Backend.await(() -> rows.getAdapter().getItemCount() == 1));
        assertFalse(popup.isShowing());
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/cart/delete").body).contains("42"));
    }
}
