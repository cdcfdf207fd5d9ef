/*
 * Opens the search screen from home, waits for the hot keywords and taps one. It then checks that
 * the results screen gets that keyword, lists the poem from the search reply, and sends the
 * keyword as kw.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.md.fhl.R;
import com.md.fhl.activity.search.SearchActivity;
import com.md.fhl.activity.search.SearchShiciResultActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home → search: the hot keywords from the backend; a tapped keyword is searched and its poems listed. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aHotKeywordListsItsPoems() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The index reply has one history keyword and two hot ones; only the hot list is checked.
        backend.put("/shici/search/index", "{\"historyKeywordList\":[{\"keyword\":\"明月\"}],"
                + "\"hotKeywordList\":[{\"keyword\":\"春\"},{\"keyword\":\"孟浩然\"}]}");
        backend.put("/shici/search/search", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":8,\"bh\":200008,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\",\"chaodai\":\"唐\",\"yuanwen\":\"春眠不觉晓。\"}]}");

        Poems.signIn();
        Activity main = App.main();
        App.tap(main.findViewById(R.id.search_tv));
        SearchActivity search = App.follow(main);
        assertTrue(Backend.await(() -> search.hotKeywords.size() == 2));

        // Row 1 of the hot list is 孟浩然, laid out and tapped by tapRow.
        Poems.tapRow(search.search_hot_rv, 1);
        SearchShiciResultActivity results = App.follow(search);
        // The tapped keyword reaches the results screen as its keyword field.
        assertEquals("孟浩然", results.keyword);
        assertTrue(Backend.await(() -> results.shiciList.size() == 1));
        assertEquals("春晓", results.shiciList.get(0).timu);
        // The search request sends the keyword as kw.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/shici/search/search").body).contains("\"kw\":\"孟浩然\""));
    }
}
