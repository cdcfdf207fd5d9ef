package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.md.fhl.activity.mall.DetailActivity;
import com.md.fhl.activity.search.SearchResultActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

/**
 * Goods results of a search. Nothing in the tree opens the search screen for goods (only
 * SearchActivity.startWithFlag(…, 0), for poems), so the screen is started by the intent that
 * SearchActivity.startSearch builds: the goods of the keyword, a tapped one opens its detail, the
 * next pages up to the last; no goods shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    private SearchResultActivity search(String kw) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("kw", kw);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheGoodsOfTheKeywordOrNone() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/goods/list", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":5,\"name\":\"唐诗三百首\",\"counterPrice\":\"30\"},{\"id\":6,\"name\":\"宋词选\",\"counterPrice\":\"20\"}]}");
        SearchResultActivity results = search(" 诗 ");
        assertTrue(Backend.await(() -> results.goods.size() == 2));
        assertTrue(URLDecoder.decode(backend.lastRequest("/fhl/goods/list").query, "UTF-8").contains("keyword=诗"));
        Poems.tapRow(results.recycler_view.getRecyclerView(), 1);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("goodsId", 0));

        backend.put("/fhl/goods/list", "{\"page\":1,\"pages\":0,\"limit\":10,\"list\":[]}");
        SearchResultActivity none = search("无");
        assertTrue(Backend.await(() -> none.no_data_rl.getVisibility() == View.VISIBLE));
    }

    @Test
    public void loadsTheNextPagesUpToTheLast() throws Exception {
        backend = Backend.start(folder.getRoot());   // each of the 2 pages answers these 2 goods
        backend.put("/fhl/goods/list", "{\"page\":1,\"pages\":2,\"limit\":2,\"list\":[{\"id\":5,\"name\":\"唐诗三百首\"},{\"id\":6,\"name\":\"宋词选\"}]}");
        SearchResultActivity results = search("诗");
        assertTrue(Backend.await(() -> results.goods.size() >= 2));
        results.recycler_view.getRecyclerView().measure(1080, 1920);   // laid out, the last row is on screen:
        results.recycler_view.getRecyclerView().layout(0, 0, 1080, 1920);
        results.recycler_view.checkLoadMore();                         // the list asks for more
        assertTrue(Backend.await(() -> results.goods.size() == 4));
        assertTrue(URLDecoder.decode(backend.lastRequest("/fhl/goods/list").query, "UTF-8").contains("page=2"));
    }
}
