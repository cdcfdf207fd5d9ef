/*
 * Follows two home-screen entries, fhzx_more_tv into ArticleActivity and broadcast_rl into
 * WebListActivity, both served by one backend answer for /fhl/article/getArticleList. tapFirst
 * waits until the screen's BaseListFragment holds the one article, checks in the decrypted request
 * body which flag the screen sent (0 for the first screen, 3 for the second), taps the row and
 * returns the url extra of the page that opens.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.ArticleActivity;
import com.md.fhl.activity.fhl.WebListActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home → 飞花资讯 more, and home → 实时播报: the article lists of their flag; a tapped article opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the first BaseListFragment among the activity's fragments, or null if there is none,
     * in which case the wait in tapFirst throws on list.mList.
     */
    private static BaseListFragment<?> page(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseListFragment) {
                return (BaseListFragment<?>) f;
            }
        }
        return null;
    }

    private String tapFirst(FragmentActivity screen, String flag) throws Exception {
        BaseListFragment<?> list = page(screen);
        assertTrue(Backend.await(() -> list.mList.size() == 1));
        // The request body is encrypted, so it is decrypted before searching for the text
        // "flag":"0" or "flag":"3"; lastRequest gives the latest call, so the second check sees
        // the broadcast screen's request.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/article/getArticleList").body).contains("\"flag\":\"" + flag + "\""));
        Poems.tapRow(list.recycler_view.getRecyclerView(), 0);
        // The article page is started from the list screen, so its intent is read from that
        // screen's shadow and not from the main activity's.
        Intent page = shadowOf(screen).getNextStartedActivity();
        return page.getStringExtra("url");
    }

    @Test
    public void listsArticlesOfTheirFlagAndOpensOne() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/article/getArticleList", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":\"1\",\"title\":\"诗会开幕\",\"htmlUrl\":\"http://example.org/a1.html\",\"imgUrl\":[]}]}");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.homeFragment.fhzx_more_tv);
        ArticleActivity news = App.follow(main);
        assertEquals("http://example.org/a1.html", tapFirst(news, "0"));

        App.tap(main.homeFragment.broadcast_rl);
        WebListActivity broadcast = App.follow(main);
        // Both screens get the same backend answer, so only the flag in the request tells their
        // lists apart.
        assertEquals("http://example.org/a1.html", tapFirst(broadcast, "3"));
    }
}
