/*
 * A custom view that inflates an NPC image and a task popup, then steps the user through claiming
 * a title task. Tapping the NPC opens the popup. Each tap on the begin button advances mState from
 * 0 to 2, and onTitleClick redraws the popup text for the new step. Step 1 shows the result last
 * fetched by checkUserTask. A tap at step 2 closes the popup and calls getUserTask to accept the
 * task. Both network calls redirect to login when no user id is stored.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.game.TaskListActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.TaskState;
import com.md.fhl.bean.task.GameTitleVo;
import com.md.fhl.bean.task.UserTitleMsg;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ToastUtils;
import unnamed.ApiClient;

public class TaskView extends FrameLayout implements View.OnClickListener {
    public Activity mContext;
    public ImageView npc_iv;
    public LinearLayout task_popu_view;
    public TextView popu_tag_tv;

    public TextView popu_begin_title_tv;
    public TextView popu_title_progress_tv;

    public TextView popu_cancel_tv;

    /**
     * Set true when the NPC tap opens the popup and false by close.
     */
    public boolean isOpen = false;

    /*弹框当前步骤，点击开始按钮依次递增到 2*/
    public int mState = 0;
    /**
     * Filled asynchronously by checkUserTask and read at step 1; it stays null until that request
     * succeeds.
     */
    public UserTitleMsg mUserTitleMsg;

    public TaskView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Casts the context to Activity because the login and task-list screens are started from it.
     * If the cast or inflation throws, the exception is only printed and the view fields stay
     * null.
     */
    private void init(Context context) {
        try {
            mContext = (Activity) context;
            LayoutInflater.from(context).inflate(R.layout.layout_task_view, this, true);
            npc_iv = findViewById(R.id.npc_iv);
            task_popu_view = findViewById(R.id.task_popu_view);
            popu_tag_tv = findViewById(R.id.popu_tag_tv);
            popu_begin_title_tv = findViewById(R.id.popu_begin_title_tv);
            popu_title_progress_tv = findViewById(R.id.popu_title_progress_tv);
            popu_cancel_tv = findViewById(R.id.popu_cancel_tv);

            npc_iv.setOnClickListener(this);
            popu_begin_title_tv.setOnClickListener(this);
            popu_title_progress_tv.setOnClickListener(this);
            popu_cancel_tv.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Step 1 uses the fetched message instead of the fixed step text. The begin button appears
     * only if canGet is true, or when no message has arrived. Steps 0 and 2 take their button and
     * prompt text from TaskState.
     */
    private void onTitleClick() {
        if (mState==1) {
            popu_title_progress_tv.setVisibility(View.GONE);
            if (mUserTitleMsg != null) {
                popu_tag_tv.setText(mUserTitleMsg.msg);
                if (mUserTitleMsg.canGet) {
                    popu_begin_title_tv.setText(TaskState.getButtonText(mState));
                    popu_begin_title_tv.setVisibility(VISIBLE);
                    popu_cancel_tv.setText("算了，太难了！");
                } else {
                    popu_cancel_tv.setText("好吧，拜拜！");
                    popu_begin_title_tv.setVisibility(View.GONE);
                }
            } else {
                popu_tag_tv.setText("目前状态不可领取，少侠改天再来吧！");
                popu_cancel_tv.setText("好吧，拜拜！");
                popu_begin_title_tv.setVisibility(View.GONE);
            }
        } else {
            popu_begin_title_tv.setVisibility(VISIBLE);
            popu_begin_title_tv.setText(TaskState.getButtonText(mState));
            popu_tag_tv.setText(TaskState.getStateMsg(mState));
            popu_cancel_tv.setText("对不起，点错了");
        }
        // This runs after both branches, so at step 2 it replaces the cancel text set in the else
        // branch. At step 1 it leaves the text chosen above unchanged.
        if (mState==2){
            popu_cancel_tv.setText("算了，太难了！");
        } else if (mState!=1) {
            popu_cancel_tv.setText("对不起，点错了");
        }
    }

    /*用户查询*/
    public void checkUserTask() {
        long userId= UserManager.getUserId();
        // A zero id is treated as not logged in, so the user is sent to the login screen and no
        // request is made.
        if (userId==0){
            LoginActivity.start(mContext);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        ApiClient.post("/fhl/title/checkUserTask",  params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<UserTitleMsg>() {}.getType();
                // Only stores the parsed message; the popup text changes the next time
                // onTitleClick runs at step 1.
                mUserTitleMsg = new Gson().fromJson(data, type);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(mContext, message);
                close();
            }
        });
    }

    /*接受任务*/
    public void getUserTask() {
        long userId= UserManager.getUserId();
        if (userId==0){
            LoginActivity.start(mContext);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        ApiClient.post("/fhl/title/takeTitleTask", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<GameTitleVo>() {
                }.getType();
                GameTitleVo gameTitle = new Gson().fromJson(data, type);
                // On success the cached message is changed so that step 1 shows the already-taken
                // text with no begin button, without fetching again.
                if (gameTitle != null) {
                    mUserTitleMsg.canGet=false;
                    mUserTitleMsg.msg="少侠已经领取，莫要捣乱！";
                    ToastUtils.showShort(mContext, "任务领取成功！");
                    TaskListActivity.start(mContext);
                } else {
                    ToastUtils.showShort(mContext, "任务领取失败，再接再厉！");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(mContext, message);
            }
        });
    }


    /**
     * Resetting mState to 0 makes the next NPC tap start again from the first step.
     */
    public void close() {
        isOpen=false;
        mState=0;
        task_popu_view.setVisibility(View.GONE);
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.npc_iv:
                    // Taps while the popup is showing are ignored, so mState is not reset
                    // mid-flow.
                    if (task_popu_view.getVisibility() != VISIBLE) {
                        isOpen=true;
                        popu_title_progress_tv.setVisibility(View.VISIBLE);
                        task_popu_view.setVisibility(View.VISIBLE);
                        onTitleClick();
                    }
                break;
            case R.id.popu_begin_title_tv:
                // Example: taps at mState 0 and 1 move it to 1 and then 2 and redraw the popup. A
                // third tap, at 2, closes the popup and accepts the task.
                if (mState<2) {
                    mState++;
                    onTitleClick();
                } else {
                    // close runs first, so the popup is already hidden and mState is back at 0
                    // before the request's callback arrives.
                    close();
                    getUserTask();
                }
                break;
            case R.id.popu_cancel_tv:
                close();
                break;
            case R.id.popu_title_progress_tv:
                TaskListActivity.start(mContext);
                break;
        }
    }




}
