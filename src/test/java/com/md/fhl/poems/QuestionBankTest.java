/*
 * Drives the question bank opened from the main screen's unfold button, with two questions from
 * the backend. The test waits until both pager pages exist. It then presses an option on each and
 * reads the right count, wrong count and index labels from the activity. Options are pressed with
 * a raw touch-down event, and the click guard's timestamp is zeroed before each press.
 */
package com.md.fhl.poems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.testing.App;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.TikuFragment;
import com.md.fhl.tools.ClickTools;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's unfold button → 答题, the question bank: the questions from the backend; a right answer counts and moves on, a wrong one counts. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Finds the pager fragment whose position field matches. It returns null until that page has
     * been created, which the wait below depends on.
     */
    private TikuFragment page(TikuActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TikuFragment && ((TikuFragment) f).position == position) {
                return (TikuFragment) f;
            }
        }
        return null;
    }

    private void press(View option) {
        // Zeroed before every press, so ClickTools sees no recent click.
        ClickTools.lastClickTime = 0;
        long now = SystemClock.uptimeMillis();
        // Each option gets a single ACTION_DOWN touch at (1,1), not performClick, and no ACTION_UP
        // follows.
        option.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void countsRightAndWrongAnswers() throws Exception {
        backend = Backend.start(folder.getRoot());
        // answer is a 1-based option number: 2 picks optionB (李白) and 1 picks optionA.
        backend.put("/fhl/tiku/getTiku", "["
                + "{\"id\":1,\"question\":\"床前明月光的作者\",\"optionA\":\"杜甫\",\"optionB\":\"李白\",\"optionC\":\"王维\",\"optionD\":\"白居易\",\"answer\":2},"
                + "{\"id\":2,\"question\":\"春眠不觉晓的下一句\",\"optionA\":\"处处闻啼鸟\",\"optionB\":\"夜来风雨声\",\"optionC\":\"花落知多少\",\"optionD\":\"疑是地上霜\",\"answer\":1}]");
        Poems.signIn();
        MainActivity main = (MainActivity) App.main();
        // The main button unfolds the extra buttons; element 1 is the one that starts
        // TikuActivity.
        main.unfoldButton.mainButton.performClick();
        main.unfoldButton.elements.get(1).performClick();
        TikuActivity activity = App.follow(main);
        // Page 1 is awaited together with page 0's view, because the second question is pressed
        // later with no further wait.
        assertTrue(Backend.await(() -> page(activity, 1) != null && page(activity, 0).getView() != null));

        TikuFragment first = page(activity, 0);
        assertEquals("李白", ((TextView) first.getView().findViewById(R.id.answer2_tv)).getText().toString());
        // B matches answer 2, so the right count becomes 对1题 and the index moves to 第2题.
        press(first.getView().findViewById(R.id.option_b_layout));
        assertEquals("对1题", ((TextView) activity.findViewById(R.id.right_count_tv)).getText().toString());
        assertEquals("第2题", ((TextView) activity.findViewById(R.id.ti_index_tv)).getText().toString());

        TikuFragment second = page(activity, 1);
        // C is not answer 1, so the wrong count becomes 错1题.
        press(second.getView().findViewById(R.id.option_c_layout));
        assertEquals("错1题", ((TextView) activity.findViewById(R.id.wrong_count_tv)).getText().toString());
    }
}
