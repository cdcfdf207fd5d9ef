/*
 * Runs one contest quiz session: onCreate wires the back icon and builds the exit, restart and
 * finish dialogs, posts to /ss/getSsTi, and loads the right and wrong sound players. The response
 * is parsed into questData, whose dCount, rCount and totalCount counters drive the progress and
 * score labels, and its question list becomes one TikuFragment per page of a pager that cannot be
 * swiped. Each option tap comes back through answerListener, which updates counters and labels,
 * plays a sound, moves the pager or shows the finish dialog, and posts the answer to
 * /ss/onAnswerOneEnd. The back icon, and the back key while fewer than totalCount questions are
 * answered, both go through exitQuestion.
 */
package com.md.fhl.activity.ss;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.TiKuVo;
import com.md.fhl.bean.ss.QuestList;
import com.md.fhl.fragment.TikuFragment;
import com.md.fhl.init.Init;
import com.md.fhl.views.NoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.FragmentAdapter;
import unnamed.MusicPlayer;
import unnamed.ToastUtils;

/**
 * 赛事答题页面
 */
public class QuestActivity extends AbsBaseActivity {

    /**
     * Holds one TikuFragment per question; assigned by QuestActivity_ViewBinding and moved only
     * from code, since swiping is turned off in initViewpager.
     */
    public NoScrollViewPager view_pager;

    /**
     * Shows the number of the next question to answer, computed as dCount + 1.
     */
    public TextView ti_index_tv;

    public ImageView back_iv;

    public TextView right_count_tv;

    public TextView wrong_count_tv;

    //题目列表
    public ArrayList<TiKuVo> questions = new ArrayList<TiKuVo>();

    //fragment列表
    public ArrayList<TikuFragment> fragments = new ArrayList<>();

    //赛事答题数据
    public QuestList<TiKuVo> questData;

    //当前页面index
    public int currentIndex = 0;

    //播放正确音效
    public MusicPlayer rightDialog = null;

    //播放错误音效
    public MusicPlayer wrongDialog = null;
    /**
     * Refers to the same object as questData once loadData has parsed the response.
     */
    public QuestList currentQuest;
    /**
     * Set at the start of initView, before the three dialog builders that inflate their layouts
     * with it.
     */
    public LayoutInflater inflater;

    /**
     * 答案反馈监听
     */
    public TikuFragment.OnOptionClickListener answerListener = new TikuFragment.OnOptionClickListener() {
        // The fragment reports the tapped option and its own page index; the index is stored so
        // exitQuestion and the restart dialog know which page was last answered.
        @Override
        public void onOptionClick(TiKuVo ti, int option, int currentIndex) {
            //记录当前题目位置
            QuestActivity.this.currentIndex = currentIndex;

            //已答题数目加1
            questData.dCount++;

            boolean isRight = false;
            //回答正确，移到下一题
            if (ti.answer == option) {

                // A match between the stored answer and the tapped option counts as right;
                // goToQuestion then advances the pager, or shows the finish dialog when this was
                // the last page.
                rightDialog.play();
                isRight = true;
                //回答正确数目加1
                questData.rCount++;

                //跳到下一题
                goToQuestion(currentIndex);

                right_count_tv.setText("对" + questData.rCount + "题");
            } else {
                isRight = false;
                // The wrong count is derived, not stored: for example dCount 6 and rCount 4 give
                // "错2题".
                int t = questData.dCount - questData.rCount;
                wrong_count_tv.setText("错" + t + "题");
                //回答错误
                wrongDialog.play();
                // A wrong answer also moves on to the next page; on the last page the quiz ends
                // here with a toast and the finish dialog.
                if (currentIndex < questions.size() - 1) {
                    goToQuestion(QuestActivity.this.currentIndex);
                } else {
                    ToastUtils.showShort(QuestActivity.this, "恭喜您完成答题比赛！");
                    finishDialog.show();
                }
            }

            //上传回答结果
            postAnswer(isRight, ti.id, option);

        }
    };

    /**
     * Moves the pager to the page after currentIndex and relabels progress. For example, with 10
     * questions, currentIndex 3 and dCount 4, the pager goes to page 4 and the label reads "第5题",
     * provided 5 does not exceed totalCount. When currentIndex is already the last page it ends
     * the quiz instead.
     */
    public final void goToQuestion(int currentIndex) {
        if (currentIndex < questions.size() - 1) {
            view_pager.setCurrentItem(currentIndex + 1, true);
            //继续答题
            int t = questData.dCount + 1;
            // Keeps the label from showing a question number beyond the contest's total.
            if (t <= questData.totalCount) {
                ti_index_tv.setText("第" + t + "题");
            }
        } else {
            ToastUtils.showShort(QuestActivity.this, "恭喜您完成答题比赛！");
            finishDialog.show();
        }
    }

    /**
     * Each dialog is built once from initView and afterwards only shown and dismissed.
     */
    public AlertDialog exitDialog = null;
    public AlertDialog finishDialog = null;
    public AlertDialog restartDialog = null;

    //通知退出弹窗
    public final void initExitDialog() {
        View dialogLayout = inflater.inflate(R.layout.dialog_layout_ss_quest_exit, null, false);
        View dialog_layout = dialogLayout.findViewById(R.id.dialog_layout);
        TextView msg_tv = dialogLayout.findViewById(R.id.msg_tv);
        msg_tv.setText("您正在进行比赛，确定退出吗？");
        TextView confirm_tv = dialogLayout.findViewById(R.id.confirm_tv);
        TextView cancel_tv = dialogLayout.findViewById(R.id.cancel_tv);

        // The exit panel takes the full screen width and 30% of the screen height.
        dialog_layout.getLayoutParams().width = Init.mScreenWidth * 1;
        dialog_layout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);

        exitDialog = DialogUtil.createDialog(QuestActivity.this, "", -1, dialogLayout, null, null, null, null);
        // Not cancelable, so back presses and outside taps cannot close it; only its two buttons
        // do.
        exitDialog.setCancelable(false);

        // Confirm leaves the quiz entirely; cancel only closes the dialog and the quiz goes on.
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接退出
                exitDialog.dismiss();
                QuestActivity.this.finish();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    //通知重新开始弹窗
    public final void initRestartDialog() {
        View dialogLayout = inflater.inflate(R.layout.dialog_layout_ss_quest_restart, null, false);
        View dialog_layout = dialogLayout.findViewById(R.id.dialog_layout);
        TextView confirm_tv = dialogLayout.findViewById(R.id.confirm_tv);
        TextView continue_tv = dialogLayout.findViewById(R.id.continue_tv);

        dialog_layout.getLayoutParams().width = Init.mScreenWidth * 1;
        // This panel is 40% of the screen height, taller than the exit dialog's 30%.
        dialog_layout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);

        restartDialog = DialogUtil.createDialog(QuestActivity.this, "", -1, dialogLayout, null, null, null, null);
        restartDialog.setCancelable(false);


        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接退出
                restartDialog.dismiss();
                QuestActivity.this.finish();
            }
        });
        continue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartDialog.dismiss();
                // Continue resumes by advancing from the last answered page, the same step a right
                // answer takes.
                goToQuestion(currentIndex);
            }
        });
    }

    //通知完成
    public final void initFinishDialog() {
        View dialogLayout = inflater.inflate(R.layout.dialog_layout_ss_finish, null, false);
        TextView confirm_tv = dialogLayout.findViewById(R.id.confirm_tv);

        finishDialog = DialogUtil.createDialog(QuestActivity.this, "", -1, dialogLayout, null, null, null, null);
        // Like the other dialogs it cannot be cancelled; its confirm button is the only way out
        // and it closes the activity.
        finishDialog.setCancelable(false);

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接退出
                finishDialog.dismiss();
                QuestActivity.this.finish();
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 判断此key是否为按下事件
        try {
            // Only key-down is checked, so the key-up of a consumed back press still goes to the
            // default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // 返回键
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // While answered questions are fewer than totalCount the back press is
                    // consumed and exitQuestion decides; otherwise the default handling runs. If
                    // questData has not loaded yet, the exception is caught below and the key
                    // falls through to the default handling.
                    if (questData.dCount < questData.totalCount) {
                        exitQuestion();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * 如果当前还没完成答题，则弹窗提示，否则直接退出
     */
    public final void exitQuestion() {
        // Uses the page index rather than the answered count: before the last page it toggles the
        // exit dialog, dismissing it if showing and showing it if hidden; from the last page it
        // finishes at once.
        if (currentIndex < questions.size() - 1) {
            if (exitDialog == null || exitDialog.isShowing()) {
                exitDialog.dismiss();
            } else {
                exitDialog.show();
            }
        } else {
            finish();
        }
    }

    public final void initResultDialogs() {
        // Both sound players are loaded once here and replayed on every answer.
        rightDialog = new MusicPlayer(false);
        rightDialog.load(this, R.raw.right);

        wrongDialog = new MusicPlayer(false);
        wrongDialog.load(this, R.raw.wrong);

    }

    @Override
    public int getTitleName() {
        return R.string.tu_bao_ba_ti20;
    }

    @Override
    public int getBackTvId() {
        return 0;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_ti_ku3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before loadData, so the inflater and dialogs are created before the answer
        // callback can reach answerListener.
        initView();
        loadData();
        initResultDialogs();
    }


    //上传答题结果
    public final void postAnswer(boolean is_true, int ti_id, int ti_option) {
        // The server receives the correctness decided on the client, the question id, the chosen
        // option, and ssType 0, the same type loadData requests.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isRight", is_true);
        map.put("id", ti_id);
        map.put("option", ti_option);
        map.put("ssType", 0);
        ApiClient.post("/ss/onAnswerOneEnd", map, new ApiClient.ResponseCallback() {
            // Success needs no handling; a failure only shows the server's message, and the answer
            // is not sent again.
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(int code, String info) {
                ToastUtils.showShort(QuestActivity.this, info);
            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, QuestActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    public final void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitQuestion();
            }
        });
        initExitDialog();
        initRestartDialog();
        initFinishDialog();
    }

    //初始化viewpager
    public final void initViewpager() {

        //把数据添加到fragment中
        for (int i = 0; i < questions.size(); i++) {
            // Each fragment gets its question and its position, which comes back as currentIndex
            // in answerListener.
            TikuFragment frag = TikuFragment.newInstance(questions.get(i), i);
            frag.setOnOptionClickListener(answerListener);
            fragments.add(frag);
            Log.d("QuestActivity", "onSuccess   i--->" + i);
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(fragmentAdapter);

        //禁止用户滑动
        view_pager.setScroll(false);

        int viewPagerCount = fragmentAdapter.getCount();
        // An offscreen limit equal to the page count keeps every question fragment alive, so pages
        // are not recreated as the pager moves.
        view_pager.setOffscreenPageLimit(viewPagerCount);
    }

    //加载网络试题数据
    public final void loadData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ssType", 0);
        ApiClient.post("/ss/getSsTi", map, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Type type = new TypeToken<QuestList<TiKuVo>>() {
                }.getType();
                // Counters come from the server, so a resumed contest starts its labels from the
                // already answered count; for example dCount 3 gives "第4题".
                questData = new Gson().fromJson(data, type);
                if (null != questData) {
                    int t = questData.dCount + 1;
                    ti_index_tv.setText("第" + t + "题");

                    int t1 = questData.dCount - questData.rCount;
                    wrong_count_tv.setText("错" + t1 + "题");

                    right_count_tv.setText("对" + questData.rCount + "题");

                    currentQuest = questData;
                    // An empty or missing list ends the activity with a toast; a null parse result
                    // leaves the screen unchanged.
                    if (null != questData.list && questData.list.size() > 0) {
                        questions.addAll(questData.list);
                        initViewpager();
                    } else {
                        ToastUtils.showShort(QuestActivity.this, "没题可答！");
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int code, String info) {
                // A failed load shows the message but keeps the activity open with no question
                // pages.
                ToastUtils.showShort(QuestActivity.this, info);
            }
        });
    }

}
