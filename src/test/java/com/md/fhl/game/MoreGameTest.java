package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.md.fhl.activity.game.ChangeLpActivity;
import com.md.fhl.activity.game.MoreGameActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.fragment.BaseListFragment;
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

/** More games: the page against the machine lists the backend's groups; a tap opens the game. */
@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {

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

    @SuppressWarnings("unchecked")
    @Test
    public void machineGamesAreListedAndATapOpensTheRotatingKeywordGame() {
        backend.put("/fhl/game/getGameList", "[{\"id\":21,\"name\":\"轮换令\",\"gameType\":1},{\"id\":22,\"name\":\"双字令\",\"gameType\":1}]");
        // the intent that MoreGameActivity.start builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreGameActivity.class);
        MoreGameActivity more = Robolectric.buildActivity(MoreGameActivity.class, intent).setup().get();
        BaseListFragment<GameGroup> machine = (BaseListFragment<GameGroup>) more.fragments.get(0);
        idleUntil(() -> machine.mList.size() == 2);

        assertEquals("人机", more.topbar_rank_day_tv.getText().toString());
        assertEquals("人人", more.topbar_rank_week_tv.getText().toString());
        assertEquals("轮换令", machine.mList.get(0).name);

        machine.mBaseAdapter.mOnItemClickListener.onItemClick(1);
        Intent game = shadowOf(more).getNextStartedActivity();
        assertEquals(ChangeLpActivity.class.getName(), game.getComponent().getClassName());
    }
}
