package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.game.JstzActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ApiConfig;

/** The game hall lists the backend's game groups, and a tap opens the group's game by its id. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(null);
        ApiConfig.setBaseUrl(backend.baseUrl());
        UserManager.mUserInfo = new Gson().fromJson("{\"userId\":9,\"token\":\"tok\"}", UserInfo.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void hallShowsTheGroupsAndOpensAGameById() {
        backend.put("/fhl/game/getGameList", "[{\"id\":1,\"name\":\"句式挑战\",\"groupId\":1,\"groupName\":\"人机\"},"
                + "{\"id\":5,\"name\":\"飞花令\",\"groupId\":2,\"groupName\":\"人人\",\"isRr\":true}]");
        // the intent that FhlActivity.start builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FhlActivity.class).putExtra("title", "游戏");
        ActivityController<FhlActivity> controller = Robolectric.buildActivity(FhlActivity.class, intent).setup();
        FhlActivity hall = controller.get();
        idleUntil(() -> hall.fhl_gridview.getAdapter() != null && hall.fhl_gridview.getAdapter().getCount() > 0);

        assertNotNull(backend.lastRequest("/fhl/game/getGameList"));
        assertEquals(2, hall.groupList.size());
        assertEquals(View.GONE, hall.no_net_layout.getVisibility());

        // tapping the first group (id 1) opens the word-group challenge with that group
        hall.fhl_gridview.getOnItemClickListener().onItemClick(hall.fhl_gridview, null, 0, 0);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(JstzActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((GameGroup) next.getParcelableExtra("gameGroup")).id);

        // id 5 is played in rooms against people
        hall.fhl_gridview.getOnItemClickListener().onItemClick(hall.fhl_gridview, null, 1, 1);
        assertEquals(RoomsActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrFailedListShowsTheRetryPanel() {
        backend.putReply("/fhl/game/getGameList", "{\"error_code\":500,\"error_msg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FhlActivity.class);
        FhlActivity hall = Robolectric.buildActivity(FhlActivity.class, intent).setup().get();
        idleUntil(() -> hall.no_net_layout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, hall.no_net_layout.getVisibility());

        // the retry asks /fhl/game/listGames
        backend.put("/fhl/game/listGames", "[{\"id\":2,\"name\":\"关键词挑战\",\"groupName\":\"人机\"}]");
        hall.no_net_tv.performClick();
        idleUntil(() -> hall.groupList.size() == 1);
        assertEquals(View.GONE, hall.no_net_layout.getVisibility());
        assertEquals("关键词挑战", hall.groupList.get(0).name);
    }
}
