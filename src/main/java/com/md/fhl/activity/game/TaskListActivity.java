/*
 * Shows the signed-in user's daily task list from the server and starts the game a tapped task
 * points to. onCreate sets up the list, then reload fetches the tasks, and pull-to-refresh and
 * onRestart fetch them again. Each successful fetch that returns a GameTitleHistory stores it in
 * the history field and gives its list to the adapter. Every game launch later reads
 * history.gameTitleId from that field. A tap either opens the question-bank screen or posts a
 * start request whose response type, chosen by taskType, decides which game screen opens.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.adapter.game.TaskListAdapter2;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.bean.task.GameTaskVo;
import com.md.fhl.bean.task.GameTitleHistory;
import com.md.fhl.bean.task.TaskGameResult;
import com.md.fhl.bean.task.UserTaskVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ToastUtils;

public class TaskListActivity extends AbsBaseActivity implements View.OnClickListener {
    public View mEmptyView;
    public SwipeListView normal_listview;
    public List<GameTaskVo> taskList = new ArrayList<>();
    public TaskListAdapter2 adapter;
    /**
     * Last non-null history returned by getUserTask, kept for its gameTitleId; it is null until a
     * fetch returns one.
     */
    public GameTitleHistory history;
    /**
     * Only a refresh triggers a new fetch; load-more events are ignored, which matches closeMore
     * in initView.
     */
    public SwipeListView.OnLoadListener loadListener = new SwipeListView.OnLoadListener() {
        @Override
        public void onLoad(boolean refresh) {
            if (refresh) {
                loadUserTask();
            }
        }

    };

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * On a back key-down when Init.isAppOpen is false, the main screen is started first and the
     * event still goes to super, so the back action carries on. Any exception is logged and the
     * event is still dispatched.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (Init.isAppOpen) {
                        return super.dispatchKeyEvent(event);
                    } else {
                        // app was not running yet: bring up the main screen before leaving
                        MainActivity.start(TaskListActivity.this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Expects normal_listview and mEmptyView to be set already; the adapter is built over
     * taskList, which is the list that item clicks index into.
     */
    public final void initView() {
        adapter = new TaskListAdapter2(this, taskList);
        normal_listview.setEmptyView(mEmptyView);
        normal_listview.setOnLoadListener(loadListener);
        normal_listview.setAdapter(adapter);
        normal_listview.closeMore();
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // taskType 3 opens the question bank and any other type goes through
                    // startGameTask; an exception here, such as a position outside taskList, is
                    // only logged.
                    GameTaskVo task = taskList.get(position);
                    if (task.taskType == 3) {
                        TikuActivity.start(TaskListActivity.this);
                    } else {
                        startGameTask(task);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place for whatever the base class
        // does during its own setup.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        getIntentParams();
        initView();
        reload();
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_task_list2;
    }

    public final void getIntentParams() {
    }

    @Override
    public int getTitleName() {
        return R.string.dayTaskName;
    }

    @Override
    public int getBackTvId() {
        return R.id.title_name;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadUserTask();
    }

    public void loadUserTask() {
        long userId = UserManager.getUserId();
        // A userId of 0 means nobody is signed in: the login screen opens and no request is sent.
        if (userId == 0) {
            LoginActivity.start(this);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        ApiClient.post("/fhl/title/getUserTask", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errcode, String msg) {
                ToastUtils.showShort(TaskListActivity.this, msg);
                normal_listview.finishLoad(false);
            }

            @Override
            public void onSuccess(String response) {
                // The refresh indicator is stopped before parsing, so it stops even when the body
                // parses to null.
                normal_listview.finishLoad(true);
                Type type = new TypeToken<UserTaskVo>() {
                }.getType();
                UserTaskVo bean = new Gson().fromJson(response, type);
                if (bean == null) {
                    ToastUtils.showShort(TaskListActivity.this, "任加载失败");
                } else {
                    ToastUtils.showShort(TaskListActivity.this, bean.msg);
                    GameTitleHistory history = bean.history;
                    // A response without history leaves both the history field and the shown list
                    // unchanged.
                    if (history != null) {
                        TaskListActivity.this.history = history;
                        showHistory(bean.history);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    public final void reload() {
        loadUserTask();
    }


    public final void showHistory(GameTitleHistory history) {
        if (history != null && history.list != null) {
            adapter.updateList(history.list);
        }
    }

    /**
     * Null tasks and tasks with canClick false are ignored. The loading dialog shown next is
     * dismissed by both callbacks.
     */
    public final void startGameTask(GameTaskVo task) {
        if (task == null) {
            return;
        }
        if (!task.canClick) {
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("taskType", task.taskType);
        GameTaskModel model = task.taskGame;
        if (model != null) {
            params.put("gameId", model.gameId);
        } else {
            // A task without taskGame sends gameId 0.
            params.put("gameId", 0);
        }
        ApiClient.post("/game/game/onStartGameTask", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errcode, String msg) {
                disLoadingDialog();
                ToastUtils.showShort(TaskListActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                // taskType 2 gets a bare GameGroup and goes straight to ChangeLpActivity with the
                // flag true. taskType 1 gets a TaskGameResult. Any other type only dismisses the
                // dialog and opens nothing.
                if (task.taskType == 2) {
                    Type type = new TypeToken<GameGroup>() {
                    }.getType();
                    GameGroup bean = new Gson().fromJson(response, type);
                    ChangeLpActivity.launchTask(TaskListActivity.this, bean, TaskListActivity.this.history.gameTitleId, model, true);
                } else if (task.taskType == 1) {
                    Type type = new TypeToken<TaskGameResult>() {
                    }.getType();
                    TaskGameResult bean = new Gson().fromJson(response, type);
                    if (bean == null || bean.gameGroup == null) {
                        ToastUtils.showShort(TaskListActivity.this, "出现系统错误,请稍候再试！");
                        return;
                    }
                    // Games flagged isRr need roomInfo. gameType 0 is routed by model.gameId in
                    // startRoomGame, and any other gameType opens FhlRrMdActivity.start8.
                    if (bean.gameGroup.isRr) {
                        RoomInfo room = bean.roomInfo;
                        if (room != null) {
                            if (bean.gameGroup.gameType == 0) {
                                startRoomGame(room, model, TaskListActivity.this);
                            } else {
                                FhlRrMdActivity.start8(TaskListActivity.this, room, bean.gameGroup,
                                        TaskListActivity.this.history.gameTitleId, model);
                            }
                        } else {
                            ToastUtils.showShort(TaskListActivity.this, "出现系统错误,请稍候再试！");
                        }
                    } else {
                        // Games without isRr use the returned lp. gameType 0 is routed by
                        // gameGroup.id, and other types open ChangeLpActivity with the flag false.
                        String lp = bean.lp;
                        if (bean.gameGroup.gameType == 0) {
                            startLpGame(TaskListActivity.this, bean.gameGroup, lp, model);
                        } else {
                            ChangeLpActivity.launchTask(TaskListActivity.this, bean.gameGroup, TaskListActivity.this.history.gameTitleId, model, false);
                        }
                    }
                }

            }
        });
    }

    /**
     * Copies the task's outTime into room.waitTime before launching. gameId 10, 12, 5 and 6 each
     * open a room screen, and 5 and 6 both use FhlRrMdActivity.start7. Any other gameId opens
     * nothing.
     */
    public void startRoomGame(RoomInfo room, GameTaskModel model, Context context) {
        if (model == null) {
            ToastUtils.showShort(context, "出现系统错误,请稍候再试！");
            return;
        }
        room.waitTime = model.outTime;
        if (model.gameId == 10) {
            ScjlRrMdActivity.launchWithTask(context, room, history.gameTitleId, model);
        } else if (model.gameId == 12) {
            SfyRrMdActivity.launch(context, room);
        } else if (model.gameId == 5) {
            FhlRrMdActivity.start7(context, room, history.gameTitleId, model);
        } else if (model.gameId == 6) {
            FhlRrMdActivity.start7(context, room, history.gameTitleId, model);
        }
    }

    /**
     * Picks the screen by gameGroup.id and passes lp, the title id and the task model along. For
     * example, id 8 opens ScjlRenJiActivity.startTask. Ids other than 1–4, 8 and 9 start nothing.
     */
    public void startLpGame(Context context, GameGroup gameGroup, String lp, GameTaskModel model) {
        if (1 == gameGroup.id) {
            JstzActivity.launchWithTask(context, gameGroup, lp, history.gameTitleId, model);
        } else if (2 == gameGroup.id) {
            JxtzActivity.launchWithTask(context, gameGroup, lp, history.gameTitleId, model);
        } else if (3 == gameGroup.id) {
            RenJiDuiLianActivity.start(context, gameGroup, lp, history.gameTitleId, model);
        } else if (4 == gameGroup.id) {
            FhlPkActivity.launchWithLp(context, gameGroup, lp, history.gameTitleId, model);
        } else if (7 == gameGroup.id) {

        } else if (8 == gameGroup.id) {
            ScjlRenJiActivity.startTask(context, gameGroup, lp, history.gameTitleId, model);
        } else if (9 == gameGroup.id) {
            ScjlPkActivity.launchWithTask(context, gameGroup, lp, history.gameTitleId, model);
        }
    }

}
