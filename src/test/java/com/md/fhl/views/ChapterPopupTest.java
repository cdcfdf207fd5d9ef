package com.md.fhl.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.md.fhl.R;
import com.md.fhl.activity.gxjd.GxjdDetailActivity;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.bean.gxjd.GxjdDetail;
import com.md.fhl.localDb.Local;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.DbTools;
import com.md.fhl.tools.GxjdTools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chapter popup of views/popu (PzSelectPopuView) in a classic's text (三字经, opened by the
 * intent that the listen list builds): 选择 opens it on the chapters, a picked chapter is shown and
 * the popup closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterPopupTest {

    @Test
    public void aPickedChapterIsShownAndThePopupCloses() throws Exception {
        DbTools.shiciDb = DbTools.gxjdDb = DbTools.zidianDb = null;
        Activity main = App.main();
        assertTrue(Backend.await(() -> DbTools.gxjdDb != null));
        // the packed database holds one chapter of 三字经; the popup is offered from two on
        DbTools.gxjdDb.execSQL("INSERT INTO gxjd_detail (bh, group_bh, name, zhangjie) VALUES (?, ?, ?, ?)",
                new Object[] {610002, GxjdTools.SZJ, "三字经", "苟不教"});
        DbTools.gxjdDb.execSQL("INSERT INTO gxjd_content_610000 (bh, zi, py) VALUES (?, ?, ?)", new Object[] {610002, "苟", "gǒu"});
        List<GxjdDetail> chapters = Local.getInstance().getGxjdDetailByGroup(GxjdTools.SZJ);
        Listen listen = new Listen();
        listen.name = "三字经";
        listen.typeBh = GxjdTools.SZJ;
        listen.bh = chapters.get(0).bh;
        listen.showText = true;
        GxjdDetailActivity.start(main, listen);
        GxjdDetailActivity text = App.follow(main);

        assertEquals(View.VISIBLE, text.findViewById(R.id.select_button).getVisibility());
        text.findViewById(R.id.select_button).performClick();
        assertTrue(text.selectPopup.isShowing());
        ListView rows = text.selectPopup.normal_listview;
        assertEquals(chapters.size(), rows.getAdapter().getCount() - 1);   // the chapters and the list's footer
        rows.performItemClick(null, 1, 1);
        assertEquals(chapters.get(1).zhangjie, text.titleView.getText().toString());
        assertEquals(chapters.get(1).bh, text.currentDetail.bh);
        assertFalse(text.selectPopup.isShowing());
    }
}
