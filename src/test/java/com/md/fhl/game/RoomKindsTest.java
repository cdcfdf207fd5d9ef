/*
 * Tests the chain and sfy room games reached from the hall under Robolectric, with replies
 * registered on the backend before the screens that request them. join() and watch() tap the first
 * room row, which is waiting, or the second, which has started, and return the activity that
 * opens. turns() and rows() advance the main looper a second per check and count list rows without
 * headers or footers, because these screens poll history on a timer. destroyAndLetALateReplyCome
 * pauses, stops and destroys a screen, then waits a second so that a reply already on its way
 * arrives after destruction; the two tests ending with it pass if nothing throws.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.md.fhl.R;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.activity.game.ScjlRrHistoryActivity;
import com.md.fhl.activity.game.ScjlRrMdActivity;
import com.md.fhl.activity.game.SfyRrHistoryActivity;
import com.md.fhl.activity.game.SfyRrMdActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The chain and sfy rooms of the hall: joining a waiting room opens the kind's game, watching a
 * started one its record; both show the turns that the kind's history on the backend holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomKindsTest {

    /**
     * Its root is the backend's working directory for the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Each test sets backend in its first line, so the stop here always has a target.
        backend.stop();
    }

    @Test
    public void aWaitingRoomOpensItsGameAndAStartedOneItsRecord() throws Exception {
        backend = Backend.start(folder.getRoot());
        // Two room games in the same group, matched later by name through Hall.play.
        backend.put("/fhl/game/getGameList", "[{\"id\":10,\"name\":\"接龙房\",\"groupId\":2,\"groupName\":\"人人\",\"isRr\":true},"
                + "{\"id\":12,\"name\":\"首飞房\",\"groupId\":2,\"groupName\":\"人人\",\"isRr\":true}]");
        backend.put("/game/game/getRoomGames", RoomsTest.ROOMS);
        // gameState 1: the room has started, so both the game and the record show turns.
        backend.put("/game/game/getGameMembers", "{\"gameState\":1,\"list\":["
                + "{\"userId\":7,\"nickname\":\"李白\",\"isMain\":true},{\"userId\":9,\"nickname\":\"我\"}]}");
        // The same two turns serve both kinds' history endpoints, so one reply checks both
        // screens.
        String turns = "{\"hasNew\":true,\"lastItemTime\":\"2026-12-16 13:00:00\",\"list\":["
                + "{\"id\":1,\"userId\":7,\"shijuSpeak\":\"春风又绿江南岸\",\"isHege\":true,\"isShiju\":true},"
                + "{\"id\":2,\"userId\":9,\"shijuSpeak\":\"岸花飞送客\",\"isHege\":true,\"isShiju\":true}]}";
        backend.put("/gmscjl/history/getHistory", turns);
        backend.put("/gmsfy/history/getHistory", turns);
        FhlActivity hall = Hall.open();

        RoomsActivity chain = Hall.play(hall, "接龙房");
        // Game id 10 and the single start 花 put the chain game on the join reply.
        ScjlRrMdActivity chainGame = join(chain, 10, "花");
        assertTrue(turns(() -> rows(chainGame.normal_listview) >= 2));
        ScjlRrHistoryActivity chainRecord = watch(chain);
        // The record carries the second listed room's id, 32, not the 31 of the join reply.
        assertEquals(32L, (long) chainRecord.roomInfo.id);
        assertTrue(turns(() -> rows(chainRecord.normal_listview) >= 2));

        // an sfy room starts from two parts, '#' between them
        backend.put("/game/game/getRoomGames", RoomsTest.ROOMS.replace("\"花\"", "\"花#月\"").replace("\"月\"", "\"花#月\""));
        // The same hall now opens the sfy rooms, listed with their two-part starts.
        RoomsActivity sfy = Hall.play(hall, "首飞房");
        // The sfy start is two parts with '#' between them, matching the room list replaced above.
        SfyRrMdActivity sfyGame = join(sfy, 12, "花#月");
        assertTrue(turns(() -> rows(sfyGame.normal_listview) >= 2));
        SfyRrHistoryActivity sfyRecord = watch(sfy);
        // The sfy record's list is read through findViewById rather than a field.
        assertTrue(turns(() -> rows(sfyRecord.findViewById(R.id.normal_listview)) >= 2));
    }

    @Test
    public void theChainRecordTicksOnceASecondAfterAResumeAndAnEndAfterItClosedIsLeft() throws Exception {
        backend = Backend.start(folder.getRoot());
        // One chain game and the room list; members and history are set per test.
        chainRooms();
        backend.put("/game/game/getGameMembers", "{\"gameState\":1,\"list\":["
                + "{\"userId\":7,\"nickname\":\"李白\",\"isMain\":true},{\"userId\":8,\"nickname\":\"杜甫\"}]}");
        backend.put("/gmscjl/history/getHistory", "{\"hasNew\":true,\"list\":[{\"id\":1,\"userId\":7,"
                + "\"shijuSpeak\":\"春风又绿江南岸\",\"isHege\":true,\"isShiju\":true}]}");
        ScjlRrHistoryActivity record = watch(Hall.play(Hall.open(), "接龙房"));
        // The single turn shows before the history reply is changed.
        assertTrue(Backend.await(() -> rows(record.normal_listview) == 1));
        // From now on polls report nothing new, so the row count stays put while the countdown
        // runs.
        backend.put("/gmscjl/history/getHistory", "{\"hasNew\":false}");

        // the user leaves the record for a moment and comes back: the countdown keeps its pace
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(record);
        screen.callActivityOnResume(record);
        // The pause and resume above come first, so this reading shows the pace after a resume.
        int left = record.remainingSeconds;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A drop of exactly one per second shows that only one countdown is running after the
        // resume.
        assertEquals(left - 1, record.remainingSeconds);

        // the game ends while a poll is on its way and the user closes the record
        backend.put("/gmscjl/history/getHistory", "{\"isGameOver\":true}");
        // Stops at the first second on which remainingSeconds is a multiple of 10, with the
        // game-over reply already in place. For example, from 57 it runs 7 seconds and stops at
        // 50.
        do {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } while (record.remainingSeconds % 10 != 0);
        // finish alone leaves the lifecycle calls to the helper below.
        record.finish();
        destroyAndLetALateReplyCome(record);   // the end is left: no crash
    }

    @Test
    public void aFailedChainStartLeavesTheOwnerTheStartToTryAgain() throws Exception {
        backend = Backend.start(folder.getRoot());
        chainRooms();
        backend.put("/game/game/getGameMembers", "{\"gameState\":0,\"list\":["
                + "{\"userId\":9,\"nickname\":\"我\",\"isMain\":true},{\"userId\":7,\"nickname\":\"李白\"}]}");
        backend.put("/game/game/joinRoomGame", "{\"id\":31,\"userId\":9,\"nickname\":\"我\",\"joinCount\":2,\"state\":0,"
                + "\"waitTime\":1,\"gameId\":10,\"startShiju\":\"花\"}");
        // An error reply whose error_msg is expected to show as a toast.
        backend.putReply("/game/game/startGame", "{\"error_code\":500,\"error_msg\":\"busy\"}");
        RoomsActivity rooms = Hall.play(Hall.open(), "接龙房");
        // The first room waits, so joining it opens the chain game.
        RoomsTest.listed(rooms).getChildAt(0).findViewById(R.id.tv_join).performClick();
        ScjlRrMdActivity game = Hall.next(rooms);
        // Start is pressed only once both members are listed.
        assertTrue(Backend.await(() -> members(game) >= 2));

        game.sfy_start_tv.performClick();
        assertTrue(Backend.await(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, game.sfy_start_tv.getVisibility());
        assertEquals(View.VISIBLE, game.wait_pk_view.getVisibility());
        // no countdown runs the game that has not started to its end
        for (int second = 0; second < 75; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The footbar still shows and the screen is not finishing, so no countdown ended the game.
        assertEquals(View.VISIBLE, game.fhl_footbar_root.getVisibility());
        assertFalse(game.isFinishing());

        // error_code 0 is the success reply, so the second press must start the game.
        backend.putReply("/game/game/startGame", "{\"error_code\":0,\"error_msg\":\"\"}");
        game.sfy_start_tv.performClick();
        // The waiting view going away marks the start.
        assertTrue(Backend.await(() -> game.wait_pk_view.getVisibility() == View.GONE));
    }

    @Test
    public void leavingAWaitingChainRoomWhileItsMembersAreAskedLeavesTheAnswer() throws Exception {
        backend = Backend.start(folder.getRoot());
        chainRooms();
        // The other user owns this waiting room; the player is only a member.
        backend.put("/game/game/getGameMembers", "{\"gameState\":0,\"list\":["
                + "{\"userId\":7,\"nickname\":\"李白\",\"isMain\":true},{\"userId\":9,\"nickname\":\"我\"}]}");
        RoomsActivity rooms = Hall.play(Hall.open(), "接龙房");
        // Joins as a member; the owner is user 7, and the room is 31 from the join reply.
        ScjlRrMdActivity game = join(rooms, 10, "花");
        assertTrue(Backend.await(() -> members(game) >= 2));

        // the room asks its members again after 5 s; the user leaves before the answer
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Leaving goes through a confirmation popup, whose ok button finishes the screen.
        game.backTv.performClick();
        Hall.popupText(game, R.id.ok_tv).performClick();
        assertTrue(game.isFinishing());
        destroyAndLetALateReplyCome(game);   // the answer is left: no crash
    }

    /** The screen is paused, stopped and destroyed, then a second passes for a reply on its way. */
    private static void destroyAndLetALateReplyCome(Activity closed) {
        // Calls the lifecycle steps in the order the platform uses when a screen closes.
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(closed);
        screen.callActivityOnStop(closed);
        screen.callActivityOnDestroy(closed);
        // Uses the wall clock, not looper time, so a reply from the backend has one real second to
        // arrive.
        long answered = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > answered);
    }

    private static int members(ScjlRrMdActivity game) {
        // Counts the items in the members list's adapter.
        return game.recycler_view.getRecyclerView().getAdapter().getItemCount();
    }

    private void chainRooms() {
        // Game id 10 is the one join() puts on the chain rooms' join reply.
        backend.put("/fhl/game/getGameList", "[{\"id\":10,\"name\":\"接龙房\",\"groupId\":2,\"groupName\":\"人人\",\"isRr\":true}]");
        backend.put("/game/game/getRoomGames", RoomsTest.ROOMS);
    }

    /**
     * Builds the join reply from the given game id and start, with room 31 owned by user 7. It
     * taps the first listed room and returns the activity that opens.
     */
    private <T extends Activity> T join(RoomsActivity rooms, int game, String start) throws Exception {
        backend.put("/game/game/joinRoomGame", "{\"id\":31,\"userId\":7,\"nickname\":\"李白\",\"joinCount\":2,\"state\":0,"
                + "\"waitTime\":1,\"gameId\":" + game + ",\"startShiju\":\"" + start + "\"}");
        RecyclerView list = RoomsTest.listed(rooms);
        // the first room waits: joining it opens the game
        list.getChildAt(0).findViewById(R.id.tv_join).performClick();
        return Hall.next(rooms);
    }

    /**
     * The second listed room has started, so the tap opens its record rather than the game.
     */
    private static <T extends Activity> T watch(RoomsActivity rooms) throws Exception {
        // the second has started: it is watched in its record
        RoomsTest.listed(rooms).getChildAt(1).findViewById(R.id.tv_join).performClick();
        return Hall.next(rooms);
    }

    /** Runs the clock a second at a time until DONE holds (the screens poll the history, and the
     *  stand-in gives the same turns to every poll: at least the two turns show). */
    private static boolean turns(java.util.function.BooleanSupplier done) {
        // Each check runs a second of looper time first, so the screens' history polls fire
        // between checks.
        return Backend.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return done.getAsBoolean();
        });
    }

    private static int rows(ListView list) {
        // A null adapter counts as 0 rows, so the checks can run before the list is filled without
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
