package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.game.JstzActivity;
import com.md.fhl.activity.game.RenJiDuiLianActivity;
import com.md.fhl.activity.game.ScjlRenJiActivity;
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

    /** A backend whose one daily task is the game GAME_ID (NAME), started with the word LP. */
    private void serveOneTask(int gameId, String name, String lp) throws Exception {
        backend = Backend.start(folder.getRoot());
        backend.put("/fhl/title/getUserTask", "{\"msg\":\"今日任务\",\"history\":{\"gameTitleId\":3,\"list\":["
                + "{\"taskType\":1,\"title\":\"" + name + "\",\"msg\":\"合格5句\",\"canClick\":true,"
                + "\"taskGame\":{\"gameId\":" + gameId + ",\"hegeCount\":5,\"outTime\":3,\"gameName\":\"" + name + "\"}}]}}");
        backend.put("/game/game/onStartGameTask", "{\"gameGroup\":{\"id\":" + gameId + ",\"name\":\"" + name
                + "\",\"gameType\":0},\"lp\":\"" + lp + "\"}");
    }

    /** Me → the task figure → its list, once the backend's one task is listed. */
    private static TaskListActivity openTasks() throws Exception {
        MainActivity main = Hall.main();
        App.tap(main.nav_my_tv);
        TaskView figure = ((MyFragment) main.fragments.get(4)).task_view;
        figure.findViewById(R.id.npc_iv).performClick();
        figure.findViewById(R.id.popu_title_progress_tv).performClick();
        TaskListActivity tasks = App.follow(main);
        Backend.await(() -> tasks.adapter.getCount() == 1);
        return tasks;
    }

    @Test
    public void tasksAreListedAndStartingOneOpensItsGame() throws Exception {
        serveOneTask(1, "句式挑战", "花");
        TaskListActivity tasks = openTasks();
        assertEquals(1, tasks.adapter.getCount());

        tasks.normal_listview.getOnItemClickListener().onItemClick(tasks.normal_listview, null, 0, 0);
        JstzActivity game = Hall.next(tasks);
        assertEquals("花", game.getIntent().getStringExtra("lp"));
        assertEquals(3, game.getIntent().getIntExtra("gameTitleId", 0));
    }

    @Test
    public void aChainTaskCountsTowardItsTargetAndBackLeavesIt() throws Exception {
        serveOneTask(8, "诗词接龙", "春风");
        backend.put("/fhl/game/onGameSelect", "{}");
        TaskListActivity tasks = openTasks();
        tasks.normal_listview.getOnItemClickListener().onItemClick(tasks.normal_listview, null, 0, 0);
        ScjlRenJiActivity game = Hall.next(tasks);

        // a line that passes counts toward the task's five; the machine chains on
        backend.put("/fhl/game/getFhlByShiJu", "{\"isWhole\":true,\"fhl\":{\"id\":201,\"timu\":\"登高\",\"zuozhe\":\"杜甫\","
                + "\"yuanwen\":\"风急天高猿啸哀，渚清沙白鸟飞回。\"}}");
        backend.put("/fhl/game/getScjl", "{\"shiju\":\"哀哀父母生我劬劳\",\"fhl\":{\"netId\":203,\"timu\":\"蓼莪\",\"yuanwen\":\"哀哀父母，生我劬劳。\"}}");
        ((EditText) game.findViewById(R.id.answer_edit)).setText("风急天高猿啸哀");
        game.findViewById(R.id.send_button).performClick();
        ListView chat = game.findViewById(R.id.chat_list);
        Backend.await(() -> chat.getAdapter().getCount() == 4);   // two lines, the header and the footer
        assertEquals("合格:1/5", ((TextView) game.findViewById(R.id.joke_toggle_button)).getText().toString());

        // Back leaves the game
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void aCoupletTaskStartsWithItsWordAndTakesTheFirstLine() throws Exception {
        serveOneTask(3, "人机对诗", "月");
        backend.put("/fhl/game/onGameSelect", "{}");
        backend.put("/fhl/game/getFhlByShiJu", MachineFhlTest.JING_YE_SI);
        TaskListActivity tasks = openTasks();
        tasks.normal_listview.getOnItemClickListener().onItemClick(tasks.normal_listview, null, 0, 0);
        RenJiDuiLianActivity game = Hall.next(tasks);

        // the game starts by itself with the task's word, and the player can type and send a line
        TextView title = game.findViewById(R.id.title_view);
        assertEquals("月", title.getText().toString());
        EditText input = game.findViewById(R.id.player_input_edit);
        assertTrue(Backend.await(input::isEnabled));
        assertTrue(game.findViewById(R.id.player_input_confirm).isEnabled());
        input.setText("举头望明月低头思故乡");
        game.findViewById(R.id.player_input_confirm).performClick();
        ListView rows = game.findViewById(R.id.game_list_view);
        assertTrue(Backend.await(() -> rows.getAdapter().getCount() >= 2));   // the line and the footer
    }
}
