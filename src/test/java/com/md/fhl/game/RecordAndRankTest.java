/*
 * Follows two paths through the game screens under Robolectric, with every backend reply
 * registered before the first screen opens. The first test opens a started room from the list
 * given by RoomsTest.open and reads the record's history list and its row count. The second goes
 * from the hall's first group to all rooms through the group's banner, and on to the rankings
 * through the right button, where it checks the laid-out rows. Each screen is reached from the one
 * before through App.follow, so the steps must run in this order.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.activity.game.AllRoomsActivity;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.game.FhlRrHistoryActivity;
import com.md.fhl.activity.game.RankGameActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.views.SwipeRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A room's record (watching a started room from the rooms list) and the rankings (from all rooms). */
@RunWith(RobolectricTestRunner.class)
public class RecordAndRankTest {

    /**
     * Its root is the backend's working directory for the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Runs after each test; both tests set backend first.
        backend.stop();
    }

    @Test
    public void watchingAStartedRoomShowsItsRecordUntilTheEnd() throws Exception {
        backend = Backend.start(folder.getRoot());
        // gameState 1 marks the room as started, which is why the tap on row 1 opens the record
        // rather than the game.
        backend.put("/game/game/getGameMembers", "{\"gameState\":1,\"list\":["
                + "{\"userId\":8,\"nickname\":\"杜甫\",\"isMain\":true},{\"userId\":7,\"nickname\":\"李白\"}]}");
        // Two passing turns; the record's history list should end with both, in this order.
        backend.put("/gmfhl/history/getFhlHistory", "{\"hasNew\":true,\"lastItemTime\":\"2026-12-16 13:00:00\",\"list\":["
                + "{\"id\":1,\"userId\":8,\"shijuSpeak\":\"明月松间照\",\"isHege\":true,\"isShiju\":true},"
                + "{\"id\":2,\"userId\":7,\"shijuSpeak\":\"举头望明月\",\"isHege\":true,\"isShiju\":true}]}");
        RoomsActivity rooms = RoomsTest.open(backend);
        RoomsTest.row(rooms, 1).findViewById(R.id.tv_join).performClick();
        FhlRrHistoryActivity record = App.follow(rooms);

        // The history loads asynchronously, so the test waits for both turns before reading index
        // 1.
        assertTrue(Backend.await(() -> record.historyList.size() == 2));
        assertEquals("举头望明月", record.historyList.get(1).shijuSpeak);
        // The adapter count includes header and footer views; subtracting both leaves the 2 data
        // rows.
        assertEquals(2, record.normal_listview.getAdapter().getCount() - record.normal_listview.getFooterViewsCount()
                - record.normal_listview.getHeaderViewsCount());
    }

    @Test
    public void theRankingsListTheBackendsRankOfTheFirstGroup() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getGameList", Hall.GROUPS);
        backend.put("/game/game/getGameList", RoomsTest.ROOMS);
        // Two rank rows. Their order and their correctCount (12 shows as 数量：12) are checked
        // against the laid-out list below.
        backend.put("/fhl/rank/getRank", "[{\"id\":1,\"userId\":7,\"nickname\":\"李白\",\"gameId\":2,\"correctCount\":12,\"duration\":95},"
                + "{\"id\":2,\"userId\":8,\"nickname\":\"杜甫\",\"gameId\":2,\"correctCount\":9,\"duration\":120}]");
        FhlActivity hall = Hall.open();
        // The grid must hold a child before getChildAt(0) can find the banner.
        assertTrue(Backend.await(() -> hall.fhl_gridview.getChildCount() > 0));
        // the banner over the first group opens all rooms
        App.tap(hall.fhl_gridview.getChildAt(0).findViewById(R.id.banner));
        AllRoomsActivity all = App.follow(hall);
        // No further started activity on the hall, so the single banner tap started all rooms
        // exactly once.
        assertNull("one tap opens all rooms once", Shadows.shadowOf(hall).getNextStartedActivity());
        all.right_normal_tv.performClick();
        RankGameActivity rank = App.follow(all);

        // The title is built from the rankings of the first group, the one whose banner was
        // tapped.
        assertEquals("排行榜-关键词挑战", rank.backTv.getText().toString());
        RecyclerView list = ((SwipeRecyclerView) rank.findViewById(R.id.recycler_view)).getRecyclerView();
        // two rows and the list's footer, the two rows laid out
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() >= 2));
        // Row order follows the order of the backend's reply.
        assertEquals("李白", ((TextView) list.getChildAt(0).findViewById(R.id.item_nickname_tv)).getText().toString());
        assertEquals("数量：12", ((TextView) list.getChildAt(0).findViewById(R.id.item_count_tv)).getText().toString());
        assertEquals("杜甫", ((TextView) list.getChildAt(1).findViewById(R.id.item_nickname_tv)).getText().toString());
    }
}
