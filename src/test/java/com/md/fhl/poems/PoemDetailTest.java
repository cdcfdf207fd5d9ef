/*
 * Drives the poem detail screen that is opened from the Me page's history, with replies put on the
 * backend per path. The first test collects the poem and reads it aloud. It then opens the
 * comments, refuses a blank one and sends a written one. Each request is checked by decrypting its
 * body. The second test registers no detail reply, so the poem never loads, and it checks that
 * reading aloud leaves the player bar hidden.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.activity.shici.ShiciCommentActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.ShiciCommentFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.AESCryptor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.ApiConfig;

/**
 * Me → 诗词记录 → a poem: collect it, read it aloud (its audio by its bh), and its comments (listed
 * from the backend; a blank one is refused, a written one is sent for the poem); reading aloud
 * before the poem has come plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PoemDetailTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void collectsReadsAloudAndComments() throws Exception {
        backend = Backend.start(folder.getRoot());
        // One JSON object serves as both the history row and the detail reply, so id 7 and bh
        // 200007 agree everywhere.
        String poem = "{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\",\"zuozhe\":\"李白\",\"chaodai\":\"唐\",\"yuanwen\":\"床前明月光。\"}";
        backend.put("/fhl/game/getShiciHistory", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[" + poem + "]}");
        backend.put("/fhl/gsc/getShiDetail", poem);
        backend.put("/fhl/collect/addOrDelGsc", "{\"msg\":\"收藏成功\",\"canceled\":false}");
        // The listed comment's zuopinId is 7, the poem's id, not its bh.
        backend.put("/fhl/shici/comment/list", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":["
                + "{\"id\":1,\"zuopinId\":7,\"userId\":2,\"nickname\":\"杜甫\",\"content\":\"好诗\"}]}");
        // An empty object is enough, since only the arrival of the request is checked.
        backend.put("/fhl/shici/comment/add", "{}");

        Poems.signIn();
        ShiciDetailActivity detail = Poems.poemFromHistory();
        // shici is set only from the getShiDetail reply, so the clicks below act on a loaded poem.
        assertTrue(Backend.await(() -> detail.shici != null));

        detail.collectButton.performClick();
        assertTrue(Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // shiciBh is sent as a bare number, unlike the quoted ids in the comment request.
        assertTrue(AESCryptor.decrypt(backend.lastRequest("/fhl/collect/addOrDelGsc").body).contains("\"shiciBh\":200007"));

        // Robolectric's media player needs media info for any data source it is given, so the
        // bh-based audio URL is registered with a 60000 ms duration before the click.
        DataSource audio = DataSource.toDataSource(ApiConfig.getAudioUrl("200007"));
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(60000, 0));
        // ll_title_word1 is the read-aloud control: it shows the bar and sets the player's source
        // to that URL.
        detail.findViewById(R.id.ll_title_word1).performClick();
        assertEquals(View.VISIBLE, detail.playerBar.getVisibility());
        assertEquals(audio, shadowOf(detail.audioPlayer.player).getDataSource());

        detail.findViewById(R.id.detail_footbar_layout).performClick();
        ShiciCommentActivity comments = App.follow(detail);
        ShiciCommentFragment page = null;
        // The loop keeps the last fragment, and every fragment is cast, so any one that is not a
        // ShiciCommentFragment fails the test.
        for (Fragment f : comments.getSupportFragmentManager().getFragments()) {
            page = (ShiciCommentFragment) f;
        }
        // Copied to an effectively final local because the lambda below cannot capture page, which
        // the loop reassigns.
        ShiciCommentFragment list = page;
        assertTrue(Backend.await(() -> list.mList.size() == 1));
        assertEquals("好诗", list.mList.get(0).content);

        // Whitespace-only text counts as blank and is refused with the 请输入内容! toast.
        list.comment_content_et.setText("  ");
        list.comment_send_tv.performClick();
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        list.comment_content_et.setText("明月");
        list.comment_send_tv.performClick();
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/shici/comment/add") != null));
        String sent = AESCryptor.decrypt(backend.lastRequest("/fhl/shici/comment/add").body);
        // zuopinId goes out as the string "7", the poem's id.
        assertTrue(sent, sent.contains("\"content\":\"明月\"") && sent.contains("\"zuopinId\":\"7\""));
    }

    @Test
    public void readingAloudBeforeThePoemHasComeWaitsForIt() throws Exception {
        backend = Backend.start(folder.getRoot());   // no /fhl/gsc/getShiDetail: the poem does not come
        backend.put("/fhl/game/getShiciHistory", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\"}]}");
        Poems.signIn();
        ShiciDetailActivity detail = Poems.poemFromHistory();
        // Waiting for the detail request means the click below comes after the screen has asked
        // for the poem, while no reply can arrive.
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/gsc/getShiDetail") != null));

        detail.findViewById(R.id.ll_title_word1).performClick();
        // The player bar stays GONE, because the click plays nothing while shici is still missing.
        assertEquals(View.GONE, detail.playerBar.getVisibility());
    }
}
