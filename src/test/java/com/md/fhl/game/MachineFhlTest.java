/*
 * Plays the two machine games reached from the hall under Robolectric, against a local backend
 * that answers each endpoint with the canned JSON set up in open(). Each test calls open() first,
 * because tearDown stops the backend that open() started. It then picks a game by name through
 * Hall.play and submits a keyword. It waits for that keyword to show before entering lines.
 * theMachineAnswers and lines() read the game's list adapter back as FhlInfo rows, and the
 * assertions count and inspect those rows.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.game.FhlPkActivity;
import com.md.fhl.activity.game.RenJiDuiLianActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.testing.Backend;
import com.md.fhl.views.popu.PopuRenjiView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Fhl games against the machine, from the game hall: the player gives a line with the keyword, the machine answers with one. */
@RunWith(RobolectricTestRunner.class)
public class MachineFhlTest {

    /**
     * The names in these two entries are the ones the tests pass to Hall.play, so renaming one
     * here means renaming it in the test that plays it.
     */
    static final String GROUPS = "[{\"id\":3,\"name\":\"人机对诗\",\"groupId\":1,\"groupName\":\"人机\"},"
            + "{\"id\":4,\"name\":\"飞花令PK\",\"groupId\":1,\"groupName\":\"人机\"}]";
    /**
     * Reply to every line the player gives. The poem text holds the player's input, so with
     * keyword 月 the line passes, and with keyword 花 the same line fails.
     */
    static final String JING_YE_SI = "{\"isWhole\":true,\"fhl\":{\"id\":101,\"timu\":\"静夜思\",\"zuozhe\":\"李白\","
            + "\"yuanwen\":\"床前明月光，疑是地上霜。举头望明月，低头思故乡。\"}}";
    /**
     * Reply for the machine's turn; its text contains 月, which theMachineAnswers checks on the
     * machine's row.
     */
    static final String MACHINE = "{\"id\":401,\"timu\":\"月夜\",\"zuozhe\":\"杜甫\",\"yuanwen\":\"今夜鄜州月，闺中只独看。\"}";

    /**
     * Its root is handed to Backend.start, and JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by open(); tearDown stops it.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Registers every reply the hall and the games ask for, so they are in place before Hall.open
     * sends its first request.
     */
    private void open() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getGameList", GROUPS);
        backend.put("/fhl/game/onGameSelect", "{}");
        backend.put("/fhl/game/getFhlByShiJu", JING_YE_SI);
        backend.put("/fhl/game/getFhlByLp", MACHINE);
    }

    @Test
    public void coupletsThePlayersLineThenTheMachinesWithTheKeyword() throws Exception {
        open();
        // Opens the hall, then the game whose name matches the first GROUPS entry.
        RenJiDuiLianActivity game = Hall.play(Hall.open(), "人机对诗");
        ((EditText) game.findViewById(R.id.lp_edit_text)).setText("月");
        // Submits the keyword; nothing is typed into the line input until the title confirms it.
        game.findViewById(R.id.submit_lp_button).performClick();
        TextView title = game.findViewById(R.id.title_view);
        // The title showing the keyword is the sign that the game accepted it.
        assertTrue(Backend.await(() -> "月".equals(title.getText().toString())));

        ((EditText) game.findViewById(R.id.player_input_edit)).setText("举头望明月低头思故乡");
        // Sends the player's line; the backend judges it with JING_YE_SI, which holds 月, so it
        // passes.
        game.findViewById(R.id.player_input_confirm).performClick();
        theMachineAnswers(game.findViewById(R.id.game_list_view));
    }

    @Test
    public void fhlPkThePlayersLineThenTheMachinesAndTheEnd() throws Exception {
        open();
        // Same flow as the couplet game, but through the PK screen's own keyword field and start
        // button.
        FhlPkActivity game = Hall.play(Hall.open(), "飞花令PK");
        ((EditText) game.findViewById(R.id.et_lp)).setText("月");
        game.findViewById(R.id.text_start).performClick();
        TextView keyword = game.findViewById(R.id.lp_text);
        assertTrue(Backend.await(() -> "月".equals(keyword.getText().toString())));

        ((EditText) game.findViewById(R.id.et_search_pre)).setText("举头望明月低头思故乡");
        game.findViewById(R.id.send).performClick();
        theMachineAnswers(game.findViewById(R.id.chain_list));
        // leaving the game closes the input; the result, once saved, drops its loading line
        backend.put("/fhl/game/saveShiciHistory", "{}");
        // The save reply was registered just before this tap, so the save request made on exit
        // gets an answer.
        game.findViewById(R.id.exit).performClick();
        assertFalse(game.findViewById(R.id.et_search_pre).isEnabled());
        // The newest popup window is the result view opened by the exit.
        PopuRenjiView result = (PopuRenjiView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Passes once the save request has reached the backend and the result has hidden its
        // loading layout.
        assertTrue(Backend.await(() -> backend.lastRequest("/fhl/game/saveShiciHistory") != null
                && result.pk_loading_layout.getVisibility() == View.GONE));
    }

    @Test
    public void theSixthLineThatFailsOffersTheRevive() throws Exception {
        open();
        RenJiDuiLianActivity game = Hall.play(Hall.open(), "人机对诗");
        ((EditText) game.findViewById(R.id.lp_edit_text)).setText("花");
        game.findViewById(R.id.submit_lp_button).performClick();
        TextView title = game.findViewById(R.id.title_view);
        assertTrue(Backend.await(() -> "花".equals(title.getText().toString())));

        // a line without the keyword fails; five times the machine answers, the sixth ends the game
        ListView rows = game.findViewById(R.id.game_list_view);
        // Six failing lines in a row. Before line i, each of the i-1 earlier rounds added a player
        // row and a machine row, so the new player row makes count = 2i-1. For i=3 that is 4 + 1 =
        // 5.
        for (int i = 1; i <= 6; i++) {
            int count = 2 * i - 1;
            ((EditText) game.findViewById(R.id.player_input_edit)).setText("举头望明月低头思故乡");
            game.findViewById(R.id.player_input_confirm).performClick();
            assertTrue(Backend.await(() -> lines(rows).size() == count));
            // The newest row is the player's line, and it failed because it lacks 花.
            assertFalse(lines(rows).get(count - 1).isHege);
            // Five seconds of looper time let the machine's delayed answer be posted.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // In rounds 1 to 5 a machine row follows; after the sixth failure none comes.
            if (i < 6) {
                assertTrue(Backend.await(() -> lines(rows).size() == count + 1));
            }
        }
        // 1 + 2*5 = 11: five player-machine pairs plus the sixth, unanswered line.
        assertEquals(1 + 2 * 5, lines(rows).size());
        assertEquals("不合格太多，游戏结束，休闲一下可以复活，是否复活？",
                Hall.popupText(game, R.id.title_txt).getText().toString());
    }

    /** The player's line passes; within five seconds (at once, by chance) the machine's line with the keyword follows. */
    private static void theMachineAnswers(ListView rows) {
        // Waits only for the player's row, since the machine's answer is posted later on the
        // looper.
        assertTrue(Backend.await(() -> lines(rows).size() >= 1));
        assertTrue(lines(rows).get(0).isHege);
        // Advances the clock past the up-to-five-second delay before the machine's row can appear.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(Backend.await(() -> lines(rows).size() == 2));
        FhlInfo machine = lines(rows).get(1);
        // A userId of -1 marks the machine's row rather than the player's.
        assertEquals(-1L, machine.userId);
        // The line itself is the failure message, so a wrong answer shows what the machine said.
        assertTrue(String.valueOf(machine.shiju), String.valueOf(machine.shiju).contains("月"));
    }

    /**
     * Re-reads the adapter on each call, so the await lambdas see fresh rows. Items that are not
     * FhlInfo are skipped, and an empty adapter gives an empty list.
     */
    private static List<FhlInfo> lines(ListView rows) {
        List<FhlInfo> lines = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof FhlInfo) {
                lines.add((FhlInfo) rows.getAdapter().getItem(i));
            }
        }
        return lines;
    }
}
