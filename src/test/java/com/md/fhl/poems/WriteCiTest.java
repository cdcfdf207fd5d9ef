/*
 * Walks the ci writer from the write tab through pattern search, the note screen, the
 * example-pattern screen and the final post. A single canned searchCiPai answer drives both the
 * dropdown and the fields filled from the picked pattern. WriteCiLiPuActivity's result is handed
 * back by hand through receiveResult. The last assertion counts the logged searches to show that
 * writing the picked name back into cipai_et does not search again.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.fhl.IntroActivity;
import com.md.fhl.activity.fhl.WriteCiActivity;
import com.md.fhl.activity.fhl.WriteCiLiPuActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.WriteZuoPinFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.SwczGroupLoader;

/**
 * Write tab → 词 (group 5) → 写词: a ci is refused until a pattern is picked; typing a pattern's name
 * searches and drops down the patterns (CiPuPopuView); the picked one fills the form, its 说明
 * opens in IntroActivity, the ci written beside its 例谱 (WriteCiLiPuActivity) comes back, and the
 * ci is posted with it.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteCiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void postsACiWithItsPattern() throws Exception {
        // The groups are static and kept for the process, so they are reset before the write tab
        // asks for them.
        SwczGroupLoader.loaded = false;
        SwczGroupLoader.groups.clear();
        backend = Backend.start(folder.getRoot());
        backend.put(SwczGroupLoader.URL, "[{\"id\":1,\"name\":\"五言绝句\"},{\"id\":5,\"name\":\"词\"}]");
        // One pattern, id 7; its ciGe, cpDes and liPu are what the later assertions read from the
        // form, the note screen and the example screen.
        backend.put("/fhl/scgl/searchCiPai", "[{\"id\":7,\"ciPai\":\"如梦令\",\"ciPu\":\"仄仄平平仄仄\",\"ciGe\":\"单调三十三字\",\"fenLei\":\"小令\",\"cpDes\":\"又名忆仙姿\",\"cpRule\":\"仄仄平平仄仄<br>平平仄仄平平\",\"liPu\":\"昨夜雨疏风骤<br>浓睡不消残酒\"}]");
        backend.put("/fhl/write/postCi", "\"\"");

        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        App.tap(main.findViewById(R.id.nav_write_tv));
        WriteZuoPinFragment write = (WriteZuoPinFragment) main.fragments.get(2);
        // Both canned groups are listed; row 1 is group 5, which opens WriteCiActivity.
        assertTrue(Backend.await(() -> write.zuoPins.size() == 2));
        Poems.tapRow(write.normal_rv, 1);
        WriteCiActivity ci = App.follow(main);

        ci.shici_title_et.setText("春晓");
        ci.shici_content_et.setText("昨夜雨疏风骤");
        ci.save_sc_tv.performClick();
        // With title and content filled but no pattern loaded, the save is refused with this toast
        // and nothing is posted.
        assertEquals("请加载词谱！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/fhl/write/postCi"));

        ci.cipai_et.setText("如梦");
        // Typing part of a name starts the search; the popup is awaited because the answer comes
        // back asynchronously.
        assertTrue(Backend.await(() -> ci.ciPuPopup.isShowing()));
        ci.ciPuPopup.normal_listview.performItemClick(null, 0, 0);
        // Picking row 0 closes the popup and copies the pattern's ciPai and ciGe into the form.
        assertFalse(ci.ciPuPopup.isShowing());
        assertEquals("如梦令", ci.cipai_et.getText().toString());
        assertEquals("单调三十三字", ci.cige_tv.getText().toString());

        ci.write_intro_tv.performClick();
        IntroActivity intro = App.follow(ci);
        assertEquals("又名忆仙姿", intro.intro_tv.getText().toString());

        // 例谱: the ci written beside the pattern comes back into the form.
        ci.write_ci_lipu_tv.performClick();
        WriteCiLiPuActivity lipu = App.follow(ci);
        // The <br> separators in liPu are shown as line breaks.
        assertEquals("昨夜雨疏风骤\n浓睡不消残酒", lipu.lipu_tv.getText().toString());
        lipu.aptc_content_et.setText("常记溪亭日暮");
        lipu.confirm_tv.performClick();
        assertTrue(lipu.isFinishing());
        // confirm_tv finishes the example screen; receiveResult then gives the writer the result
        // code and intent that screen set, as if it had returned.
        shadowOf(ci).receiveResult(lipu.getIntent(), shadowOf(lipu).getResultCode(), shadowOf(lipu).getResultIntent());
        assertEquals("常记溪亭日暮", ci.shici_content_et.getText().toString());

        ci.save_sc_tv.performClick();
        assertTrue(Backend.await(() -> ci.shici_title_et.getText().length() == 0));
        String body = AESCryptor.decrypt(backend.lastRequest("/fhl/write/postCi").body);
        // cipaiId and groupId appear as bare numbers in the body, 7 from the picked pattern and 5
        // from the tapped group.
        assertTrue(body, body.contains("\"cipaiId\":7") && body.contains("\"groupId\":5") && body.contains("\"timu\":\"春晓\""));
        // Exactly one search was logged, so filling cipai_et with the picked name did not start
        // another.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.endsWith("searchCiPai")).count());
    }
}
