/*
 * Runs a human-versus-computer round of a turn-based verse game: the player sets or draws a level
 * word, then takes turns with the computer, and the round ends in a result popup. A typed or
 * spoken answer goes through sendAnswer to submitAnswer, which looks it up, appends a ScjlInfo to
 * scjlList and, unless the fail dialog opens, hands the turn to computerAnswer and
 * requestAiAnswer. The answerable flag blocks input during the computer's turn, submitting blocks
 * further turns once submitResult runs, and finished stops queued MessageHandler work after
 * onDestroy. When the launch intent carries a positive gameTitleId the round is a task game: the
 * top panel is hidden and play starts at once with the passed level word.
 */
package com.md.fhl.activity.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.adapter.game.ScjlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.init.Init;
import com.md.fhl.tools.ScjlTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.popu.PopuRenjiScjlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ToastUtils;
import unnamed.GameEventListener;
import unnamed.RewardAdHelper;
import unnamed.AnimationHelper;
import unnamed.MusicPlayer;
import unnamed.DialogUtil;
import unnamed.LogUtil;

/**
 * 人机对战
 */
public class ScjlRenJiActivity extends BaseFhlActivity implements OnClickListener {
    private static final String TAG = ScjlRenJiActivity.class.getSimpleName();

    // 历史记录
    private ListView listView;
    private TextView hintView;
    private TextView exitButton;

    /**
     * Filled from R.array.scjl_random in onCreate; startRandomGame draws one entry from it as the
     * level word.
     */
    private String[] wordList; // 供用户随机选择

    private RelativeLayout rootLayout;
    private TextView scoreText; // 点击展开或收起顶部layout
    private TextView toggleButton; // 显示合格数

    private LayoutInflater inflater;
    private EditText answerEdit; // 回答框
    private TextView sendButton; // 发送按钮
    private TextView confirmButton; // 提交成绩按钮
    private TextView hornButton;

    private ImageView micButton; // 语音按钮

    private String levelWord; // 游戏开始关键字
    private View panelView; // 顶部layout
    private View footerView;

    private LinearLayout bottomLayout;
    private EditText inputEdit;
    private TextView randomButton;
    private TextView startButton;
    /**
     * Counts the player's unqualified answers across the round; it goes back to zero only when the
     * fail dialog opens.
     */
    private int failCount = 0; // 失败次数
    /**
     * Shared history of both sides' entries in turn order. submitAnswer and requestAiAnswer append
     * to it, resetGameList clears it, and the adapter, ScjlTools, queryScjl and showResult all
     * read it.
     */
    private List<ScjlInfo> scjlList = new ArrayList<>();
    private ScjlAdapter adapter = null;

    private TextView headerTitleView;
    private TextView headerSubtitleView;

    private View headerView;
    /**
     * Set by submitResult; after that, submitAnswer, requestAiAnswer and playAlarm return without
     * acting, so no turn runs once the result is shown.
     */
    private boolean submitting = false; // 发送成绩标记 true 不可以提交 false可以更新下一次成绩

    private MusicPlayer timer = null; // 播放提示音

    private SpeakerManager speaker; // 语音识别相关
    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onCompelete(String str) {
            try {
                FhlTools.onSpeakEnd(str, answerEdit);
            } catch (Exception e) {
                LogUtil.log(TAG, "onCompelete", e);
            }
        }

        @Override
        public void onError(String str) {
            LogUtil.log(TAG, "onError str-->" + str);
        }
    };

    /**
     * Delayed work such as the computer timeout goes through this handler so it can be cancelled
     * with removeCallbacksAndMessages.
     */
    private MessageHandler handler = new MessageHandler(this);
    /**
     * Set in onDestroy and checked by MessageHandler and showResult so that no work runs for a
     * destroyed screen.
     */
    private boolean finished = false; // 退出 finished为true handler内掉方法不执行

    private PopuRenjiScjlView resultPopup = null; // 游戏结果展示区
    /**
     * False from computerAnswer until the computer's entry arrives, which blocks sendAnswer and
     * startSpeak; resetGameList sets it back to true.
     */
    private boolean answerable = true;

    private GameGroup gameGroup;
    private long startTime = 0L; // 计时器

    /**
     * True only when readParams finds a gameTitleId above zero; it turns off panel toggling and
     * lets checkLevelWord accept the passed level word.
     */
    private boolean hasGameTitle = false; // 是否有任务

    private GameTaskModel taskModel = null; // 任务对象

    private int gameTitleId; // 游戏拥有的titleId
    /**
     * Qualified answers in this round, shown against taskModel.hegeCount by updateHegeCount.
     */
    private int hegeCount = 0;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Only the back key's down event is intercepted. With the result popup open, it
            // dismisses the popup and closes the screen. With the start panel open outside a task
            // game, it hides the panel only when a level word already exists, so back returns to a
            // running round instead of leaving it.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (resultPopup != null && resultPopup.isShowing()) {
                    resultPopup.dismiss();
                    finish();
                    return true;
                } else if (panelShown && !hasGameTitle) {
                    if (levelWord != null && !"".equals(levelWord)) {
                        hideTopPanel();
                        return true;
                    } else return super.dispatchKeyEvent(event);
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts true because the start panel is visible when the screen opens; showTopPanel and
     * hideTopPanel keep it in step with the panel animation.
     */
    private boolean panelShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scjl_renji);
        wordList = getResources().getStringArray(R.array.scjl_random);
        startTime = System.currentTimeMillis();
        // The order matters: readParams must run before initGameViews, which passes gameTitleId to
        // the popup and levelWord to the list header. initFailDialog needs the inflater set in
        // initGameViews, and startTaskGame needs the start buttons from initStartLayout.
        readParams();
        initGameViews();
        initRewardAd();
        initStartLayout();
        initFailDialog();
        initTimer();
        startTaskGame();
    }

    /**
     * In a task game the panel and its toggle are hidden at once and the round starts with the
     * intent's level word; in a free game nothing starts until the player presses start or random.
     */
    private void startTaskGame() {
        if (hasGameTitle) {
            panelView.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            startInputGame();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Pauses the prompt sound when the screen leaves the foreground.
        timer.pause();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // finished stops MessageHandler and showResult for a destroyed screen, and removing all
        // callbacks and messages drops any queued computer timeout.
        finished = true;
        speaker.onDestroy();
        handler.removeCallbacksAndMessages(null);
        LogUtil.log(TAG, "onDestroy");
        super.onDestroy();
    }

    private void initGameViews() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // listview footerView区域
        footerView = inflater.inflate(R.layout.view_bottom_scjl, null, false);
        panelView = findViewById(R.id.top_layout);
        home_bg_img = (ImageView) findViewById(R.id.game_bg);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        sendButton = (TextView) findViewById(R.id.send_button);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        answerEdit = (EditText) findViewById(R.id.answer_edit);
        micButton = (ImageView) findViewById(R.id.record_button);
        micButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.chat_list);

        // Created once here and reused; showResult fills it with the round's data before showing
        // it.
        resultPopup = new PopuRenjiScjlView(this, 8,
                gameTitleId);

        initTopBar();
        initAdapter();
        initSpeaker();
    }

    private void initAdapter() {
        initHeaderView();
        adapter = new ScjlAdapter(this, scjlList, false);
        // Header and footer are added before setAdapter, which older ListView versions require.
        // They also shift list positions, so scroll targets add getHeaderViewsCount.
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    private void initTopBar() { // 顶部状态
        toggleButton = (TextView) findViewById(R.id.joke_toggle_button);
        scoreText = (TextView) findViewById(R.id.score_text);
        scoreText.setText(R.string.zhankai);
        hintView = (TextView) findViewById(R.id.hint_view);
        hintView.setVisibility(View.GONE);
        exitButton = (TextView) findViewById(R.id.exit_button);
        String exit = this.getResources().getString(R.string.exit_game);
        exitButton.setText(exit);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scoreText.setOnClickListener(this);
    }

    // 发送成绩
    private void submitResult() {
        // Without a level word no round has started, so there is nothing to score.
        if (levelWord == null || levelWord.equals("")) {
            Toast.makeText(this, R.string.tjcjsb, Toast.LENGTH_SHORT).show();
            return;
        }

        // Clears queued messages, including a pending computer timeout, whose handleAiTimeout
        // would otherwise call submitResult a second time.
        handler.removeCallbacksAndMessages(null);

        // From here on, submitAnswer, requestAiAnswer and playAlarm do nothing, and the answer box
        // is disabled.
        submitting = true;
        answerEdit.setEnabled(false);
        timer.pause();
        showResult();
    }

    private void initFailDialog() {
        View view = inflater.inflate(R.layout.dialog_alpha, null, false);
        View layout = view.findViewById(R.id.view_dialog);
        TextView titleView = (TextView) view.findViewById(R.id.alpha_title);
        TextView noButton = (TextView) view.findViewById(R.id.bt_dialog_no);
        TextView yesButton = (TextView) view.findViewById(R.id.bt_dialog_yes);

        String title = "不合格太多，游戏结束，休闲一下可以复活，是否复活？";
        String btn1 = "无需复活";
        String btn2 = "我要复活";
        titleView.setText(title);
        noButton.setText(btn1);
        yesButton.setText(btn2);
        // Sized relative to the screen: on a 1080 by 1920 screen the dialog body is 864 wide and
        // 576 high.
        layout.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        layout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);

        failDialog = DialogUtil.createDialog(this, "",
                -1, view, null, null, null, null);

        // Not cancelable, so the player must choose. Giving up submits the result, while reviving
        // goes through the reward ad, whose callback either continues with the computer's turn or
        // submits.
        failDialog.setCancelable(false);
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
                submitResult();
            }
        });
        yesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
                showRewardAd(); // 复活
            }
        });
    }

    private AlertDialog failDialog = null;

    // 实例创建后不保存引用
    {
        // Runs as part of construction, before onCreate.
        new GameEventListener() {
        };
    }

    private void initStartLayout() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        inputEdit = (EditText) findViewById(R.id.input_edt);
        EditText gameidEdit = (EditText) findViewById(R.id.gameid_edt);
        LinearLayout view = (LinearLayout) findViewById(R.id.view);
        randomButton = (TextView) findViewById(R.id.bt_random);
        startButton = (TextView) findViewById(R.id.bt_start);
        randomButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        bottomLayout.setVisibility(View.GONE);
    }

    private void initHeaderView() { // 游戏题目标题
        headerView = inflater.inflate(R.layout.view_listview_header, null, false);
        headerTitleView = (TextView) headerView.findViewById(R.id.game_title);
        headerSubtitleView = (TextView) headerView.findViewById(R.id.game_subtitle);
        // In a free game levelWord is still null here; resetGameList puts the chosen word into
        // this title when the round begins.
        headerTitleView.setText(levelWord);
        headerSubtitleView.setVisibility(View.GONE);
    }

    private void initTimer() {
        timer = new MusicPlayer();
        timer.load(this, R.raw.alarm_old_phone);
    }

    /**
     * Clears both sides' history and re-enables answering, so a new round starts empty under the
     * new level word.
     */
    private void resetGameList() {
        try {
            answerable = true;
            scjlList.clear();
            adapter.notifyDataSetChanged();
            headerTitleView.setText(levelWord);
        } catch (Exception e) {
            Toast.makeText(this, R.string.jsypfs,
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void initSpeaker() {
        speaker = new SpeakerManager();
        speaker.init(this);
        speaker.setSpeakCallBack(speakCallback);
    }

    private void initRewardAd() {
        // controllerCallback, defined below, decides what happens after the ad.
        controller = new RewardAdHelper(this, controllerCallback);
    }

    private void showRewardAd() {
        controller.loadAd();
    }

    /**
     * Reached 3000 ms after the computer returned no entry, so a round in which the computer
     * cannot answer ends with the result popup.
     */
    private void handleAiTimeout() {
        ToastUtils.showShortResource(this, R.string.starting_game);
        submitResult();
    }

    /**
     * Checks run in order: level word, then turn, then text. The alarm is cancelled only once the
     * turn check passes, and the box is cleared only after submitAnswer has taken the text.
     */
    private void sendAnswer() {
        try {
            if (levelWord == null || levelWord.equals("")) {
                Toast.makeText(this, R.string.please_input_level_word,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!answerable) {
                ToastUtils.showShortResource(this, R.string.wait_and_then_input);
                return;
            }

            // Stops both a scheduled prompt and one already playing.
            handler.removeMessages(HANDLER_PLAY_ALARM);
            timer.pause();

            String word = answerEdit.getText().toString();
            if (word == null || word.trim().equals("")) {
                Toast.makeText(this, R.string.please_input_ask_word,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            submitAnswer(word);
            answerEdit.setText("");
        } catch (Exception e) {
        }
    }

    /**
     * checkLevelWord sets levelWord, the start button stays disabled while startRjGame runs, and a
     * failed start closes the screen.
     */
    private void startInputGame() {
        if (checkLevelWord()) {
            startButton.setEnabled(false);
            startRjGame(this.gameGroup, new GameStartCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        resetGameList();
                        hideSoftInput();
                        hideTopPanel();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Unlike startInputGame, the level word is drawn only after startRjGame reports success, so
     * resetGameList and the header get the drawn word.
     */
    private void startRandomGame() {
        randomButton.setEnabled(false);
        startRjGame(this.gameGroup, new GameStartCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    // nextInt returns 0 to length minus one, so with 10 words the index is 0 to 9;
                    // an empty array would make nextInt throw.
                    int random = new Random(System.currentTimeMillis()).nextInt(wordList.length);
                    levelWord = wordList[random];
                    resetGameList();
                    hideSoftInput();
                    hideTopPanel();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Only a task game with a task model shows progress, for example 合格:3/10 after three qualified
     * answers against a goal of ten.
     */
    private void updateHegeCount() {
        if (hasGameTitle && taskModel != null) {
            String text = "合格:" + this.hegeCount + "/" + taskModel.hegeCount;
            toggleButton.setText(text);
        }
    }

    private void showResult() {
        List<Fhl> heges = new ArrayList<>();
        PkResult result = new PkResult();
        // total is the player's share of entries, rounded up because the player moves first: 7
        // entries give 3 + 1 = 4, and 6 entries give 3.
        result.total = (scjlList.size() / 2) + (scjlList.size() % 2); // mine
        result.hege = 0; // mine
        result.chongfu = 0;
        result.qita = 0;
        int otherCount = 0;
        result.lp = this.levelWord;

        // Entries whose userId differs from the UserManager id count as the computer's. Only the
        // player's entries add to repeats and qualified answers, and each qualified one
        // contributes its netId and Fhl.
        for (int i = 0; i < scjlList.size(); i++) {
            ScjlInfo info = scjlList.get(i);
            if (info.userId != UserManager.getUserId()) {
                otherCount++;
                continue;
            }
            if (info.isRepet) {
                result.chongfu++;
            }
            if (info.isHege) {
                result.hege++;
                result.ids.add(info.fhl.netId);
                heges.add(info.fhl);
            }
        }
        // Whatever is neither qualified nor repeated counts as other: 4 answers with 2 qualified
        // and 1 repeat leave 1.
        result.qita = result.total - result.hege - result.chongfu;


        // onDestroy sets finished; a result reached after that is dropped here instead of showing
        // the popup.
        if (finished) {
            // Activity被退出 导致finish执行
            return;
        }
        boolean enemyLose = false;
        // The computer loses only when the player has strictly more qualified answers than the
        // computer has entries, so 3 against 3 is not a loss.
        if (result.hege > otherCount) enemyLose = true;
        String levelDesc = getResources().getString(R.string.challenge_ai_level_beginner);

        if (resultPopup != null && !isFinishing()) {
            // Milliseconds since onCreate, passed on as whole seconds: 65400 ms becomes 65.
            int useSecond = (int) (System.currentTimeMillis() - startTime);
            resultPopup.setData(result, scjlList, heges, levelDesc, useSecond / 1000, enemyLose);
            resultPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
    }

    private void showTopPanel() {
        // Task games keep the panel hidden, so both panel methods return at once there.
        if (hasGameTitle) return;
        randomButton.setEnabled(true);
        startButton.setEnabled(true);
        // While the panel is shown the answer controls are disabled; hideTopPanel enables them
        // again.
        setInputEnabled(false);
        panelShown = true;
        // Slides the panel down from one panel height above its place over 1000 ms while fading it
        // in.
        AnimationHelper.translateY(panelView, 1000, -panelView.getHeight(), 0);
        AnimationHelper.alpha(panelView, 1000, 0f, 1f);
    }

    private void startSpeak() {
        if (!answerable) {
            ToastUtils.showShortResource(this, R.string.wait_and_then_input);
            return;
        }

        if (levelWord == null || levelWord.equals("")) {
            Toast.makeText(this, R.string.please_input_level_word,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Any prompt is stopped and the box cleared, so recognition starts with an empty answer
        // box.
        handler.removeMessages(HANDLER_PLAY_ALARM);// 会话前停止计时器
        timer.pause();
        answerEdit.setText("");
        speaker.start(); // 识别
    }

    private void playAlarm() {
        if (submitting)
            return;
        timer.play();
    }

    /**
     * The computer's turn: queryScjl receives the level word and the history and calls back with
     * the computer's entry.
     */
    private void requestAiAnswer() {
        if (submitting) {
            return;
        }
        queryScjl(this.levelWord, this.scjlList, new ScjlInfoCallback() {
            @Override
            public void onResult(ScjlInfo scjlInfo) {
                // With no entry the turn never completes: answerable stays false, and a timeout
                // that ends the round is queued for 3000 ms later.
                if (scjlInfo == null || scjlInfo.equals("null")) {
                    handler.sendEmptyMessageDelayed(HANDLER_AI_TIMEOUT, 3000);
                    return;
                }
                scjlList.add(scjlInfo);
                adapter.notifyDataSetChanged();
                // Scrolls to the newest row. Positions count the header, so with one header and 5
                // entries the target is 1 + 5 - 1 = 5, the last entry.
                listView.setSelection(listView.getHeaderViewsCount() + adapter.getCount() - 1);
                answerable = true;
            }
        });
    }

    /**
     * In a task game the level word from the intent is accepted as is. Otherwise the text typed in
     * inputEdit becomes levelWord, and blank text is refused with a toast.
     */
    private boolean checkLevelWord()
    {
        if(hasGameTitle && levelWord != null) return  true;
        String title = inputEdit.getText().toString();
        if(title == null || title.trim().equals("")){
            ToastUtils.showShortResource(this,R.string.please_input_level_word);
            return false;
        }
        levelWord = title;
        return true;
    }

    private void setInputEnabled(boolean enabled) {
        micButton.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        answerEdit.setEnabled(enabled);
    }

    // 电脑回答问题
    private void computerAnswer() {
        // Cleared before the request so the player cannot answer while the computer's entry is
        // pending.
        answerable = false;
        requestAiAnswer();
    }

    // 用户回答问题然后轮到电脑回答
    private void submitAnswer(String text) {
        // Blank text and answers after submission are dropped before any lookup.
        if (text == null || text.trim().equals("")) {
            return;
        }
        if (submitting) {
            return;
        }
        // An answer that is not found is still added as an unknown entry built from the raw text.
        // Either way the turn passes to the computer, unless the fail dialog opens first.
        queryFhlByScjl(text, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl fhl, String arg, boolean reqLonger) {
                ScjlInfo scjlInfo;
                if (fhl == null || fhl.equals("null")) {
                    fhl = FhlTools.getWeizhiFhl(text);
                    scjlInfo = FhlTools.getScjl(
                            ScjlTools.getFhlParam(scjlList, fhl, false, text, false), levelWord);
                } else {
                    scjlInfo = FhlTools.getScjl(
                            ScjlTools.getFhlParam(scjlList, fhl, true, arg, reqLonger), levelWord);
                }
                scjlList.add(scjlInfo);
                adapter.notifyDataSetChanged();
                listView.setSelection(listView.getHeaderViewsCount() + adapter.getCount() - 1);
                // Qualified answers raise hegeCount and the task display, and any other answer
                // raises failCount. A qualified answer does not reset failCount, so misses add up
                // over the round: miss, hit, miss, miss, miss, miss, miss reaches 6 on the last
                // one.
                if (scjlInfo.isHege) {
                    hegeCount++;
                    updateHegeCount();
                } else {
                    failCount++;
                }
                // The sixth failed answer opens the fail dialog instead of the computer's turn,
                // and the count starts again from zero.
                if (failCount >= 6) {
                    failCount = 0;
                    failDialog.show();
                } else {
                    computerAnswer();
                }
            }
        });
    }

    private static class MessageHandler extends Handler { // 方法回调以及接口请求通过handler中转

        /**
         * Holds the activity weakly so a queued message does not keep a closed screen alive;
         * handleMessage drops messages once the reference is cleared or finished is set.
         */
        private WeakReference<ScjlRenJiActivity> activityRef;

        public MessageHandler(ScjlRenJiActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScjlRenJiActivity activity = activityRef.get();
            if (activity == null || activity.finished) {
                return;
            }
            LogUtil.log(TAG, "handleMessage  msg.what-->" + msg.what);

            // Each code maps to one activity method, and codes not listed are ignored.
            switch (msg.what) {
                case HANDLER_AI_ANSWER:
                    activity.requestAiAnswer();
                    break;
                case HANDLER_START_SPEAK:
                    activity.startSpeak();
                    break;
                case HANDLER_PLAY_ALARM:
                    activity.playAlarm();
                    break;
                case HANDLER_AI_TIMEOUT:
                    activity.handleAiTimeout();
                    break;
            }
        }
    }

    private RewardAdHelper controller = null;
    private RewardAdHelper.ResultCallback controllerCallback = new RewardAdHelper.ResultCallback() {
        @Override
        public void onResult(boolean success) {
            // After the ad, success revives the round by giving the computer its turn, while
            // failure ends the round with the result popup.
            if (success)
                computerAnswer();
            else
                submitResult();
        }
    };

    @Override
    public void onClick(View v) {
        // One listener serves all the buttons; the score text toggles the start panel.
        switch (v.getId()) {
            case R.id.send_button:
                sendAnswer();
                break;
            case R.id.bt_start:
                startInputGame();
                break;
            case R.id.bt_random:
                startRandomGame();
                break;
            case R.id.confirm_button:
                submitResult();
                break;
            case R.id.record_button:
                startSpeak();
                break;
            case R.id.score_text:
                if (panelShown) hideTopPanel();
                else showTopPanel();
                break;
        }
    }

    private void hideTopPanel() {
        if (hasGameTitle) return;
        setInputEnabled(true);
        panelShown = false;
        // Reverse of showTopPanel: after enabling the answer controls, it slides the panel up by
        // its own height and fades it out over 1000 ms.
        AnimationHelper.translateY(panelView, 1000, 0, -panelView.getHeight());
        AnimationHelper.alpha(panelView, 1000, 1f, 0f);
    }

    /**
     * Free-game entry point; FLAG_ACTIVITY_NEW_TASK lets the caller be any Context rather than
     * only an Activity.
     */
    public static void start(Context context, GameGroup gameGroup) {
        Intent starter = new Intent(context, ScjlRenJiActivity.class);
        starter.putExtra("title", gameGroup.name);
        starter.putExtra("gameGroup", gameGroup);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Task-game entry point: a positive gameTitleId makes readParams turn on task mode, and lp
     * becomes the fixed level word.
     */
    public static void startTask(Context context, GameGroup gameGroup, String lp, int gameTitleId, GameTaskModel taskModel) {
        Intent starter = new Intent(context, ScjlRenJiActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("gameGroup", gameGroup);
        starter.putExtra("lp", lp);
        starter.putExtra("gameTitleId", gameTitleId);
        starter.putExtra("taskGame", taskModel);
        context.startActivity(starter);
    }

    private void readParams() {
        Intent intent = getIntent();
        levelWord = intent.getStringExtra("lp");
        intent.getStringExtra("title");

        // gameTitleId defaults to 0 when absent, which keeps task mode off.
        gameTitleId = intent.getIntExtra("gameTitleId", 0);
        gameGroup = (GameGroup) intent.getParcelableExtra("gameGroup");
        taskModel = (GameTaskModel) intent.getSerializableExtra("taskGame");
        if (gameTitleId > 0) hasGameTitle = true;
    }

    /**
     * Message codes handled by MessageHandler; each needs its own value so removeMessages can
     * cancel one kind without touching the others.
     */
    private static final int HANDLER_AI_ANSWER = 1; // 请求电脑回答
    private static final int HANDLER_START_SPEAK = 2; // 开始语音识别
    private static final int HANDLER_PLAY_ALARM = 5; // 播放提示音
    private static final int HANDLER_AI_TIMEOUT = 6; // 电脑没有回答时结束游戏
}
