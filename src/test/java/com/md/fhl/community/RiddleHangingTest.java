/*
 * Hangs a line as a lantern riddle and shows the riddle setters' ranking, both reached from the
 * main screen's floating lantern button. setUp puts the app parameters with showDengmi true and a
 * zero lantern count, which the main screen needs before it shows that button. The hanging test
 * steps through the screen's refusals in order: no line given, then a line with nothing hidden. It
 * then hides one character and checks the encrypted request after the success toast. The ranking
 * test reads the first row of the ranking's first fragment once its data has come.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.action.DengMiActivity;
import com.md.fhl.activity.action.GuaDengActivity;
import com.md.fhl.activity.action.RankDengmiActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.DengmiPhbFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Lantern riddles: a line is hung as a riddle (some characters hidden, not none or all); the ranking shows. */
@RunWith(RobolectricTestRunner.class)
public class RiddleHangingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
        // showDengmi true is what lets the floating lantern button become visible on the main
        // screen.
        backend.put("/fhl/app/getAppParams", "{\"showDengmi\":true}");
        backend.put("/fhl/action/getDengmiCount", "{\"count\":0}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the lanterns screen from the main screen; the button appears only after the app
     * parameters arrive, so it is awaited before the tap.
     */
    private DengMiActivity lanterns() throws Exception {
        MainActivity main = Home.main();
        assertTrue(Backend.await(() -> main.drag_float_btn.getVisibility() == View.VISIBLE));
        App.tap(main.drag_float_btn);
        return App.follow(main);
    }

    @Test
    public void aLineIsHungWithSomeCharactersHidden() throws Exception {
        backend.put("/fhl/action/guadeng", "\"\"");
        DengMiActivity lanterns = lanterns();
        // The right-hand title action opens the hanging screen.
        lanterns.dengmi_right_tv.performClick();
        GuaDengActivity hang = App.follow(lanterns);

        hang.guadeng_btn.performClick();
        assertEquals("请出题", ShadowToast.getTextOfLatestToast());
        hang.input_shiju_et.setText("床前明月光");
        // Confirming the typed line splits it into one cell per character: 床前明月光 gives 5.
        hang.write_right_tv.performClick();
        assertEquals(5, hang.adapter.getItemCount());
        hang.guadeng_btn.performClick();
        assertEquals("请设置需要隐藏的字", ShadowToast.getTextOfLatestToast());

        // Without a measure and layout pass the recycler view has no view holders to click.
        hang.recycler_view.measure(0, 0);
        hang.recycler_view.layout(0, 0, 1080, 1920);
        hang.recycler_view.findViewHolderForAdapterPosition(2).itemView.performClick();   // hides 明
        hang.guadeng_btn.performClick();
        assertTrue(Backend.await(() -> "挂灯成功!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(hang.isFinishing());
        // The request body is decrypted by Home.sent before it is checked.
        String sent = Home.sent(backend, "/fhl/action/guadeng");
        // The line is sent whole, and a false appears for the hidden character.
        assertTrue(sent, sent.contains("\"shiju\":\"床前明月光\"") && sent.contains("false"));
        // Cell 1 (前) stays shown and cell 2 (明) is hidden, matching the click above.
        assertTrue(hang.textList.get(1).show && !hang.textList.get(2).show);
    }

    @Test
    public void theRankingListsTheRiddleSetters() throws Exception {
        // One setter, nickname 孟, who set 6 riddles.
        backend.put("/fhl/action/getRank", "[{\"id\":1,\"userVo\":{\"id\":3,\"nickname\":\"孟\"},\"userTitle\":\"秀才\",\"chutiCount\":6}]");
        DengMiActivity lanterns = lanterns();
        lanterns.dengmi_phb_tv.performClick();
        RankDengmiActivity ranking = App.follow(lanterns);
        // The ranking's first fragment is the setters' list.
        DengmiPhbFragment setters = (DengmiPhbFragment) ranking.fragments.get(0);
        assertTrue(Backend.await(() -> setters.mList.size() == 1));
        setters.recycler_view.getRecyclerView().measure(0, 0);
        setters.recycler_view.getRecyclerView().layout(0, 0, 1080, 1920);
        View row = setters.recycler_view.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // The row title joins the rank number 1 and the nickname from userVo as "1. 孟".
        assertEquals("1. 孟", ((TextView) row.findViewById(R.id.row_title_tv)).getText().toString());
    }
}
