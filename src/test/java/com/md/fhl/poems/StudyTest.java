/*
 * Runs the study screen end to end under Robolectric. A backend started in the per-test temporary
 * folder is given a one-entry article list before sign-in and the main screen start, so the list
 * request finds its answer. The test taps the big home grid into StudyActivity, waits for that
 * screen's first page to fill, then taps the entry and checks the page it opens. tearDown stops
 * the backend after each test.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.StudyActivity;
import com.md.fhl.activity.fhl.WebViewActivity2;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home grid → 学习: the documents from the backend; a tapped one opens as an article page. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheDocumentsAndOpensOne() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/article/getArticleList", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":\"5\",\"title\":\"格律入门\",\"htmlUrl\":\"http://127.0.0.1/a/5.html\",\"imgUrl\":[]}]}");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        // Index 2 picks the third tile of the big grid, 学习; reordering the home grid moves the
        // tile off this index.
        Poems.tapRow(main.homeFragment.home_type_big_rv, 2);
        StudyActivity study = App.follow(main);
        BaseListFragment<?> docs = (BaseListFragment<?>) study.fragments.get(0);
        // The list fills asynchronously, so the size is polled rather than read at once; one row
        // matches the single entry in the canned list.
        assertTrue(Backend.await(() -> docs.mList.size() == 1));

        Poems.tapRow(docs.recycler_view.getRecyclerView(), 0);
        WebViewActivity2 page = App.follow(study);
        // Only the list endpoint is given an answer, so the page's url and title are expected to
        // match that entry's htmlUrl and title.
        assertEquals("http://127.0.0.1/a/5.html", page.url);
        assertEquals("格律入门", page.articleTitle);
    }
}
