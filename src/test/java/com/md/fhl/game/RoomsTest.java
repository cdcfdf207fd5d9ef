/*
 * Drives the rooms screen with Robolectric, from the hall to a game. open() serves the hall's
 * groups and the two-room page, opens the hall, picks 飞花令, and waits until both rooms are listed
 * and laid out. The tests then read rows by child index and either join the waiting room or create
 * a room through the dialog, and both paths follow the FhlRrMdActivity that the rooms screen
 * starts. Each test starts the backend over the temporary folder, and tearDown stops it.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.game.FhlRrMdActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rooms against people, from the game hall: the group's rooms, creating one, joining one. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    /**
     * One page of two rooms: 31 waits (state 0), and 32 has started with canLook true, so row 0
     * offers joining and row 1 watching.
     */
    static final String ROOMS = "{\"page\":1,\"pages\":1,\"limit\":10,\"total\":2,\"list\":["
            + "{\"id\":31,\"userId\":7,\"nickname\":\"李白\",\"joinCount\":1,\"state\":0,\"waitTime\":1,\"gameId\":5,\"startShiju\":\"花\"},"
            + "{\"id\":32,\"userId\":8,\"nickname\":\"杜甫\",\"joinCount\":2,\"state\":1,\"waitTime\":1,\"gameId\":5,\"canLook\":true,\"startShiju\":\"月\"}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The hall's fhl rooms (group 5) with the two rooms above. */
    static RoomsActivity open(BackendStandIn backend) throws Exception {
        // Both replies are put before Hall.open, because the screens request them as they open.
        backend.put("/fhl/game/getGameList", Hall.GROUPS);
        backend.put("/game/game/getRoomGames", ROOMS);
        RoomsActivity rooms = Hall.play(Hall.open(), "飞花令");
        listed(rooms);
        return rooms;
    }

    /** The rooms' list, once the two rooms of ROOMS are in it and laid out (with the list's footer). */
    static RecyclerView listed(RoomsActivity rooms) {
        RecyclerView list = rooms.fragment.recycler_view.getRecyclerView();
        // Both conditions are needed: the data list can hold the two rooms before the RecyclerView
        // has laid out their children, and getChildAt would then give null. The child count check
        // is >= 2 because the footer can be a further child.
        assertTrue(Backend.await(() -> rooms.fragment.mList.size() == 2 && list.getChildCount() >= 2));
        return list;
    }

    static View row(RoomsActivity rooms, int i) {
        // The child index is used as the row position, which holds while the first child is row 0.
        return rooms.fragment.recycler_view.getRecyclerView().getChildAt(i);
    }

    @Test
    public void roomsAreListedAndJoiningOneThatWaitsOpensItsGame() throws Exception {
        backend = Backend.start(folder.getRoot());
        RoomsActivity rooms = open(backend);
        assertEquals("李白", ((TextView) row(rooms, 0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("加入", ((TextView) row(rooms, 0).findViewById(R.id.tv_join)).getText().toString());
        // a started room that may be watched
        assertEquals("观战", ((TextView) row(rooms, 1).findViewById(R.id.tv_join)).getText().toString());

        // The join reply is put only now, so the listing could not have used it; it carries room
        // 31 with joinCount raised to 2.
        backend.put("/game/game/joinRoomGame", "{\"id\":31,\"userId\":7,\"nickname\":\"李白\",\"joinCount\":2,\"state\":0,\"waitTime\":1,\"gameId\":5,\"startShiju\":\"花\"}");
        row(rooms, 0).findViewById(R.id.tv_join).performClick();
        FhlRrMdActivity game = Hall.next(rooms);
        // The row and the join reply both carry id 31, so this shows the game got room 31 without
        // showing which of them supplied it.
        assertEquals(31L, (long) game.roomInfo.id);
    }

    @Test
    public void creatingARoomChecksTheWaitTimeAndOpensTheNewRoom() throws Exception {
        backend = Backend.start(folder.getRoot());
        RoomsActivity rooms = open(backend);
        // Tapping this view opens the create-room dialog, whose fields are read below.
        rooms.room_lilei_tv.performClick();
        assertTrue(rooms.dialog.isShowing());
        EditText waitTime = rooms.dialog.findViewById(R.id.wait_time);
        EditText question = rooms.dialog.findViewById(R.id.question);
        View confirm = rooms.dialog.findViewById(R.id.confirm);

        // a round waits 1 to 5 minutes
        waitTime.setText("6");
        // 6 lies outside 1 to 5, so confirming shows the fhlask_hint toast.
        confirm.performClick();
        assertEquals(rooms.getString(R.string.fhlask_hint), ShadowToast.getTextOfLatestToast());
        // the keyword has at most four characters
        waitTime.setText("2");
        question.setText("春江花月夜");
        // 春江花月夜 has five characters, one more than allowed, so it is refused with its own toast.
        confirm.performClick();
        assertEquals("令牌字数太多", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the backend: no create request was recorded.
        assertNull(backend.lastRequest("/game/game/createRoomGame"));

        // Id 40 differs from both listed rooms, so the id check below proves the game opened the
        // newly created room.
        backend.put("/game/game/createRoomGame", "{\"id\":40,\"userId\":9,\"nickname\":\"我\",\"joinCount\":1,\"state\":0,\"waitTime\":2,\"gameId\":5,\"startShiju\":\"月\"}");
        question.setText("月");
        confirm.performClick();
        FhlRrMdActivity game = Hall.next(rooms);
        assertEquals(40L, (long) game.roomInfo.id);
        // The creator's game is opened as owner.
        assertTrue(game.isOwner);
    }
}
