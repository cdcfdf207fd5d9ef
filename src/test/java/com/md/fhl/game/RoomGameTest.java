package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.md.fhl.R;
import com.md.fhl.activity.game.FhlRrMdActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A room's game, joined from the rooms of the hall: the backend reports the start and the other
 * player's line, the countdown runs, the player's line is judged by the backend, and when the
 * backend reports the end the result shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the clock a second at a time, giving the backend's answers time to come, until DONE holds. */
    private static boolean tick(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    @Test
    public void turnsFromTheBackendTheCountdownTheAnswerAndTheResult() throws Exception {
        backend = Backend.start(folder.getRoot());
        // 李白 (7) owns room 31 and has started it with the player (9)
        backend.put("/game/game/getGameMembers", "{\"gameState\":1,\"list\":["
                + "{\"userId\":7,\"nickname\":\"李白\",\"isMain\":true},{\"userId\":9,\"nickname\":\"我\"}]}");
        backend.put("/gmfhl/history/getFhlHistory", "{\"hasNew\":true,\"lastItemTime\":\"2026-12-16 13:00:00\",\"list\":["
                + "{\"id\":1,\"userId\":7,\"shijuSpeak\":\"花间一壶酒\",\"isHege\":true,\"isShiju\":true}]}");
        backend.put("/game/game/joinRoomGame", "{\"id\":31,\"userId\":7,\"nickname\":\"李白\",\"joinCount\":2,\"state\":0,\"waitTime\":1,\"gameId\":5,\"startShiju\":\"花\"}");
        RoomsActivity rooms = RoomsTest.open(backend);
        RoomsTest.row(rooms, 0).findViewById(R.id.tv_join).performClick();
        FhlRrMdActivity game = Hall.next(rooms);

        // the start: the keyword shows, then the other player's line comes with a poll of the countdown
        assertTrue(Backend.await(() -> game.isStarting));
        assertEquals("花", game.change_lp_tv.getText().toString());
        assertTrue(tick(() -> game.historyList.size() == 1));
        assertTrue(game.isMyTurn());
        // my turn: a minute, counted down a second at a time
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String shown = game.fhl_pk_time_tv.getText().toString();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown + " then " + game.fhl_pk_time_tv.getText(), !shown.equals(game.fhl_pk_time_tv.getText().toString()));

        // the player's line, judged by the backend
        backend.put("/gmfhl/history/onFhlDuishi", "{\"hasNew\":true,\"hegeCount\":1,\"lastItemTime\":\"2026-12-16 13:00:20\",\"list\":["
                + "{\"id\":2,\"userId\":9,\"shijuSpeak\":\"落花时节又逢君\",\"isHege\":true,\"isShiju\":true}]}");
        game.fhl_start_et.setText("落花时节又逢君");
        game.fhl_send_tv.performClick();
        assertTrue(Backend.await(() -> game.historyList.size() == 2));
        assertEquals("合格:1", game.fhl_hege_tv.getText().toString());
        assertTrue(!game.isMyTurn());

        // the backend reports the end: the result shows with its rows
        backend.put("/gmfhl/history/getFhlHistory", "{\"isGameOver\":true}");
        backend.put("/gmfhl/history/getFhlResult", "[{\"userId\":9,\"nickname\":\"我\",\"hegeCount\":1},{\"userId\":7,\"nickname\":\"李白\",\"hegeCount\":1}]");
        assertTrue(tick(() -> game.isResultShown));
        assertTrue(game.resultPopup.isShowing());
        assertEquals(View.GONE, game.fhl_footbar_root.getVisibility());
        assertTrue(Backend.await(() -> game.resultPopup.mList.size() == 2));
    }

    @Test
    public void aFailedStartLeavesTheOwnerWaitingWithTheStartButton() throws Exception {
        backend = Backend.start(folder.getRoot());
        // the player (9) owns room 31; 李白 (7) has joined; the game has not started
        backend.put("/game/game/getGameMembers", "{\"gameState\":0,\"list\":["
                + "{\"userId\":9,\"nickname\":\"我\",\"isMain\":true},{\"userId\":7,\"nickname\":\"李白\"}]}");
        backend.put("/game/game/joinRoomGame", "{\"id\":31,\"userId\":9,\"nickname\":\"我\",\"joinCount\":2,\"state\":0,\"waitTime\":1,\"gameId\":5,\"startShiju\":\"花\"}");
        RoomsActivity rooms = RoomsTest.open(backend);
        RoomsTest.row(rooms, 0).findViewById(R.id.tv_join).performClick();
        FhlRrMdActivity game = Hall.next(rooms);
        assertTrue(Backend.await(() -> game.members.size() == 2));

        backend.putReply("/game/game/startGame", "{\"error_code\":500,\"error_msg\":\"busy\"}");
        game.sfy_start_tv.performClick();
        assertTrue(Backend.await(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));
        // the game waits as before: no countdown, and the owner may press start again
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, game.wait_pk_view.getVisibility());
        assertEquals(View.VISIBLE, game.sfy_start_tv.getVisibility());
        assertEquals(60, game.remainingTime);
    }
}
