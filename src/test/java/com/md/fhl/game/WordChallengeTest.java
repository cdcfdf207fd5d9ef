/*
 * Plays the word challenge with Robolectric from the hall, with every poem lookup served by the
 * backend. The test sets the word 月, then gives three lines through answer(), each checked against
 * its index in the game's answers. The first holds the word, the second lacks it, and the third
 * repeats the first poem. Finishing then disables the input.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.game.JstzActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The word-group challenge: the player picks a word, gives lines, and each is judged by the poem
 * rules (the couplet must hold the word, a poem given twice is a repeat); the round ends with the
 * count.
 */
@RunWith(RobolectricTestRunner.class)
public class WordChallengeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in the test itself; tearDown stops it after each test.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The poem reply is put before the line is typed and sent, so each answer is judged against
     * the poem given with it; expected is the running total 1, 2, 3.
     */
    private void answer(JstzActivity game, String line, String poem, int expected) {
        // the poem data for the line, as /fhl/game/getFhlByShiJu gives it
        backend.put("/fhl/game/getFhlByShiJu", "{\"isWhole\":true,\"fhl\":" + poem + "}");
        ((EditText) game.findViewById(R.id.FhlInfo_edit)).setText(line);
        game.findViewById(R.id.check_FhlInfo_button).performClick();
        // The wait's result is not asserted, but the index reads after each call fail if the
        // answer never arrived.
        Backend.await(() -> game.answers.size() == expected);
    }

    @Test
    public void linesAreJudgedByTheWordAndRepeatsAndTheRoundEnds() throws Exception {
        backend = Backend.start(folder.getRoot());
        // The game list holds only 句式挑战, which Hall.play then picks by name.
        backend.put("/fhl/game/getGameList", "[{\"id\":1,\"name\":\"句式挑战\",\"groupId\":1,\"groupName\":\"人机\"}]");
        backend.put("/fhl/game/onGameSelect", "{}");
        JstzActivity game = Hall.play(Hall.open(), "句式挑战");

        ((EditText) game.findViewById(R.id.lp_input)).setText("月");
        game.findViewById(R.id.search_lp_button).performClick();
        // The search finishes later, so the test waits until the title shows the word before
        // reading lpName.
        Backend.await(() -> "月".equals(((TextView) game.findViewById(R.id.title_text)).getText().toString()));
        assertEquals("月", game.lpName);

        String jingYeSi = "{\"id\":101,\"timu\":\"静夜思\",\"zuozhe\":\"李白\",\"chaodai\":\"唐\","
                + "\"yuanwen\":\"床前明月光，疑是地上霜。举头望明月，低头思故乡。\"}";
        String chunXiao = "{\"id\":102,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\",\"chaodai\":\"唐\","
                + "\"yuanwen\":\"春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。\"}";
        // The couplet 举头望明月 holds 月, so the first answer passes.
        answer(game, "举头望明月低头思故乡", jingYeSi, 1);
        assertTrue(game.answers.get(0).isHege);
        // The couplet from 春晓 has no 月, so it is recorded but fails.
        answer(game, "春眠不觉晓处处闻啼鸟", chunXiao, 2);
        assertFalse(game.answers.get(1).isHege);
        // The same poem a second time is marked a repeat and fails, even though the line holds 月.
        answer(game, "举头望明月低头思故乡", jingYeSi, 3);
        assertTrue(game.answers.get(2).isRepet);
        assertFalse(game.answers.get(2).isHege);

        // finishing the round closes the input
        game.findViewById(R.id.finish_button).performClick();
        // Idling the main looper runs the work posted by finishing before the input is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.findViewById(R.id.FhlInfo_edit).isEnabled());
    }
}
