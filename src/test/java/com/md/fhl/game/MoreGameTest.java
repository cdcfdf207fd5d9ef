package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.game.ChangeLpActivity;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.game.MoreGameActivity;
import com.md.fhl.activity.game.RenJiHuikanActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.testing.Backend;
import com.md.fhl.views.popu.ChangeLpPopuView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * More games, from the game hall's right button: the page against the machine lists the backend's
 * groups; a tap opens the rotating keyword game, whose keyword moves on with each line given, and
 * whose result opens the review of the lines.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void machineGamesAreListedAndATapOpensTheRotatingKeywordGame() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getGameList", Hall.GROUPS);
        backend.put("/fhl/game/onGameSelect", "{}");
        FhlActivity hall = Hall.open();
        assertTrue(Backend.await(() -> hall.fhl_gridview.getChildCount() > 0));
        backend.put("/fhl/game/getGameList", "[{\"id\":21,\"name\":\"轮换令\",\"gameType\":1},{\"id\":22,\"name\":\"双字令\",\"gameType\":1,\"lps\":[\"花\",\"月\"]}]");
        hall.right_normal_tv.performClick();
        MoreGameActivity more = Hall.next(hall);
        BaseListFragment<GameGroup> machine = (BaseListFragment<GameGroup>) more.fragments.get(0);
        assertTrue(Backend.await(() -> machine.mList.size() == 2));

        assertEquals("人机", more.topbar_rank_day_tv.getText().toString());
        assertEquals("人人", more.topbar_rank_week_tv.getText().toString());
        assertEquals("轮换令", machine.mList.get(0).name);

        machine.mBaseAdapter.mOnItemClickListener.onItemClick(1);
        ChangeLpActivity game = Hall.next(more);
        TextView keyword = game.findViewById(R.id.lp_text);
        assertTrue(Backend.await(() -> "花".equals(keyword.getText().toString())));
        // five seconds before the input opens
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, game.findViewById(R.id.add_layout).getVisibility());

        // a line with 花 passes and the keyword moves on to 月
        backend.put("/fhl/game/getFhlByShiJu", "{\"isWhole\":true,\"fhl\":{\"id\":301,\"timu\":\"月下独酌\",\"zuozhe\":\"李白\","
                + "\"yuanwen\":\"花间一壶酒，独酌无相亲。举杯邀明月，对影成三人。\"}}");
        say(game, "花间一壶酒独酌无相亲");
        assertTrue(Backend.await(() -> "月".equals(keyword.getText().toString())));
        TextView passed = game.findViewById(R.id.pass_count_text);
        assertEquals("合格:1", passed.getText().toString());
        // a line without 月 does not pass; the keyword is 花 again
        backend.put("/fhl/game/getFhlByShiJu", "{\"isWhole\":true,\"fhl\":{\"id\":102,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\","
                + "\"yuanwen\":\"春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。\"}}");
        say(game, "春眠不觉晓处处闻啼鸟");
        assertTrue(Backend.await(() -> "花".equals(keyword.getText().toString())));
        assertEquals("合格:1", passed.getText().toString());

        // ending the round closes the input; the result, once saved, drops its loading line; its
        // review lists the two lines under the keywords
        backend.put("/fhl/game/saveShiciHistory", "{}");
        game.findViewById(R.id.end_text).performClick();
        assertEquals(false, game.findViewById(R.id.add_input).isEnabled());
        ChangeLpPopuView result = (ChangeLpPopuView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/game/saveShiciHistory") != null
                && result.pk_loading_layout.getVisibility() == View.GONE));
        Hall.popupText(game, R.id.renji_huikan_btn).performClick();
        RenJiHuikanActivity review = Hall.next(game);
        ListView lines = review.findViewById(R.id.list_view);
        assertEquals(2, lines.getAdapter().getCount() - 1);   // the footer besides the rows
    }

    private static void say(ChangeLpActivity game, String line) {
        ((EditText) game.findViewById(R.id.add_input)).setText(line);
        game.findViewById(R.id.add_fhl).performClick();
    }
}
