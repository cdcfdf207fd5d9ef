package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.utils.UserManager;

import org.robolectric.shadows.ShadowLooper;

/** The way to the games for the tests: the program's start, the home tab's game tile, a tap on a game. */
final class Hall {

    /** The game hall's groups: 2 keyword challenge, 8 poem chain, 5 fhl rooms (played against people). */
    static final String GROUPS = "[{\"id\":2,\"name\":\"关键词挑战\",\"groupId\":1,\"groupName\":\"人机\"},"
            + "{\"id\":8,\"name\":\"诗词接龙\",\"groupId\":1,\"groupName\":\"人机\"},"
            + "{\"id\":5,\"name\":\"飞花令\",\"groupId\":2,\"groupName\":\"人人\",\"isRr\":true}]";

    /** User 9, logged in a moment ago, starts the app: the main screen. */
    static MainActivity main() throws Exception {
        UserManager.saveLoginInfo("user9", "secret");
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok\",\"nickName\":\"我\"}", UserInfo.class);
        return (MainActivity) App.main();
    }

    /** User 9 starts the app and taps the home tab's game tile. */
    static FhlActivity open() throws Exception {
        MainActivity main = main();
        // the fourth big tile of the home tab (HomeType.getBigTypeList) opens the game hall: the home
        // scrolls it into the window, where it shows whole, and it is tapped
        View tile = main.homeFragment.home_type_big_rv.findViewHolderForAdapterPosition(3).itemView;
        tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        assertTrue("the game tile shows", tile.getGlobalVisibleRect(shown));
        assertEquals("the game tile shows whole", tile.getHeight(), shown.height());
        tile.performClick();
        return App.follow(main);
    }

    /** Taps the hall's cell that shows NAME and returns the screen it opens. */
    static <T extends android.app.Activity> T play(FhlActivity hall, String name) throws Exception {
        GridView grid = hall.fhl_gridview;
        assertTrue("the hall shows its groups", Backend.await(() -> grid.getChildCount() > 0));
        for (int p = 0; p < grid.getCount(); p++) {
            Object item = grid.getItemAtPosition(p);
            if (item instanceof GameGroup && name.equals(((GameGroup) item).name)) {
                // scrolls the cell into view, then taps it
                grid.setSelection(p);
                ShadowLooper.idleMainLooper();
                View cell = grid.getChildAt(p - grid.getFirstVisiblePosition());
                assertEquals(name, ((TextView) cell.findViewById(R.id.tv_game_name)).getText().toString());
                grid.performItemClick(cell, p, grid.getItemIdAtPosition(p));
                return App.follow(hall);
            }
        }
        throw new AssertionError("no cell " + name);
    }

    /** Waits until FROM has started a screen of the app (the system's permission requests that the
     *  main screen left stand before it and are passed over), then opens it. */
    static <T extends android.app.Activity> T next(android.app.Activity from) throws Exception {
        org.robolectric.shadows.ShadowActivity started = org.robolectric.Shadows.shadowOf(from);
        assertTrue(from.getClass().getSimpleName() + " starts a screen", Backend.await(() -> {
            while (started.peekNextStartedActivity() != null && started.peekNextStartedActivity().getComponent() == null) {
                started.getNextStartedActivity();
            }
            return started.peekNextStartedActivity() != null;
        }));
        return App.follow(from);
    }

    /** The text view ID in the newest window (a popup) over SCREEN that has one. */
    static TextView popupText(android.app.Activity screen, int id) {
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(screen.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(id) != null) {
                return windows.get(i).findViewById(id);
            }
        }
        throw new AssertionError("no window shows " + screen.getResources().getResourceEntryName(id));
    }

    private Hall() {
    }
}
