package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.md.fhl.activity.game.FhlRrMdActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import unnamed.ApiConfig;

/** A group's rooms come from the backend; joining one that has not started opens its game. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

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

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void roomsOfAGroupAreListedAndJoiningOneOpensItsGame() {
        backend.put("/fhl/game/getRoomGames", "{\"page\":1,\"pages\":1,\"limit\":10,\"total\":2,\"list\":["
                + "{\"id\":31,\"nickname\":\"李白\",\"joinCount\":1,\"state\":0,\"startShiju\":\"花\"},"
                + "{\"id\":32,\"nickname\":\"杜甫\",\"joinCount\":2,\"state\":1,\"canLook\":true}]}");
        backend.put("/fhl/game/joinRoomGame", "{\"id\":31,\"nickname\":\"李白\",\"joinCount\":2,\"state\":0,\"startShiju\":\"花\"}");
        GameGroup group = new Gson().fromJson("{\"id\":5,\"name\":\"飞花令\",\"gameType\":0}", GameGroup.class);
        // the intent that RoomsActivity.start builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomsActivity.class).putExtra("gameGroup", group);
        RoomsActivity rooms = Robolectric.buildActivity(RoomsActivity.class, intent).setup().get();
        idleUntil(() -> rooms.fragment.mList.size() == 2);

        assertEquals("飞花令", rooms.common_head_back.getText().toString());
        assertEquals(2, rooms.fragment.mList.size());
        assertEquals("李白", rooms.fragment.mList.get(0).nickname);

        // the row's join button of the room that has not started
        RoomInfo open = rooms.fragment.mList.get(0);
        rooms.fragment.mBaseAdapter.mOnViewClickListener.onViewClick(null, open);
        idleUntil(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        assertNotNull(backend.lastRequest("/fhl/game/joinRoomGame"));
        Intent game = shadowOf(rooms).getNextStartedActivity();
        assertEquals(FhlRrMdActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(31L, (long) ((RoomInfo) game.getParcelableExtra("roomInfo")).id);
    }
}
