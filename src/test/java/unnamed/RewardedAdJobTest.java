package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.fragment.TikuFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.tools.ClickTools;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rewarded ad that the question bank asks for after a wrong answer, from the start (me tab →
 * 答题): no ad is there, and the screen goes on to the next question as its code says.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
        UserManager.mUserInfo = null;
    }

    private static TikuFragment page(TikuActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TikuFragment && ((TikuFragment) f).position == position) {
                return (TikuFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aWrongAnswerAsksForTheAdAndWithoutOneTheNextQuestionComes() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/tiku/getTiku", "["
                + "{\"id\":1,\"question\":\"床前明月光的作者\",\"optionA\":\"杜甫\",\"optionB\":\"李白\",\"optionC\":\"王维\",\"optionD\":\"白居易\",\"answer\":2},"
                + "{\"id\":2,\"question\":\"春眠不觉晓的下一句\",\"optionA\":\"处处闻啼鸟\",\"optionB\":\"夜来风雨声\",\"optionC\":\"花落知多少\",\"optionD\":\"疑是地上霜\",\"answer\":1}]");
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok\"}", UserInfo.class);
        UserManager.mAppParam = null;   // no app parameters yet (an earlier test's stay in the static): ads shown

        Activity main = App.main();
        App.tap(main.findViewById(R.id.nav_my_tv));
        main.findViewById(R.id.my_dati_tv).performClick();
        TikuActivity bank = App.follow(main);
        assertTrue(Backend.await(() -> page(bank, 0) != null && page(bank, 0).getView() != null));

        ClickTools.lastClickTime = 0;
        App.tap(page(bank, 0).getView().findViewById(R.id.option_a_layout));   // 杜甫: wrong
        assertEquals("错1题", ((TextView) bank.findViewById(R.id.wrong_count_tv)).getText().toString());
        Dialog adDialog = ShadowDialog.getLatestDialog();
        assertTrue(adDialog.isShowing());

        // The user taps 看广告: the code asks for an ad at its random chance and, with no ad there
        // (SwipeAdController answers onError), or without asking, moves on to the next question.
        adDialog.findViewById(R.id.ad_tv).performClick();
        assertTrue(Backend.await(() -> "第2题".equals(((TextView) bank.findViewById(R.id.ti_index_tv)).getText().toString())));
        assertFalse(adDialog.isShowing());
        assertFalse(bank.isFinishing());
    }
}
