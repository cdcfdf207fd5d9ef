package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.game.ScjlPkActivity;
import com.md.fhl.activity.game.ScjlRenJiActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Poem chain against the machine, from the game hall: the player's line must start with the last
 * word of the line before, the machine answers from the poem data, and when the machine has no
 * answer the game ends and the result shows who won.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineChainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    private static final String DENG_GAO = "{\"id\":201,\"timu\":\"登高\",\"zuozhe\":\"杜甫\","
            + "\"yuanwen\":\"风急天高猿啸哀，渚清沙白鸟飞回。\"}";
    private static final String XIE_TING = "{\"id\":202,\"timu\":\"谢亭送别\",\"zuozhe\":\"许浑\","
            + "\"yuanwen\":\"劳歌一曲解行舟，红叶青山水急流。\"}";

    /** The machine chain game from the hall, started with WORD. */
    private ScjlRenJiActivity startWith(String word) throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getGameList", Hall.GROUPS);
        backend.put("/fhl/game/onGameSelect", "{}");
        ScjlRenJiActivity game = Hall.play(Hall.open(), "诗词接龙");
        ((EditText) game.findViewById(R.id.input_edt)).setText(word);
        game.findViewById(R.id.bt_start).performClick();
        // the input is open before the start too: the round has started when its title shows the word
        TextView title = game.findViewById(R.id.game_title);
        assertTrue(Backend.await(() -> word.equals(title.getText().toString())));
        return game;
    }

    private void answer(ScjlRenJiActivity game, String line, String poem, int rows) {
        backend.put("/fhl/game/getFhlByShiJu", "{\"isWhole\":true,\"fhl\":" + poem + "}");
        ((EditText) game.findViewById(R.id.answer_edit)).setText(line);
        game.findViewById(R.id.send_button).performClick();
        ListView chat = game.findViewById(R.id.chat_list);
        // header and footer besides the rows
        assertTrue(Backend.await(() -> chat.getAdapter().getCount() == rows + 2));
    }

    @Test
    public void theMachineAnswersThePlayerChainsAndWinsWhenTheMachineHasNoLine() throws Exception {
        ScjlRenJiActivity game = startWith("春风");

        // the machine's line starts with the player's last word (哀)
        backend.put("/fhl/game/getScjl", "{\"shiju\":\"哀哀父母生我劬劳\",\"fhl\":{\"netId\":203,\"timu\":\"蓼莪\",\"yuanwen\":\"哀哀父母，生我劬劳。\"}}");
        answer(game, "风急天高猿啸哀", DENG_GAO, 2);
        ListView chat = game.findViewById(R.id.chat_list);
        assertEquals("哀哀父母生我劬劳", ((com.md.fhl.bean.game.ScjlInfo) chat.getAdapter().getItem(2)).shiju);

        // the player goes on from 劳; the machine now has nothing: the game ends three seconds later
        backend.putReply("/fhl/game/getScjl", "{\"error_code\":404,\"error_msg\":\"none\"}");
        answer(game, "劳歌一曲解行舟", XIE_TING, 3);
        View input = game.findViewById(R.id.answer_edit);
        assertTrue(Backend.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !input.isEnabled();
        }));
        // two lines that passed against one of the machine's: the player has won
        assertEquals(game.getString(R.string.scjl_share),
                Hall.popupText(game, R.id.renji_result_huihe_tv).getText().toString());
    }

    @Test
    public void theStartLineGivenBackOnTheFirstTurnIsARepeat() throws Exception {
        ScjlRenJiActivity game = startWith("行行重行行");

        // it ends on the word it starts with, so only the repeat rule refuses it
        answer(game, "行行重行行", "{\"id\":204,\"timu\":\"行行重行行\",\"zuozhe\":\"佚名\","
                + "\"yuanwen\":\"行行重行行，与君生别离。\"}", 1);
        com.md.fhl.bean.game.ScjlInfo row = (com.md.fhl.bean.game.ScjlInfo)
                ((ListView) game.findViewById(R.id.chat_list)).getAdapter().getItem(1);
        assertTrue(row.isRepet);
        assertFalse(row.isHege);
    }

    @Test
    public void theSixthLineThatFailsOffersTheRevive() throws Exception {
        ScjlRenJiActivity game = startWith("春风");

        // the first line passes; said again it is a repeat and fails: five times the machine
        // answers, the sixth failure ends the game
        backend.put("/fhl/game/getScjl", "{\"shiju\":\"哀哀父母生我劬劳\",\"fhl\":{\"netId\":203,\"timu\":\"蓼莪\",\"yuanwen\":\"哀哀父母，生我劬劳。\"}}");
        for (int i = 1; i <= 6; i++) {
            answer(game, "劳歌一曲解行舟", XIE_TING, 2 * i);
        }
        answer(game, "劳歌一曲解行舟", XIE_TING, 13);
        assertEquals("不合格太多，游戏结束，休闲一下可以复活，是否复活？",
                Hall.popupText(game, R.id.alpha_title).getText().toString());
    }

    @Test
    public void timedChainEndsWhenTheTimeRunsOutAndATieIsTheMachines() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getGameList", "[{\"id\":9,\"name\":\"限时接龙\",\"groupId\":1,\"groupName\":\"人机\"}]");
        backend.put("/fhl/game/onGameSelect", "{}");
        ScjlPkActivity game = Hall.play(Hall.open(), "限时接龙");
        ((EditText) game.findViewById(R.id.nameInput)).setText("春风");
        ((EditText) game.findViewById(R.id.levelInput)).setText("1");
        game.findViewById(R.id.confirmButton).performClick();
        View input = game.findViewById(R.id.answerInput);
        TextView title = game.findViewById(R.id.topTitle);
        assertTrue(Backend.await(() -> "春风".equals(title.getText().toString())));

        // the player's line passes; the machine chains on from 哀 within five seconds
        backend.put("/fhl/game/getFhlByShiJu", "{\"isWhole\":true,\"fhl\":" + DENG_GAO + "}");
        backend.put("/fhl/game/getScjl", "{\"shiju\":\"哀哀父母生我劬劳\",\"fhl\":{\"netId\":203,\"timu\":\"蓼莪\",\"yuanwen\":\"哀哀父母，生我劬劳。\"}}");
        ((EditText) input).setText("风急天高猿啸哀");
        game.findViewById(R.id.submitButton).performClick();
        ListView rows = game.findViewById(R.id.scjllist);
        assertTrue(Backend.await(() -> {
            LockSupport.parkNanos(20_000_000);   // the game's clock goes on no faster than 10 times the backend's
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2;
        }));
        assertTrue(input.isEnabled());
        // a minute later without a line the time is out: one line each, the machine wins
        ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
        assertFalse(input.isEnabled());
        assertEquals("起句：春风", Hall.popupText(game, R.id.scjl_startshiju_tv).getText().toString());
        assertEquals(game.getString(R.string.renji_share), Hall.popupText(game, R.id.renji_result_huihe_tv).getText().toString());
    }
}
