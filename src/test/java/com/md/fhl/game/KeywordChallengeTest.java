package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.game.JxtzActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The keyword challenge, from the game hall: the player sends a keyword, the start countdown runs,
 * and each line given is judged by the poem rules (it must hold the keyword) against the poem that
 * the backend finds for it; ending the round shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordChallengeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    private void answer(JxtzActivity game, String line, String poem, int count) {
        // the poem of the line, as /fhl/game/getFhlByShiJu finds it
        backend.put("/fhl/game/getFhlByShiJu", "{\"isWhole\":true,\"fhl\":" + poem + "}");
        game.fhlInput.setText(line);
        game.sendBtn.performClick();
        assertTrue(Backend.await(() -> game.fhlInfoList.size() == count));
    }

    @Test
    public void aLineWithTheKeywordPassesOneWithoutFailsAndTheEndShowsTheResult() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getGameList", Hall.GROUPS);
        backend.put("/fhl/game/onGameSelect", "{}");
        FhlActivity hall = Hall.open();
        JxtzActivity game = Hall.play(hall, "关键词挑战");

        game.lpInput.setText("月");
        game.submitBtn.performClick();
        assertTrue(Backend.await(() -> game.gameArea.getVisibility() == View.VISIBLE
                && "月".equals(game.titleText.getText().toString())));   // the title comes with the round's answer
        // the start countdown goes down a second at a time
        int shown = Integer.parseInt(game.countdownText.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(String.valueOf(shown - 1), game.countdownText.getText().toString());

        answer(game, "举头望明月，低头思故乡", "{\"id\":101,\"timu\":\"静夜思\",\"zuozhe\":\"李白\","
                + "\"yuanwen\":\"床前明月光，疑是地上霜。举头望明月，低头思故乡。\"}", 1);
        assertTrue(game.fhlInfoList.get(0).isHege);
        answer(game, "春眠不觉晓，处处闻啼鸟", "{\"id\":102,\"timu\":\"春晓\",\"zuozhe\":\"孟浩然\","
                + "\"yuanwen\":\"春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。\"}", 2);
        assertFalse(game.fhlInfoList.get(1).isHege);
        assertEquals(2, game.fhlListView.getAdapter().getCount() - 1);

        game.btnEnd.performClick();
        assertFalse(game.fhlInput.isEnabled());
        assertTrue(game.popup.isShowing());
    }
}
