/*
 * Binds TaskListAdapter2 rows from a two-task list parsed as the task endpoint gives it, and reads
 * each row through the holder stored as its view's tag. isDone picks the status image,
 * task_complete or task_go. It also checks that updating with an empty list leaves the two rows in
 * place.
 */
package com.md.fhl.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.adapter.game.TaskListAdapter2;
import com.md.fhl.bean.task.GameTaskVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The daily task rows: a done task is marked complete, an open one invites to go. */
@RunWith(RobolectricTestRunner.class)
public class TaskRowsTest {

    @Test
    public void doneAndOpenTasksAreMarkedAndAnEmptyReplyKeepsTheRows() {
        Application app = RuntimeEnvironment.getApplication();
        // the task list as /fhl/title/getUserTask gives it
        List<GameTaskVo> tasks = new Gson().fromJson("[{\"title\":\"飞花令\",\"msg\":\"合格5句\",\"isDone\":true},"
                + "{\"title\":\"诗词接龙\",\"msg\":\"接龙3句\",\"isDone\":false}]", new TypeToken<List<GameTaskVo>>() {
        }.getType());
        // The adapter starts empty, so the count of 2 below comes from updateList.
        TaskListAdapter2 adapter = new TaskListAdapter2(app, new ArrayList<GameTaskVo>());
        adapter.updateList(tasks);
        assertEquals(2, adapter.getCount());

        View done = adapter.getView(0, null, new FrameLayout(app));
        TaskListAdapter2.TaskViewHolder h = (TaskListAdapter2.TaskViewHolder) done.getTag();
        assertEquals("飞花令", h.titleText.getText().toString());
        assertEquals("合格5句", h.msgText.getText().toString());
        // getCreatedFromResId gives the resource the drawable was loaded from, so the check names
        // the image instead of comparing pixels.
        assertEquals(R.drawable.task_complete, shadowOf(h.statusImage.getDrawable()).getCreatedFromResId());
        View open = adapter.getView(1, null, new FrameLayout(app));
        assertEquals(R.drawable.task_go,
                shadowOf(((TaskListAdapter2.TaskViewHolder) open.getTag()).statusImage.getDrawable()).getCreatedFromResId());

        // An empty update keeps the previous rows rather than clearing them: the count stays 2.
        adapter.updateList(new ArrayList<GameTaskVo>());
        assertEquals(2, adapter.getCount());
    }
}
