/*
 * Guesses a lantern riddle from the main screen, once wrong and once right, after checking its
 * hidden cells and a hint. The lanterns screen lists as many lanterns as the count answer gives
 * (4). Tapping any of them loads the single riddle served by getDengmi: 床前明月 with only 床 shown.
 * The guess answer is replaced before each attempt, so the screen's reaction depends only on
 * isRight and msg. A wrong answer keeps the screen open and a right one finishes it. cells reads
 * the grid's displayed texts joined by |, so hidden and revealed characters can be compared as one
 * string.
 */
package com.md.fhl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.action.DengMiActivity;
import com.md.fhl.activity.action.GuessDengActivity;
import com.md.fhl.backend.BackendStandIn;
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

/** Lantern riddles: the main screen's lantern opens the lanterns; one is guessed wrong, then right. */
@RunWith(RobolectricTestRunner.class)
public class RiddlesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aWrongGuessKeepsTheRiddleAndARightOneClosesIt() throws Exception {
        backend.put("/fhl/app/getAppParams", "{\"showDengmi\":true}");
        // A count of 4 makes the lanterns list show 4 items, awaited below.
        backend.put("/fhl/action/getDengmiCount", "{\"count\":4}");
        // The riddle id 5 and four cells, only the first shown; the guess screen shows exactly
        // these.
        backend.put("/fhl/action/getDengmi", "{\"id\":5,\"list\":[{\"show\":true,\"text\":\"床\"},"
                + "{\"show\":false,\"text\":\"前\"},{\"show\":false,\"text\":\"明\"},{\"show\":false,\"text\":\"月\"}]}");
        MainActivity main = Home.main();
        assertTrue(Backend.await(() -> main.drag_float_btn.getVisibility() == View.VISIBLE));
        App.tap(main.drag_float_btn);
        DengMiActivity lanterns = App.follow(main);
        assertTrue(Backend.await(() -> lanterns.adapter.getItemCount() == 4));

        // Row 2 is an arbitrary lantern; every one opens the same served riddle.
        GuessDengActivity guess = Home.tapRow(lanterns, lanterns.recycler_view, 2);
        assertTrue(Backend.await(() -> guess.adapter.getItemCount() == 4));
        assertEquals(5L, (long) guess.dengmi.id);
        assertEquals("床|||", cells(guess));   // the hidden characters can't be read
        guess.tishi_btn.performClick();
        assertEquals("床|前||", cells(guess));   // a hint reveals the first hidden one

        backend.put("/fhl/action/guess", "{\"isRight\":false,\"msg\":\"猜错了\"}");
        guess.input_shiju_et.setText("床前月光");
        // write_right_tv submits the guess; the msg of the answer becomes the toast.
        guess.write_right_tv.performClick();
        assertTrue(Backend.await(() -> "猜错了".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(guess.isFinishing());

        backend.put("/fhl/action/guess", "{\"isRight\":true,\"msg\":\"猜对了\"}");
        guess.input_shiju_et.setText("床前明月光");
        // guadeng_btn submits too; with isRight true the screen finishes.
        guess.guadeng_btn.performClick();
        assertTrue(Backend.await(() -> "猜对了".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(guess.isFinishing());
    }

    /** The cells' texts as shown, joined by |. */
    private static String cells(GuessDengActivity guess) {
        // Layout makes the view holders exist so each cell's text can be read.
        guess.recycler_view.measure(0, 0);
        guess.recycler_view.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < guess.adapter.getItemCount(); i++) {
            View cell = guess.recycler_view.findViewHolderForAdapterPosition(i).itemView;
            // A | goes before every cell but the first: texts 床, "", "", "" give 床|||.
            shown.append(i == 0 ? "" : "|").append(((TextView) cell.findViewById(R.id.grid_text_tv)).getText());
        }
        return shown.toString();
    }
}
