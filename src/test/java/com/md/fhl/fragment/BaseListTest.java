/*
 * Exercises the paged list base classes in two ways: through the broadcast screen, and through a
 * bare AbsHeaderFooterListFragment subclass hosted in an empty FragmentActivity. A helper builds
 * JSON pages of numbered articles. Each test queues replies on a backend started in a temporary
 * folder, drives loading by scrolling, refreshing or calling the load listener, then polls with
 * Backend.await until the list sizes change. The cases are page 2 appended after page 1, and empty
 * or failed refreshes that show the no-data view. Also covered are a failed page asked again, no
 * request after the last page, and rows kept when a page has no list.
 */
package com.md.fhl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.fhl.WebListActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.Article;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ArticleAdapter;
import unnamed.BaseRecyclerAdapter;

/**
 * The base classes through a real screen: home's live broadcast (实时播报) opens WebListActivity
 * (AbsBaseActivity: title, back button) with a WebListFragment (BaseListFragment: a page from the
 * backend, more at the end of the list, empty and error states, refresh).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    /**
     * backend is set only in openBroadcasts or openHeaderFooterBroadcasts, so every test must call
     * one of them before this runs.
     */
    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Builds one page reply: count articles whose ids and titles are numbered from `from`, with
     * page, pages and a total of pages times 10; page(2, 2, 11, 2) lists articles 11 and 12 and
     * reports a total of 20.
     */
    private static String page(int page, int pages, int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes only before the second and later items, so a count of 0 yields an empty
            // list array.
            list.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"播报").append(i)
                    .append("\",\"time\":\"2026-12-16\",\"htmlUrl\":\"http://127.0.0.1/a").append(i).append("\"}");
        }
        return "{\"page\":" + page + ",\"limit\":10,\"pages\":" + pages + ",\"total\":" + (pages * 10) + ",\"list\":[" + list + "]}";
    }

    /** Home → 实时播报, signed in, with two pages of broadcasts on the backend. */
    private WebListActivity openBroadcasts() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/article/getArticleList", page(1, 2, 1, 10));
        Activity main = App.main();
        // Sets the signed-in user directly on UserManager before the tap, so the broadcast screen
        // opens for user 9.
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok\"}", UserInfo.class);

        App.tap(main.findViewById(R.id.broadcast_rl));
        return App.follow(main);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void broadcastListLoadsPagesShowsEmptyAndErrorAndGoesBack() throws Exception {
        WebListActivity screen = openBroadcasts();
        assertEquals("实时播报", screen.backTv.getText().toString());
        // The screen's first fragment is cast to the base list class so its rows and views can be
        // read; the generic cast is unchecked, hence the suppression.
        BaseListFragment<com.md.fhl.bean.Article> list =
                (BaseListFragment<com.md.fhl.bean.Article>) screen.getSupportFragmentManager().getFragments().get(0);
        // Page 1 carries 10 articles, so 10 rows means the first load has finished.
        assertTrue(Backend.await(() -> list.mList.size() == 10));

        // scrolling to the end of the list asks for page 2, which is added below page 1
        backend.put("/fhl/article/getArticleList", page(2, 2, 11, 2));
        // Scrolling far past the end reaches the load-more path, which requests the page queued
        // just before.
        list.recycler_view.getRecyclerView().scrollBy(0, 10000);
        assertTrue(Backend.await(() -> list.mList.size() == 12));
        // Index 11 is the twelfth row, the second article of page 2, so page 2 was added after
        // page 1 in order.
        assertEquals("播报12", list.mList.get(11).title);
        assertEquals(View.GONE, list.no_data_rl.getVisibility());

        // a refresh that finds nothing shows the empty view; a failed one too
        backend.put("/fhl/article/getArticleList", "{\"page\":1,\"limit\":10,\"pages\":0,\"list\":[]}");
        // Calls the fragment's refresh listener directly; the reply has pages 0 and an empty list,
        // so the rows are expected to clear and the empty view to show.
        list.mOnLoadListener.onRefresh();
        assertTrue(Backend.await(() -> list.mList.isEmpty() && list.no_data_rl.getVisibility() == View.VISIBLE));
        backend.put("/fhl/article/getArticleList", page(1, 1, 1, 3));
        list.refresh();
        assertTrue(Backend.await(() -> list.mList.size() == 3 && list.no_data_rl.getVisibility() == View.GONE));
        // putReply sets the whole reply envelope; error_code 500 makes the request fail, and the
        // list is expected to empty and show the no-data view.
        backend.putReply("/fhl/article/getArticleList", "{\"error_code\":500,\"error_msg\":\"busy\"}");
        list.refresh();
        assertTrue(Backend.await(() -> list.mList.isEmpty() && list.no_data_rl.getVisibility() == View.VISIBLE));

        screen.backTv.performClick();
        // The title's back button finishes the activity.
        assertTrue(screen.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aFailedPageIsAskedAgainAndNotSkipped() throws Exception {
        WebListActivity screen = openBroadcasts();
        BaseListFragment<com.md.fhl.bean.Article> list =
                (BaseListFragment<com.md.fhl.bean.Article>) screen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(Backend.await(() -> list.mList.size() == 10));

        // page 2 fails; scrolling to the end again asks for page 2 once more and adds it below page 1
        backend.putReply("/fhl/article/getArticleList", "{\"error_code\":500,\"error_msg\":\"busy\"}");
        RecyclerView rows = list.recycler_view.getRecyclerView();
        rows.scrollBy(0, 10000);
        // Right after the scroll the load-more request is outstanding; the next await waits for
        // its failure to clear the flag.
        assertTrue(list.recycler_view.isLoadingMore);
        assertTrue(Backend.await(() -> !list.recycler_view.isLoadingMore));
        // A success envelope built by hand, with error_code 0 and page 2 encrypted as its data
        // field.
        backend.putReply("/fhl/article/getArticleList", "{\"error_code\":0,\"error_msg\":\"\",\"data\":\""
                + BackendStandIn.encrypt(page(2, 2, 11, 2)) + "\"}");
        // Scrolling up and then down again reaches the end anew, so load-more fires a second time.
        rows.scrollBy(0, -10000);
        rows.scrollBy(0, 10000);
        assertTrue(Backend.await(() -> list.mList.size() == 12));
        // Index 10 holds article 11, the first of page 2, so the retry asked for page 2 again
        // rather than skipping to page 3.
        assertEquals("播报11", list.mList.get(10).title);
    }

    /** The broadcasts in an AbsHeaderFooterListFragment, without header or footer. */
    public static class HeaderFooterBroadcasts extends AbsHeaderFooterListFragment<Article> {
        @Override public View getFooterView() { return null; }
        @Override public View getHeaderView() { return null; }
        /**
         * The same path as the broadcast screen, so the same page replies feed this list.
         */
        @Override public String getUrl() { return "/fhl/article/getArticleList"; }
        @Override public BaseRecyclerAdapter getAdapter(List<Article> list) { return new ArticleAdapter(getContext(), list); }
        @Override public HashMap<String, Object> getBodyMap() { return new HashMap<>(); }
        @Override public ItemListener<Article> getListener() { return null; }
        /**
         * TypeToken keeps the generic BaseList<Article> type so that Gson can parse the page
         * reply.
         */
        @Override public Type getType() { return new TypeToken<BaseList<Article>>() {}.getType(); }
        @Override public void getParams(Bundle args) {}
    }

    /** The first of two pages of broadcasts, in a HeaderFooterBroadcasts list. */
    private HeaderFooterBroadcasts openHeaderFooterBroadcasts() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/article/getArticleList", page(1, 2, 1, 10));
        // A plain FragmentActivity fully set up by Robolectric; commitNow attaches the list to its
        // content view before the wait for the first page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HeaderFooterBroadcasts list = new HeaderFooterBroadcasts();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertTrue(Backend.await(() -> list.dataList.size() == 10));
        return list;
    }

    @Test
    public void aHeaderFooterListAddsItsLastPageOnce() throws Exception {
        HeaderFooterBroadcasts list = openHeaderFooterBroadcasts();

        backend.put("/fhl/article/getArticleList", page(2, 2, 11, 2));
        // Calls onLoadMore directly instead of scrolling to the end.
        list.onLoadListener.onLoadMore();
        assertTrue(Backend.await(() -> list.dataList.size() == 12));
        // the end of the list again, after the last page: nothing more is asked or added
        list.onLoadListener.onLoadMore();
        // isDismiss is awaited as the sign that the second load-more has finished.
        assertTrue(Backend.await(() -> list.isDismiss));
        assertEquals(12, list.dataList.size());
        // Exactly two list requests, for page 1 and page 2; the call after the last page sent
        // none.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/fhl/article/getArticleList")).count());
    }

    @Test
    public void aHeaderFooterListKeepsItsRowsWhenALaterPageHasNoList() throws Exception {
        HeaderFooterBroadcasts list = openHeaderFooterBroadcasts();
        // A page-2 reply without a list field; the 10 rows of page 1 must remain.
        backend.put("/fhl/article/getArticleList", "{\"page\":2,\"limit\":10,\"pages\":2}");
        list.onLoadListener.onLoadMore();
        assertTrue(Backend.await(() -> list.isDismiss));
        assertEquals(10, list.dataList.size());
    }
}
