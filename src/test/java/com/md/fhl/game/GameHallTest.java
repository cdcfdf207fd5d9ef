/*
 * Checks the game hall, opened from the home tab through the Hall helpers, against a test backend.
 * The first test loads the three groups of Hall.GROUPS, then opens the keyword challenge and the
 * fhl rooms screen from the grid. The second test makes the list fail and checks the toast and the
 * retry panel. It then queues a good reply, taps retry and checks that the groups load from the
 * same path.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.game.JxtzActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game hall, from the home tab: the backend's game groups, each opening its game by id. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    /**
     * Stops the backend that each test starts for itself.
     */
    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void hallListsTheGroupsAndEachOpensItsGameById() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/game/getGameList", Hall.GROUPS);
        FhlActivity hall = Hall.open();
        // The groups arrive asynchronously, so the test polls until all three are in the list.
        assertTrue(Backend.await(() -> hall.groupList.size() == 3));
        assertEquals(3, hall.groupList.size());
        assertEquals(View.GONE, hall.no_net_layout.getVisibility());

        JxtzActivity keyword = Hall.play(hall, "关键词挑战");
        // The keyword challenge is the group with id 2 in GROUPS, so the opened screen received
        // that group.
        assertEquals(2, keyword.gameGroup.id);
        RoomsActivity rooms = Hall.play(hall, "飞花令");
        // The rooms screen's back header shows the tapped group's name.
        assertEquals("飞花令", rooms.common_head_back.getText().toString());
    }

    @Test
    public void aFailedListShowsTheRetryPanelWhichAsksTheListAgain() throws Exception {
        backend = Backend.start(folder.getRoot());
        // A failing envelope whose error_msg "busy" is expected as the toast text.
        backend.putReply("/fhl/game/getGameList", "{\"error_code\":500,\"error_msg\":\"busy\"}");
        FhlActivity hall = Hall.open();
        assertTrue(Backend.await(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));   // the list's failure
        assertEquals(View.VISIBLE, hall.no_net_layout.getVisibility());
        assertEquals(0, hall.groupList.size());

        // the retry asks the same list as the first load, which now answers
        backend.putReply("/fhl/game/getGameList", "{\"error_code\":0,\"error_msg\":\"\",\"data\":\""
                + BackendStandIn.encrypt(Hall.GROUPS) + "\"}");
        hall.no_net_tv.performClick();
        assertTrue(Backend.await(() -> hall.groupList.size() == 3));
        assertEquals(View.GONE, hall.no_net_layout.getVisibility());
        // No request reached /fhl/game/listGames, so the retry used getGameList, the same path as
        // the first load.
        assertNull(backend.lastRequest("/fhl/game/listGames"));
    }
}
