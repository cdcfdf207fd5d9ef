/*
 * Checks with Robolectric how the room-list adapter and the member adapter bind their rows. Rooms
 * are parsed from JSON as the backend's room list gives them. A holder is created on a bare
 * FrameLayout parent and then bound at a position, and the test reads the holder's views. A room
 * row's button text and visibility follow the room's state and canLook, and a click hands that
 * row's RoomInfo to the listener. A member row's status text and colour follow isExit.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import com.md.fhl.R;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.user.GameMembersVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MemberAdapter;
import unnamed.RoomListAdapter;

/** The rows that the room lists and a room's member list show, and what a row's button offers. */
@RunWith(RobolectricTestRunner.class)
public class RoomRowsTest {

    /**
     * Robolectric's application is the context for both adapters and for the string and colour
     * lookups in the assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A room as the backend's room list gives it. */
    private static RoomInfo room(int state, boolean canLook) {
        // Only state and canLook vary, spliced in as raw JSON (canLook prints as true or false),
        // so every row shows nickname 李白, count 2 and group 飞花令.
        return new Gson().fromJson("{\"id\":7,\"nickname\":\"李白\",\"joinCount\":2,\"state\":" + state
                + ",\"canLook\":" + canLook + ",\"gameGroup\":{\"id\":5,\"name\":\"飞花令\"}}", RoomInfo.class);
    }

    private RoomListAdapter.RoomViewHolder bind(RoomListAdapter adapter, int position) {
        // Each call creates a fresh holder, so a row bound later shares no views with one bound
        // earlier.
        RoomListAdapter.RoomViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void roomRowOffersJoinBeforeTheStartAndWatchingAfterIt() {
        // The four rooms are state 0, state 1 with and without watching, and state 2 with watching
        // allowed; list index i is row i.
        List<RoomInfo> rooms = new ArrayList<>(Arrays.asList(
                room(0, false), room(1, true), room(1, false), room(2, true)));
        RoomListAdapter adapter = new RoomListAdapter(app, rooms);
        // A one-element array lets the lambda record the tapped room while the variable stays
        // effectively final.
        final RoomInfo[] tapped = new RoomInfo[1];
        adapter.setOnViewClickListener((view, item) -> tapped[0] = item);

        RoomListAdapter.RoomViewHolder open = bind(adapter, 0);
        assertEquals("加入", open.joinButton.getText().toString());
        assertEquals(View.VISIBLE, open.joinButton.getVisibility());
        assertEquals("当前人数：2", open.countText.getText().toString());
        assertEquals("飞花令", open.groupNameText.getText().toString());
        open.joinButton.performClick();
        // assertSame checks that the listener gets the very object held in the list.
        assertSame(rooms.get(0), tapped[0]);

        assertEquals("观战", bind(adapter, 1).joinButton.getText().toString());
        // started without watching allowed, and ended: no button
        assertEquals(View.GONE, bind(adapter, 2).joinButton.getVisibility());
        // State 2 hides the button even with canLook true, so canLook alone does not bring it
        // back.
        assertEquals(View.GONE, bind(adapter, 3).joinButton.getVisibility());
    }

    @Test
    public void memberRowShowsWhoLeftTheRoom() {
        GameMembersVo left = new GameMembersVo();
        left.nickname = "杜甫";
        // This member is exit-marked, giving the exit string in gray; the second member leaves
        // isExit at its default and gets the waiting string in blue.
        left.isExit = true;
        GameMembersVo waiting = new GameMembersVo();
        waiting.nickname = "王维";
        MemberAdapter adapter = new MemberAdapter(app, new ArrayList<>(Arrays.asList(left, waiting)));

        MemberAdapter.MemberHolder h0 = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(h0, 0);
        MemberAdapter.MemberHolder h1 = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(h1, 1);

        assertEquals("杜甫", h0.nickname.getText().toString());
        assertEquals(app.getString(R.string.game_exit), h0.status.getText().toString());
        assertEquals(app.getResources().getColor(R.color.gray), h0.status.getCurrentTextColor());
        assertEquals(app.getString(R.string.game_waite), h1.status.getText().toString());
        assertEquals(app.getResources().getColor(R.color.blue), h1.status.getCurrentTextColor());
    }
}
