/*
 * Opens a poem's detail from history and goes to the share editor. There it edits the title and
 * text and picks the portrait template. The share card is checked for the edited values and for a
 * vertical first line. The share button is checked through the intent it starts and the bitmap
 * left in ShareSheetHelper.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.shici.PreShareShiciActivity;
import com.md.fhl.activity.shici.ShareShiciActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.views.DayShiciViewPortrait;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShareSheetHelper;

/** A poem's share card: edit the text, pick a template, the card shows it and is shared as an image. */
@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void editsAndSharesTheCard() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Only the history row is needed here; the full text comes from the detail reply below.
        backend.put("/fhl/game/getShiciHistory", "{\"page\":1,\"pages\":1,\"limit\":10,\"list\":[{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\"}]}");
        // yuanwen holds four clauses, and the card is later given only the first two.
        backend.put("/fhl/gsc/getShiDetail", "{\"id\":7,\"bh\":200007,\"timu\":\"静夜思\",\"zuozhe\":\"李白\",\"chaodai\":\"唐\","
                + "\"yuanwen\":\"床前明月光，疑是地上霜。举头望明月，低头思故乡。\"}");

        Poems.signIn();
        ShiciDetailActivity detail = Poems.poemFromHistory();
        assertTrue(Backend.await(() -> detail.shici != null));

        detail.findViewById(R.id.iv_share).performClick();
        PreShareShiciActivity edit = App.follow(detail);
        // The title field starts out as the poem's timu.
        assertEquals("静夜思", edit.shici_title_et.getText().toString());
        edit.shici_title_et.setText("李白·静夜思");
        // The edited text keeps two clauses, split by a full-width comma.
        edit.shici_content_et.setText("床前明月光，疑是地上霜。");
        edit.moban_rg.check(R.id.shici_moban2_rb); // the second template: the portrait card
        edit.share_shici_tv.performClick();

        ShareShiciActivity card = App.follow(edit);
        assertEquals("李白·静夜思", card.shareParam.timu);
        // The card carries the edited title and a timuArrar of two entries.
        assertEquals(2, card.shareParam.timuArrar.length);
        // The portrait template puts a DayShiciViewPortrait as the container's first child.
        assertTrue(card.shici_containt_layout.getChildAt(0) instanceof DayShiciViewPortrait);
        TextView line = (TextView) ((DayShiciViewPortrait) card.shici_containt_layout.getChildAt(0)).recycler_view.getChildAt(0);
        assertTrue(line.getWidth() <= line.getLineHeight());   // a line reads down, one character wide

        card.share_iv.performClick();
        // The share intent targets ShareSheetHelper.SHARE_ACTIVITY, and the card's image is left
        // in its static shareBitmap.
        Intent share = shadowOf(card).getNextStartedActivity();
        assertEquals(ShareSheetHelper.SHARE_ACTIVITY, share.getComponent().getClassName());
        assertNotNull(ShareSheetHelper.shareBitmap);
    }
}
