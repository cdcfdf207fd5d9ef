package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.md.fhl.activity.game.JstzActivity;
import com.md.fhl.activity.game.TaskListActivity;
import com.md.fhl.backend.BackendStandIn;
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

/** The daily tasks come from the backend; starting a task opens its game with the task's word. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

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
    public void tasksAreListedAndStartingOneOpensItsGame() {
        backend.put("/fhl/title/getUserTask", "{\"msg\":\"今日任务\",\"history\":{\"gameTitleId\":3,\"list\":["
                + "{\"taskType\":1,\"title\":\"句式挑战\",\"msg\":\"合格5句\",\"canClick\":true,"
                + "\"taskGame\":{\"gameId\":1,\"hegeCount\":5,\"outTime\":3,\"gameName\":\"句式挑战\"}}]}}");
        backend.put("/game/game/onStartGameTask", "{\"gameGroup\":{\"id\":1,\"name\":\"句式挑战\",\"gameType\":0},\"lp\":\"花\"}");
        // the intent that TaskListActivity.start builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, intent).setup().get();
        idleUntil(() -> tasks.adapter.getCount() == 1);
        assertEquals(1, tasks.adapter.getCount());

        tasks.normal_listview.getOnItemClickListener().onItemClick(tasks.normal_listview, null, 0, 0);
        idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent game = shadowOf(tasks).getNextStartedActivity();
        assertEquals(JstzActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("花", game.getStringExtra("lp"));
        assertEquals(3, game.getIntExtra("gameTitleId", 0));
    }
}
