/*
 * Runs a timed rotating-token verse game: after a five-second pre-countdown, the player has 60
 * seconds per turn to type or speak a line, which queryFhl looks up, FhlTools.getJsFhl judges
 * against the current token, and the code appends to infoList. The token shown comes from lpList,
 * indexed by the number of entries so far, so each added entry moves play to the next token. One
 * ActivityHandler drives both the pre-countdown and the per-turn ticks through delayed messages,
 * and a MusicPlayer alarm is scheduled for the last ten seconds of each turn. Every sixth entry
 * that is not qualified opens a dialog offering exit, revive or an ad, and endGame clears all
 * pending messages and shows a ChangeLpPopuView summary. The flags ended and destroyed stop late
 * ticks and late asynchronous lookup results.
 */
package com.md.fhl.activity.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.adapter.game.FhlChangeLpAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.init.Init;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.popu.ChangeLpPopuView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.DialogUtil;
import unnamed.GenderUtils;
import unnamed.LogUtil;
import unnamed.MusicPlayer;
import unnamed.RewardAdHelper;
import unnamed.SimpleCallback;
import unnamed.ToastUtils;

/**
 * 轮换令牌对诗界面
 */
public class ChangeLpActivity extends BaseFhlActivity implements View.OnClickListener {

    TextView tokenText;
    RelativeLayout rootLayout;
    ImageView backgroundImage, speakButton;
    TextView submitButton, endButton;
    TextView titleText, countdownText, passCountText, secondsText;
    ListView listView;
    EditText inputEdit;
    View loadingView, resultView;
    FhlChangeLpAdapter adapter;
    LayoutInflater inflater;
    SpeakerManager speaker;
    Bitmap backgroundBitmap;
    GameGroup gameGroup;
    /**
     * Seconds left in the current turn; startCountdown restores it to 60 for every turn, and
     * onTick counts it down to 0, where the game ends.
     */
    int remainingSeconds = 60; // 倒计时秒数
    /**
     * Counts entries whose isHege is false since the dialog last appeared; qualified entries do
     * not reset it, so six misses in total, not six in a row, open the dialog.
     */
    int passCount = 0;
    boolean speakEnabled = true;
    /**
     * Set by endGame and cleared by resetState; while true, onTick does nothing and submitInput,
     * including its asynchronous lookup callback, stops early.
     */
    boolean ended = false;
    View footerView;
    /**
     * timer plays R.raw.li, scheduled for the final ten seconds of a turn; ticker plays
     * R.raw.count_down during the five-second pre-countdown.
     */
    MusicPlayer timer = null, ticker = null;
    String timerTickFormat, timerResetFormat;
    ChangeLpPopuView resultPopup = null;
    boolean destroyed = false;
    List<String> lpList = null;
    /**
     * Set when the pre-countdown finishes; showResultPopup turns it into elapsed whole seconds and
     * reports 0 while it is still 0.
     */
    long startTimeMillis = 0L;
    GameTaskModel taskGame = null;
    boolean isTaskMode = false;
    boolean isRandom = true;
    /**
     * Entries judged qualified, shown by updateScoreText and passed to the result popup.
     */
    int qualifiedCount = 0;

    {
        new SimpleCallback() {
        };
    }

    /**
     * 朗读句子的接口实现
     */
    SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onError(String str) {
            LogUtil.d("ChangeLpActivity", "onError str-->" + str);
        }

        @Override
        public void onCompelete(String str) {
            // Hands recognized speech to FhlTools.onSpeakEnd with the input field; if that throws,
            // the pending tick is replaced by one posted at once so the turn's countdown does not
            // stall.
            try {
                FhlTools.onSpeakEnd(str, inputEdit);
            } catch (Exception e) {
                handler.removeMessages(MESSAGE_TIME_DOWN);
                postTickNow();
                LogUtil.e("ChangeLpActivity", "onCompelete", e);
            }
        }
    };

    /**
     * 倒计时与语音的消息处理
     */
    ChangeLpActivity.ActivityHandler handler = new ChangeLpActivity.ActivityHandler(this);


    AlertDialog dialog;

    @Override
    public void onDestroy() {
        try {
            // Set before the handler is cleared so that a message already being dispatched sees
            // the flag in handleMessage or onTick and does nothing.
            destroyed = true;
            speaker.onDestroy();
            // A null token removes every pending message: ticks, the alarm start and the
            // pre-countdown.
            handler.removeCallbacksAndMessages(null);
            LogUtil.d("ChangeLpActivity", "onDestroy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The end button ends the game at once, while tapping the countdown text ends it only
            // when GenderUtils.canClick() returns true.
            case R.id.end_text:
                endGame();
                break;
            case R.id.timer_text:
                if (GenderUtils.canClick()) {
                    endGame();
                }
                break;
            case R.id.input_speak:
                //语音输入
                startSpeaking();
                break;
            case R.id.add_fhl:
                submitTypedText();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Pauses the alarm sound when the screen is no longer visible; the handler's tick messages
        // keep running.
        timer.pause();
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfhl5);

        // Order matters: intent extras must be read before initViews uses gameGroup and
        // gameTitleId, and views and timers must exist before verifyLpAndStart begins play.
        getIntentParams();
        initViews();
        initTimers();
        verifyLpAndStart();
    }

    /**
     * Posts an empty message of kind what on handler after delayMillis.
     */
    private void scheduleMessage(int what, int delayMillis) {
        Message message = Message.obtain();
        message.what = what;
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Speech input cancels the pending last-ten-seconds alarm and silences it but leaves the tick
     * messages queued, so the turn keeps counting down while the player speaks.
     */
    private void startSpeaking() {
        if (!speakEnabled) {
            Toast.makeText(this, R.string.suji_nospeak, Toast.LENGTH_SHORT).show();
            return;
        }

        handler.removeMessages(MESSAGE_START_TIMER);
        timer.pause();

        inputEdit.setText("");
        speaker.start();
    }

    private void startTimer() {
        timer.play();
    }

    /**
     * Holds the activity through a WeakReference so queued delayed messages do not keep a closed
     * activity alive; each message is ignored once the activity is collected or marked destroyed.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<ChangeLpActivity> mWeakReference;

        public ActivityHandler(ChangeLpActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ChangeLpActivity activity = mWeakReference.get();
            if (activity == null || activity.destroyed)
                return;

            LogUtil.d("ChangeLpActivity", "handleMessage  msg.what-->" + msg.what);
            switch (msg.what) {
                // What 0 restarts a round from the first token and the pre-countdown.
                case 0:
                    activity.startRound();
                    break;
                case MESSAGE_START_SPEAK:
                    activity.startSpeaking();
                    break;
                case MESSAGE_START_TIMER:
                    activity.startTimer();
                    break;
                case MESSAGE_TIME_DOWN:
                    activity.onTick();
                    break;
                // Accepted and ignored.
                case MESSAGE_WORK_DOWN:
                    break;
                case HANDLER_COUNT_TIME:
                    activity.tickCountdown();
                    break;
            }
        }
    }

    /**
     * False right after resetTimer, so the first tick of a turn shows the full count without
     * decrementing it.
     */
    boolean tickStarted = false;

    private void onTick() {
        if (destroyed)
            return;

        if (ended)
            return;

        // The first tick shows 60, and each later tick, one second apart, subtracts one, so the
        // display reaches 0 on the tick 60 seconds after the turn starts; that tick calls endGame
        // instead of scheduling another.
        if (!tickStarted)
            tickStarted = true;
        else
            remainingSeconds--;

        countdownText.setText(String.format(timerTickFormat, remainingSeconds + ""));
        // A finishing activity also ends the game, so no more ticks are posted while it closes.
        if (remainingSeconds > 0 && !isFinishing()) {
            scheduleMessage(MESSAGE_TIME_DOWN, 1000);
        } else {
            endGame();
        }
    }

    /**
     * Runs when the five-second pre-countdown reaches 0: records the start time, swaps the loading
     * layout for the input layout, stops the count-down sound and begins the first 60-second turn.
     */
    private void onRoundTimeout() {
        startTimeMillis = System.currentTimeMillis();
        loadingView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        pauseTicker();
        startCountdown(0);
    }

    private void pauseTicker() {
        if (ticker != null && ticker.isPlaying()) {
            ticker.pause();
        }
    }

    /**
     * Cancels the pending tick and alarm and clears tickStarted, so a new turn or a finished game
     * leaves no stale messages; the text shows remainingSeconds in the reset format.
     */
    private void resetTimer() {
        handler.removeMessages(MESSAGE_TIME_DOWN);
        tickStarted = false;
        countdownText.setText(String.format(timerResetFormat, remainingSeconds + ""));
        handler.removeMessages(MESSAGE_START_TIMER);
        timer.pause();
    }

    private void resumeTicker() {
        if (ticker != null && !ticker.isPlaying()) {
            ticker.play();
        }
    }

    private void postTickNow() {
        scheduleMessage(MESSAGE_TIME_DOWN, 0);
    }

    /**
     * Starts a 60-second turn delay seconds from now. The alarm is scheduled 60000 - 10000 ms
     * after the start, so with delay 0 it plays at 50 s, when 10 seconds remain. The token display
     * is refreshed first because an entry just added has changed the rotation index.
     */
    private void startCountdown(int delay) {
        updateTokenDisplay();
        resetTimer();
        remainingSeconds = 60;
        scheduleMessage(MESSAGE_TIME_DOWN, delay * 1000);
        scheduleMessage(MESSAGE_START_TIMER, delay * 1000 + 60000 - 10000);
    }

    /**
     * initHeaderViews must run before the countdownText call below because it finds countdownText,
     * and inflater and footerView must exist before createResultDialog and initAdapter use them.
     */
    private void initViews() {
        initHelper();
        timerTickFormat = getResources().getString(R.string.timer_tick);
        timerResetFormat = getResources().getString(R.string.timer_reset);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        footerView = inflater.inflate(R.layout.result_list_footer, null, false);
        createResultDialog();
        initHeaderViews();

        tokenText = findViewById(R.id.lp_text);
        backgroundImage = findViewById(R.id.bg_image);
        backgroundImage.setImageBitmap(backgroundBitmap);
        rootLayout = findViewById(R.id.root_layout);
        submitButton = findViewById(R.id.add_fhl);
        endButton = findViewById(R.id.end_text);
        inputEdit = findViewById(R.id.add_input);
        speakButton = findViewById(R.id.input_speak);
        loadingView = findViewById(R.id.loading_layout);
        resultView = findViewById(R.id.add_layout);
        secondsText = findViewById(R.id.add_seconds);
        secondsText.setText(countdownSeconds + "");
        resultView.setVisibility(View.GONE);

        speakButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        endButton.setOnClickListener(this);

        listView = findViewById(R.id.list_view);
        // The popup is built once, with the group id, gameTitleId and isRandom read from the
        // intent.
        resultPopup = new ChangeLpPopuView(this, gameGroup.id, gameTitleId, isRandom);
        countdownText.setText(String.format(timerResetFormat, remainingSeconds + ""));
        countdownText.setOnClickListener(this);
        initAdapter();
        initSpeaker();
    }


    /**
     * 初始化倒计时
     */
    private void initTimers() {
        timer = new MusicPlayer();
        timer.load(this, R.raw.li);

        ticker = new MusicPlayer(false);
        ticker.load(this, R.raw.count_down);
    }

    /**
     * 读句初始化
     */
    private void initSpeaker() {
        // 读句工具
        speaker = new SpeakerManager();
        speaker.init(this);
        speaker.setSpeakCallBack(speakCallback);
    }

    RewardAdHelper rewardAdHelper = null;
    /**
     * Handles the reward ad requested by the dialog's stop button: success starts a fresh
     * 60-second turn, failure ends the game.
     */
    RewardAdHelper.ResultCallback rewardCallback = new RewardAdHelper.ResultCallback() {
        @Override
        public void onResult(boolean result) {
            if (result) {
                startCountdown(0);
            } else {
                endGame();
            }
        }
    };

    private void initHelper() {
        rewardAdHelper = new RewardAdHelper(this, rewardCallback);
    }

    private void stopHelper() {
        // rewardAdHelper was constructed with rewardCallback, which handles what the ad returns.
        rewardAdHelper.loadAd();
    }

    /**
     * 初始化对诗信息
     */
    private void startRound() {
        // Always starts from the first token; startWithText clears infoList, so getCurrentLp also
        // yields index 0. The five-second pre-countdown then runs with the loading layout shown
        // and the count-down sound playing.
        String fhlString = lpList.get(0);
        countdownSeconds = 5;
        startWithText(fhlString);

        hideSoftInput();
        loadingView.setVisibility(View.VISIBLE);
        resumeTicker();
        tickCountdown();
    }

    private void verifyLpAndStart() {
        // Without tokens only a toast is shown; otherwise startRjGame decides through its callback
        // whether the round begins or the activity closes.
        String token = getCurrentLp();
        if (token == null) {
            Toast.makeText(this, "令牌有误!", Toast.LENGTH_SHORT).show();
            return;
        }

        startRjGame(gameGroup, new GameStartCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    startRound();
                } else {
                    ChangeLpActivity.this.finish();
                }
            }
        });
    }

    private static final int MESSAGE_START_SPEAK = 2;
    private static final int MESSAGE_WORK_DOWN = 3;
    private static final int MESSAGE_TIME_DOWN = 4;
    private static final int MESSAGE_START_TIMER = 5;
    private static final int HANDLER_COUNT_TIME = 16;
    int countdownSeconds = 5;

    /**
     * Shows countdownSeconds, then either decrements it and posts itself again after one second
     * or, at 0, hands over to onRoundTimeout. Starting from 5, the text reads 5, 4, 3, 2, 1, 0
     * across five seconds before the turn begins.
     */
    private void tickCountdown() {
        secondsText.setText(countdownSeconds + "");
        if (countdownSeconds > 0) {
            countdownSeconds--;
            handler.sendEmptyMessageDelayed(HANDLER_COUNT_TIME, 1000);
        } else {
            onRoundTimeout();
        }
    }

    private String getCurrentLp() {
        // Rotates through the tokens by entry count: with 3 tokens and 4 entries the index is 4 %
        // 3 = 1, the second token. Returns null when there are no tokens.
        if (lpList == null || lpList.size() == 0) {
            return null;
        }

        int count = infoList.size();
        int index = count % lpList.size();
        return lpList.get(index);
    }

    private void startWithText(String string) {
        // Only a string that StringTools.format turns into non-empty text resets the entry list
        // and token display; otherwise, or on any exception, a toast appears and the old list
        // stays.
        try {
            String fhl = StringTools.format(string);
            if (fhl == null || fhl.equals("")) {
                Toast.makeText(this, R.string.nofhl, Toast.LENGTH_SHORT).show();
                return;
            }
            infoList.clear();
            adapter.notifyDataSetChanged();
            updateTokenDisplay();
        } catch (Exception e) {
            Toast.makeText(this, R.string.nofhl, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void createResultDialog() {
        View view = inflater.inflate(R.layout.dialog_create, null, false);
        View layoutNews = view.findViewById(R.id.layout_news);
        TextView exit = view.findViewById(R.id.exit);
        TextView add5 = view.findViewById(R.id.add5);
        TextView stop = view.findViewById(R.id.stop);
        // The dialog body takes the full screen width and 35% of its height; setCancelable(false)
        // forces a choice among exit (end game), add5 (revive through reviveCallback) and stop
        // (reward ad).
        layoutNews.getLayoutParams().width = Init.mScreenWidth * 1;
        layoutNews.getLayoutParams().height = (int) (Init.mScreenHeight * 0.35);
        dialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        dialog.setCancelable(false);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                endGame();
            }
        });
        add5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                revive(reviveCallback);
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                stopHelper();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Back while the result popup is open dismisses it, resets state and closes the
            // activity, consuming the key; back without the popup, any other key, or an exception
            // takes the default path.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (resultPopup != null && resultPopup.isShowing()) {
                    resultPopup.dismiss();
                    resetState();
                    finish();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Restores the fresh-game state: a full 60 seconds, not ended, an empty list, and speech and
     * text input enabled.
     */
    protected void resetState() {
        remainingSeconds = 60;
        countdownText.setText(String.format(timerResetFormat, remainingSeconds + ""));
        ended = false;
        infoList.clear();
        adapter.notifyDataSetChanged();
        speakButton.setVisibility(View.VISIBLE);
        inputEdit.setEnabled(true);
    }


    private void initHeaderViews() {
        passCountText = findViewById(R.id.pass_count_text);
        countdownText = findViewById(R.id.timer_text);
        titleText = findViewById(R.id.title_text);
        titleText.setText(gameGroup.name);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countdownText.setOnClickListener(this);
    }

    private void updateScoreText() {
        // In task mode the target from taskGame.hegeCount is shown, for example 合格:3/10; otherwise
        // only the count appears.
        if (isTaskMode && taskGame != null) {
            passCountText.setText("合格:" + qualifiedCount + "/" + taskGame.hegeCount);
        } else {
            passCountText.setText("合格:" + qualifiedCount);
        }
    }

    private void getIntentParams() {
        Intent i = getIntent();
        gameGroup = i.getParcelableExtra("gameGroup");
        if (gameGroup != null) {
            lpList = gameGroup.lps;
        }
        taskGame = (GameTaskModel) i.getSerializableExtra("taskGame");
        isRandom = i.getBooleanExtra("isSuiji", true);
        gameTitleId = i.getIntExtra("gameTitleId", 0);
        // Any positive gameTitleId, as passed by launchTask, marks task mode; launch passes none,
        // so it reads 0 and isRandom defaults to true.
        if (gameTitleId > 0) {
            isTaskMode = true;
        }
    }

    int gameTitleId;
    /**
     * All entries of the round: the adapter displays it, buildFhlParam hands it to the judge, and
     * its size selects the current token.
     */
    List<FhlInfo> infoList = new ArrayList<>();

    private void initAdapter() {
        adapter = new FhlChangeLpAdapter(this, infoList, false);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
    }

    private void updateTokenDisplay() {
        titleText.setText("令牌：");
        tokenText.setText(getCurrentLp());
    }

    private void showResultPopup() {
        // Only the current user's entries are classified: total counts every entry, hege and
        // chongfu count the user's qualified and repeated ones, and qita is the remainder. With 5
        // entries, 2 qualified and 1 repeated, qita is 5 - 2 - 1 = 2.
        List<Fhl> fhl1 = new ArrayList<>();
        PkResult result = new PkResult();
        result.total = infoList.size();
        result.hege = 0;
        result.chongfu = 0;
        result.qita = 0;
        result.gameName = gameGroup.name;
        for (int j = 0; j < infoList.size(); j++) {
            FhlInfo fhlInfo = infoList.get(j);
            if (fhlInfo.userId == UserManager.getUserId()) {
                if (fhlInfo.isRepet) {
                    result.chongfu++;
                }
                if (fhlInfo.isHege) {
                    result.hege++;
                    // Qualified entries also supply their netId and Fhl to the popup.
                    result.ids.add(fhlInfo.fhl.netId);
                    fhl1.add(fhlInfo.fhl);
                }
            }
        }
        result.qita = result.total - result.hege - result.chongfu;

        if (destroyed)
            return;

        if (resultPopup != null && !isFinishing()) {
            // Elapsed whole seconds since the pre-countdown ended, or 0 if it never ended.
            int time = startTimeMillis > 0 ? (int) ((System.currentTimeMillis() - startTimeMillis) / 1000) : 0;
            resultPopup.setData(result, infoList, fhl1, time, qualifiedCount);
            resultPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Handles the revive offered by the dialog: success starts a new 60-second turn and failure
     * ends the game, each announced by a toast.
     */
    BaseFhlActivity.ReviveCallback reviveCallback = new BaseFhlActivity.ReviveCallback() {
        @Override
        public void onResult(boolean result) {
            if (result) {
                ToastUtils.showShort(ChangeLpActivity.this, "您已成功复活，可以继续游戏了！");
                startCountdown(0);
            } else {
                ToastUtils.showShort(ChangeLpActivity.this, "复活失败，游戏结束！");
                endGame();
            }
        }
    };

    /**
     * Assembles the judge input: includeUser fills in the current user's id, nickname and avatar,
     * otherwise userId is -1; mLp is the token that is current before the new entry is added.
     */
    private FhlTools.FhlParam buildFhlParam(Fhl results, boolean includeUser, boolean isShiju, List<String> shiju, boolean isWhole) {
        FhlTools.FhlParam param = new FhlTools.FhlParam();
        if (includeUser) {
            param.userId = UserManager.getUserId();
            param.nickName = UserManager.getNickName();
            param.txImg = UserManager.getAvatarUrl();
        } else {
            param.userId = -1;
        }
        param.fhl = results;
        param.fhlList = infoList;
        param.isShiju = isShiju;
        param.mLp = getCurrentLp();
        param.shiju = shiju;
        param.isWhole = isWhole;
        return param;
    }


    private void submitInput(String input, boolean fromUser) {
        // resetTimer runs first so the turn's clock and alarm stay stopped while the asynchronous
        // lookup is pending.
        resetTimer();
        if (ended) {
            return;
        }

        queryFhl(input, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl results, String s, boolean isWhole) {
                // The lookup may return after the game ended or the activity was destroyed; such
                // late results are dropped.
                if (ended || destroyed) {
                    return;
                }
                try {
                    FhlInfo fhlInfo;
                    // A missing result, or one with netId <= 0, becomes an unknown verse built
                    // from the raw input and judged without verse lines.
                    if (results == null || results.netId <= 0) {
                        List<String> shiju = new ArrayList<>();
                        shiju.add(input);
                        Fhl unknownFhl = FhlTools.getWeizhiFhl(input);
                        fhlInfo = FhlTools.getJsFhl(buildFhlParam(unknownFhl, true, false, shiju, false));
                    } else {
                        fhlInfo = FhlTools.getJsFhl(buildFhlParam(results, true, true, StringTools.getFhlShiju3(results, s), isWhole));
                        // Warns when fewer than two verse lines were found, but the entry is still
                        // judged and added.
                        if (fhlInfo != null && fhlInfo.shiju != null && fhlInfo.shiju.size() < 2) {
                            ToastUtils.showShortResource(ChangeLpActivity.this, R.string.not_enough_preceding_sentences);
                        }
                        if (fhlInfo.isHege) {
                            ChangeLpActivity.this.qualifiedCount++;
                            updateScoreText();
                        }
                    }

                    // Adding the entry advances the token rotation used by getCurrentLp.
                    infoList.add(fhlInfo);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                    if (!fhlInfo.isHege) {
                        passCount++;
                    }
                    // At six misses the non-cancelable dialog appears and the counter restarts;
                    // otherwise the next turn starts at once. If the dialog is already showing,
                    // neither happens and no new turn is scheduled.
                    if (passCount >= 6) {
                        if (dialog != null && !dialog.isShowing()) {
                            passCount = 0;
                            dialog.show();
                        }
                    } else {
                        startCountdown(0);
                    }
                } catch (Exception e) {
                    // On any failure a tick is posted at once so the clock, stopped by resetTimer,
                    // resumes from its current value.
                    postTickNow();
                    LogUtil.e("ChangeLpActivity", "onCompelete", e);
                }
            }
        });
    }

    private void submitTypedText() {
        try {
            // Empty or blank text brings a toast and changes nothing; otherwise the alarm is
            // cancelled, the text is submitted and the field is cleared.
            String text = inputEdit.getText().toString();
            if (text == null || text.trim().equals("")) {
                Toast.makeText(this, R.string.noinput, Toast.LENGTH_SHORT).show();
                return;
            }
            handler.removeMessages(MESSAGE_START_TIMER);
            timer.pause();

            submitInput(text, true);
            inputEdit.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void endGame() {
        // Clearing every pending message first means no tick, pre-countdown step or alarm fires
        // afterwards; input is then disabled and the summary popup shown.
        handler.removeCallbacksAndMessages(null);
        ended = true;
        inputEdit.setEnabled(false);
        timer.pause();
        resetTimer();
        showResultPopup();
    }

    public static void launch(Context context, GameGroup gameGroup) {
        // Starts a plain game with only the group; the other extras fall back to their defaults in
        // getIntentParams.
        Intent intent = new Intent(context, ChangeLpActivity.class);
        intent.putExtra("gameGroup", gameGroup);
        context.startActivity(intent);
    }

    public static void launchTask(Context context, GameGroup gameGroup, int gameTitleId, GameTaskModel taskGame, boolean isRandom) {
        Intent intent = new Intent(context, ChangeLpActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isSuiji", isRandom);
        intent.putExtra("gameGroup", gameGroup);
        intent.putExtra("gameTitleId", gameTitleId);
        intent.putExtra("taskGame", taskGame);
        context.startActivity(intent);
    }
}
