package com.md.fhl.game;

import static org.junit.Assert.assertEquals;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.game.JstzActivity;
import com.md.fhl.activity.game.TaskListActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.fragment.MyFragment;
import com.md.fhl.testing.App;
import com.md.fhl.testing.Backend;
import com.md.fhl.views.TaskView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The daily tasks, from the My tab's task figure (its popup's progress link); they come from the
 * backend, and starting a task opens its game with the task's word.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void idleUntil(BooleanSupplier done) {
        Backend.await(done);
    }

    @Test
    public void tasksAreListedAndStartingOneOpensItsGame() throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/title/getUserTask", "{\"msg\":\"今日任务\",\"history\":{\"gameTitleId\":3,\"list\":["
                + "{\"taskType\":1,\"title\":\"句式挑战\",\"msg\":\"合格5句\",\"canClick\":true,"
                + "\"taskGame\":{\"gameId\":1,\"hegeCount\":5,\"outTime\":3,\"gameName\":\"句式挑战\"}}]}}");
        backend.put("/game/game/onStartGameTask", "{\"gameGroup\":{\"id\":1,\"name\":\"句式挑战\",\"gameType\":0},\"lp\":\"花\"}");
        MainActivity main = Hall.main();
        App.tap(main.nav_my_tv);
        TaskView figure = ((MyFragment) main.fragments.get(4)).task_view;
        figure.findViewById(R.id.npc_iv).performClick();
        figure.findViewById(R.id.popu_title_progress_tv).performClick();
        TaskListActivity tasks = App.follow(main);
        idleUntil(() -> tasks.adapter.getCount() == 1);
        assertEquals(1, tasks.adapter.getCount());

        tasks.normal_listview.getOnItemClickListener().onItemClick(tasks.normal_listview, null, 0, 0);
        JstzActivity game = Hall.next(tasks);
        assertEquals("花", game.getIntent().getStringExtra("lp"));
        assertEquals(3, game.getIntent().getIntExtra("gameTitleId", 0));
    }
}
