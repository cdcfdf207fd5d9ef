/*
 * Drives the mall's topic, brand and category screens under Robolectric against a local backend
 * whose reply for each path a test sets before acting. Each test signs in, opens the main
 * activity, and reaches a goods list by a tap or a start intent. It then waits for the
 * asynchronous load with Backend.await and follows the started activity to check which goods the
 * detail receives. The brand and category tests share one paging check: a first page of 20 out of
 * 2, then a scroll to the end that fetches page 2 and nothing after it.
 */
package com.md.fhl.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.mall.Brand;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.fragment.MallFragment;
import com.md.fhl.start.TabsTest;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The mall's topic pages (from the mall tab's topic headers), a brand's page and a category's page. */
@RunWith(RobolectricTestRunner.class)
public class BrandTopicTest {

    /**
     * A new folder for each test, handed to Backend.start as its root; the rule deletes it when
     * the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // UserManager.mUserInfo is static and outlives a test, so it is reset before signing in
        // and again in tearDown.
        UserManager.mUserInfo = null;
        TabsTest.signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    @Test
    public void aTopicHeaderOpensAllItsGoodsAndAGoodsItsDetail() throws Exception {
        // One topic with two goods, ids 11 and 12; its header is what the tap below opens.
        backend.put("/fhl/malltype/listTopic", "{\"list\":[{\"title\":\"文房四宝\",\"goods\":[{\"id\":11,\"name\":\"狼毫笔\",\"retailPrice\":\"25\"},"
                + "{\"id\":12,\"name\":\"徽墨\",\"retailPrice\":\"40\"}]}]}");
        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_mall_tv));
        MallFragment mall = null;
        // The mall tab's fragment is looked up among the activity's fragments once the tab is
        // tapped.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragment) {
                mall = (MallFragment) f;
            }
        }
        // Copied into an effectively final local so that the await lambda can capture it.
        MallFragment tab = mall;
        // The adapter stays null until the topic list has arrived, so the header is read only
        // after it is set.
        assertTrue(Backend.await(() -> tab.topicGridAdapter != null));
        // Header 0 belongs to the first and only topic in the reply.
        View header = tab.topicGridAdapter.getHeaderView(0, null, tab.mall_fragment_gridview);
        App.tap(header.findViewById(R.id.header_action_view));

        TopicActivity topic = App.follow(main);
        assertEquals("文房四宝", topic.title);
        assertEquals(2, topic.goodsList.size());
        // The list's rows (its adapter's; a tap on a row calls its item listener).
        assertEquals(2, topic.adapter.getItemCount());
        assertEquals("徽墨", topic.goodsList.get(1).name);
        // Position 1 is the second goods, id 12, which the detail must receive as goodsId.
        topic.itemClickListener.onItemClick(1);
        DetailActivity detail = App.follow(topic);
        assertEquals(12, detail.goodsId);
    }

    @Test
    public void aBrandsPageListsItsGoodsOrShowsNone() throws Exception {
        // One goods on page 1 of 1, so this page makes no request for a further page.
        backend.put("/fhl/goods/listFilter", "{\"page\":1,\"pages\":1,\"list\":[{\"id\":11,\"name\":\"狼毫笔\",\"retailPrice\":\"25\"}]}");
        Activity main = App.main();
        Brand brand = new Brand();
        brand.id = 6;
        brand.name = "湖笔坊";
        // The goods detail's brand button starts it so (the button stays hidden in this version).
        BrandActivity.start(main, brand);
        BrandActivity page = App.follow(main);
        assertEquals("湖笔坊", page.backTv.getText().toString());
        assertTrue(Backend.await(() -> page.goodsList.size() == 1));
        assertEquals("狼毫笔", page.goodsList.get(0).name);
        // The brand's id travels as the brandId query parameter of the list request.
        assertTrue(backend.lastRequest("/fhl/goods/listFilter").query.contains("brandId=6"));
        page.itemClickListener.onItemClick(0);
        assertEquals(11, ((DetailActivity) App.follow(page)).goodsId);

        // An empty list for a second brand, id 8: the page shows its no-data view instead of rows.
        backend.put("/fhl/goods/listFilter", "{\"page\":1,\"pages\":1,\"list\":[]}");
        brand.id = 8;
        BrandActivity.start(main, brand);
        BrandActivity empty = App.follow(main);
        assertTrue(Backend.await(() -> empty.no_data_rl.getVisibility() == View.VISIBLE));
    }

    /**
     * Builds a listFilter reply for page PAGE of 2 holding COUNT goods with consecutive ids from
     * FROM, each named with a fixed prefix plus its id; for example, goodsPage(2, 21, 3) gives ids
     * 21, 22 and 23. Only the first item gets no leading comma.
     */
    private static String goodsPage(int page, int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int id = from; id < from + count; id++) {
            list.append(id == from ? "" : ",").append("{\"id\":").append(id).append(",\"name\":\"笔").append(id)
                    .append("\",\"retailPrice\":\"25\"}");
        }
        return "{\"page\":" + page + ",\"pages\":2,\"list\":[" + list + "]}";
    }

    /** Page 1 of 2 is in: the end of GRID asks for page 2 and adds it to GOODS, and then asks for nothing more. */
    private void theEndOfTheGridLoadsTheLastPageOnce(SwipeRecyclerView grid, List<Goods> goods) {
        // Set before the scroll, so the next request gets ids 21 to 23, which brings the list to
        // 20 + 3 = 23 goods with the last one at index 22.
        backend.put("/fhl/goods/listFilter", goodsPage(2, 21, 3));
        RecyclerView rows = grid.getRecyclerView();
        // A scroll far past the content brings the grid to its end, which is what asks for the
        // next page.
        rows.scrollBy(0, 50000);
        assertTrue(Backend.await(() -> goods.size() == 23));
        assertTrue(backend.lastRequest("/fhl/goods/listFilter").query.contains("page=2"));
        assertEquals("笔23", goods.get(22).name);
        // the last page is in: the end of the grid again asks for nothing more
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 10);
        // Two listFilter requests in all, page 1 and page 2, so the second arrival at the end made
        // none.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/fhl/goods/listFilter")).count());
    }

    @Test
    public void aBrandsGoodsGoOnToTheLastPageAtTheEndOfTheGrid() throws Exception {
        // Page 1 of 2 with 20 goods, ids 1 to 20, leaving one more page to load.
        backend.put("/fhl/goods/listFilter", goodsPage(1, 1, 20));
        Activity main = App.main();
        Brand brand = new Brand();
        brand.id = 6;
        brand.name = "湖笔坊";
        BrandActivity.start(main, brand);
        BrandActivity page = App.follow(main);
        assertTrue(Backend.await(() -> page.goodsList.size() == 20));
        theEndOfTheGridLoadsTheLastPageOnce(page.recycler_view, page.goodsList);
    }

    @Test
    public void aCategorysGoodsGoOnToTheLastPageAtTheEndOfTheGrid() throws Exception {
        backend.put("/fhl/goods/listFilter", goodsPage(1, 1, 20));
        Activity main = App.main();
        // The category screen is started directly with its id and title extras; id 3 must then
        // appear as categoryId in the query.
        main.startActivity(new Intent(main, CategoryActivity.class).putExtra("categoryId", 3).putExtra("title", "文房"));
        CategoryActivity category = App.follow(main);
        assertTrue(Backend.await(() -> category.goodsList.size() == 20));
        assertTrue(backend.lastRequest("/fhl/goods/listFilter").query.contains("categoryId=3"));
        theEndOfTheGridLoadsTheLastPageOnce(category.recycler_view, category.goodsList);
    }
}
