/*
 * Runs a timed, turn-based word game in which the player and a computer opponent take turns adding
 * entries to a shared list for a chosen code (lpCode). The code comes from launch extras, or from
 * an edit panel where the player types it with a 1–5 minute timeout or picks one at random;
 * startRjGame's callback then resets the list and starts the countdown. Each answer is looked up
 * and appended. nextRound then blocks submission and, after a random 0–4 s delay, posts message 1
 * so fetchScjl appends the opponent's entry and re-enables play. MessageHandler drives the shared
 * timer state (countdown, countdownStarted, stopped, canSubmit). endGame, reached from the stop
 * button, the countdown reaching zero or the fail dialog, freezes play and shows the result popup.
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

import unnamed.ActionCallback;
import unnamed.AnimationHelper;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.MusicPlayer;
import unnamed.RewardAdHelper;
import unnamed.ToastUtils;

/**
 * Implements OnClickListener itself so that most buttons share one onClick that dispatches on the
 * view id; the exit button and the dialog buttons use their own anonymous listeners.
 */
public class ScjlPkActivity extends BaseFhlActivity implements OnClickListener {

    private ListView listView;
    private View headerView, footerView;

    TextView titleText, subtitleText;

    private EditText nameInput, levelInput;
    private TextView randomButton, confirmButton;
    private LayoutInflater layoutInflater;

    TextView submitButton;

    TextView stopButton;
    EditText answerInput;

    /**
     * Counts answers judged not hege since the fail dialog was last shown; reaching 6 opens the
     * dialog and resets this to 0.
     */
    private int failCount = 0;

    /**
     * Codes loaded from the lp_arr_array resource; onRandomPick picks one of them as lpCode.
     */
    String[] answerOptions;

    ImageView startImage;

    private static final String TAG = ScjlPkActivity.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Backs the list adapter and holds both the player's and the opponent's entries in turn order;
     * showResult scores from it and it is also passed to the lookup helpers.
     */
    List<ScjlInfo> infoList = new ArrayList<ScjlInfo>();
    ScjlAdapter adapter = null;

    /**
     * Seconds left in the current turn; startCountdown sets it to outTime * 60 and tickCountdown
     * decrements it.
     */
    private int countdown = 60;

    /**
     * Set by endGame; while it is true, submitAnswer, fetchScjl, tickCountdown and playAudio
     * return without acting.
     */
    boolean stopped = false;

    private MusicPlayer audioPlayer = null;

    private PopuRenjiScjlView resultPopup = null;

    private TextView scoreText;
    private TextView toggleButton,countdownText;

    private RelativeLayout rootLayout;

    /**
     * Set in onDestroy so that handler messages and showResult stop touching views once the
     * activity is gone.
     */
    private boolean destroyed = false;

    /**
     * Format strings filled with the countdown value as text; timeFormat is used when the timer is
     * (re)armed and countdownFormat on each tick.
     */
    private String countdownFormat, timeFormat;

    @Override
    public void onDestroy() {
        // Flag is raised before the queue is cleared so MessageHandler ignores any message that
        // still gets dispatched.
        destroyed = true;
        speakerManager.onDestroy();
        // Passing null removes every pending message, so queued ticks, the timeout sound and a
        // scheduled opponent fetch are all dropped.
        messageHandler.removeCallbacksAndMessages(null);
        LogUtil.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // audioPlayer is created in onCreate through initTimer, so it exists by the time the
        // activity stops.
        audioPlayer.pause();
        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * False from the moment the player answers until the opponent's entry arrives; resetGame and
     * fetchScjl set it back to true.
     */
    boolean canSubmit = true;

    /**
     * Turn timeout in minutes. Values read from the input field are only accepted in the range
     * 1–5, and a task's outTime overrides it; startCountdown multiplies it by 60.
     */
    int outTime = 1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; only the game group is
     * passed, so the edit panel is shown.
     */
    public static void launch(Context context, GameGroup gameGroup) {
        Intent intent = new Intent(context, ScjlPkActivity.class);
        intent.putExtra("gameGroup", gameGroup);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passing titleId > 0 puts the screen in task mode, where getIntentParams sets hasTitleId and
     * the game starts at once with lp as the code.
     */
    public static void launchWithTask(Context context, GameGroup gameGroup, String lp, int titleId, GameTaskModel taskGame) {
        Intent intent = new Intent(context, ScjlPkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("gameGroup", gameGroup);
        intent.putExtra("lp", lp);
        intent.putExtra("taskGame", taskGame);
        intent.putExtra("gameTitleId", titleId);
        context.startActivity(intent);
    }

    /**
     * Set in onCreate; showResult reports the whole-second time elapsed since then.
     */
    long startTime = 0;
    GameGroup mGameGroup;

    int mTitleId;

    /**
     * True only when the gameTitleId extra is greater than 0; in that mode the edit panel is never
     * shown or animated.
     */
    private boolean hasTitleId = false;

    GameTaskModel taskGame = null;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * The current game code. A null or empty value means no game has been set up; startGame,
     * submitInput and endGame show a toast instead of acting.
     */
    String lpCode;

    View panel;

    private TextView exitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. getIntentParams must run before bindViews, which reads mGameGroup.id and
        // lpCode. bindViews must run before initLayout, which uses scoreText, panel and the
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scjl_pk2);

        // Random pick only reads this array, so it must be loaded before any click can arrive.
        answerOptions = getResources().getStringArray(R.array.lp_arr_array);

        startTime = System.currentTimeMillis();
        getIntentParams();

        bindViews();

        initLayout();

        initWorker();

        // Builds the fail dialog once without showing it; it needs layoutInflater, which bindViews
        // sets.
        showFailDialog();
        bindEditViews();

        // Creates and loads the timeout sound player used by every later pause and play call.
        initTimer();

    }

    /**
     * The exit button simply finishes the activity, while the toggle button goes through onClick
     * to show or hide the panel.
     */
    private void bindMoreViews() {
        scoreText = findViewById(R.id.score_text);
        toggleButton = findViewById(R.id.toggleButton);
        toggleButton.setText(R.string.edit);
        countdownText = findViewById(R.id.countdown_text);

        exitButton = findViewById(R.id.exitButton);
        String paihangbang = getResources().getString(R.string.pk_jl);
        exitButton.setText(paihangbang);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toggleButton.setOnClickListener(this);

    }

    /**
     * Accepts task mode straight away when a code is already set. Otherwise the timeout text must
     * be non-blank, and text that does not parse falls back to 1. It must then lie in 1–5 before
     * the code field is checked. For example, "7" gives the range toast and returns false, while
     * "abc" with a code filled in is accepted with outTime 1. Any other exception yields false.
     */
    private boolean validateInput() {
        try {
            if (hasTitleId && lpCode != null) {
                return true;
            }
            String lp = nameInput.getText().toString();
            String outtime = levelInput.getText().toString();
            if (outtime != null && !outtime.trim().equals("")) {
                int outtimeInt;
                try {
                    outtimeInt = Integer.parseInt(outtime);
                } catch (Exception e) {
                    e.printStackTrace();
                    outtimeInt = 1;
                }
                if (outtimeInt >= 1 && outtimeInt <= 5) {
                    outTime = outtimeInt;
                    if (lp != null && !lp.trim().equals("")) {
                        lpCode = lp;
                        return true;
                    }
                    ToastUtils.showShortResource(this, R.string.please_enter_lpcode);
                    return false;
                }
                ToastUtils.showShortResource(this, R.string.scjl_pk_outtime_range);
                return false;
            }
            ToastUtils.showShort(this, "请输入超时时间");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Used by the confirm button and by task-mode auto-start; if startRjGame reports the game did
     * not start, the activity finishes.
     */
    private void onRandomClick() {

        if (validateInput()) {
            GameStartCallback onNext = new GameStartCallback() {
                @Override
                public void onResult(boolean started) {
                    if (started) {
                        resetGame();
                        hideSoftInput();
                        hidePanel();
                    } else {
                        finish();
                    }
                }
            };
            startRjGame(mGameGroup, onNext);
        }

    }

    /**
     * Unlike confirm, this needs no typed code. A typed timeout is applied only if it parses into
     * 1–5, otherwise the previous outTime stays. nextInt(size) returns 0..size-1, so a 10-entry
     * array gives indexes 0–9.
     */
    private void onRandomPick() {
        GameStartCallback onNext = new GameStartCallback() {
            @Override
            public void onResult(boolean started) {
                if (started) {
                    String outtime = levelInput.getText().toString();
                    if (outtime != null && !outtime.trim().equals("")) {
                        try {
                            int outtimeInt = Integer.parseInt(outtime);
                            if (outtimeInt >= 1 && outtimeInt <= 5) {
                                ScjlPkActivity.this.outTime = outtimeInt;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int size = answerOptions.length;
                    int random = new Random(System.currentTimeMillis()).nextInt(size);
                    lpCode = answerOptions[random];

                    resetGame();
                    hideSoftInput();
                    hidePanel();
                } else {
                    finish();
                }
            }
        };

        startRjGame(mGameGroup, onNext);
    }

    /**
     * Re-enables the answer inputs and, over 1000 ms, slides the panel up by its own height while
     * fading it out.
     */
    private void hidePanel() {

        if (hasTitleId) {
            return;
        }
        setInputsEnabled(true);
        panelVisible = false;

        AnimationHelper.slideY(panel, 1000, 0, -panel.getHeight());
        AnimationHelper.fadeAlpha(panel, 1000, 1.0f, 0.0f);
    }

    /**
     * Starts a fresh game on the current lpCode: empties the shared list, allows submission,
     * retitles the header and arms the countdown.
     */
    private void resetGame() {
        try {
            canSubmit = true;
            infoList.clear();
            adapter.notifyDataSetChanged();
            String title = lpCode;
            titleText.setText(title);

            startCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the answer inputs while the panel covers the game, then slides and fades it back in
     * over 1000 ms.
     */
    private void showPanel() {
        if (hasTitleId) {
            return;
        }

        setInputsEnabled(false);
        panelVisible = true;
        AnimationHelper.slideY(panel, 1000, -panel.getHeight(), 0);
        AnimationHelper.fadeAlpha(panel, 1000, 0.0f, 1.0f);
    }

    private void bindEditViews() {
        nameInput = findViewById(R.id.nameInput);
        levelInput = findViewById(R.id.levelInput);

        LinearLayout buttons = findViewById(R.id.buttonRow);
        randomButton = findViewById(R.id.randomButton);
        confirmButton = findViewById(R.id.confirmButton);

        randomButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Starts true because the panel is visible when the screen opens.
     */
    boolean panelVisible = true;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                if (resultPopup != null && resultPopup.isShowing()) {
                    resultPopup.dismiss();
                    finish();
                    return true;
                }

                if (panelVisible) {
                    if (lpCode != null && !lpCode.equals("")) {
                        hidePanel();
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
     * Reads all launch extras. A task's outTime replaces the default of 1 minute here, before any
     * game starts.
     */
    private void getIntentParams() {
        lpCode = getIntent().getStringExtra("lp");
        mTitleId = getIntent().getIntExtra("gameTitleId", 0);
        mGameGroup = getIntent().getParcelableExtra("gameGroup");

        taskGame = (GameTaskModel) getIntent().getSerializableExtra("taskGame");
        if (mTitleId > 0) {
            hasTitleId = true;
        }
        if (taskGame != null) {

            outTime = taskGame.outTime;
        }
    }

    /**
     * Header and footer are added before setAdapter, which older ListView versions require for
     * header views to work.
     */
    private void initAdapter() {

        initHeader();

        adapter = new ScjlAdapter(this, infoList, false);
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);

        listView.setAdapter(adapter);
    }

    /**
     * The header's title shows the code, which may still be null before the player enters one; the
     * subtitle is hidden.
     */
    private void initHeader() {
        headerView = layoutInflater.inflate(R.layout.scjl_head_item, null, false);
        titleText = headerView.findViewById(R.id.topTitle);
        subtitleText = headerView.findViewById(R.id.topSubtitle);

        String title = lpCode;

        titleText.setText(title);

        subtitleText.setVisibility(View.GONE);
    }

    /**
     * Handles the start image: cancels the pending timeout sound, clears the answer field and
     * starts speech input. The recognised text later reaches answerInput through speakCallback.
     */
    private void startGame() {

        if (!canSubmit) {

            ToastUtils.showShortResource(this, R.string.submit_limited);
            return;
        }
        if (lpCode == null || lpCode.equals("")) {

            Toast.makeText(this, R.string.please_enter_lpcode, Toast.LENGTH_SHORT).show();
        } else {
            messageHandler.removeMessages(5);
            audioPlayer.pause();
            answerInput.setText("");
            speakerManager.start();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitButton:
                submitInput();
                break;
            case R.id.stopButton:
                endGame();
                break;
            case R.id.toggleButton:
                if (panelVisible) {
                    hidePanel();
                } else {
                    showPanel();
                }
                break;
            case R.id.randomButton:
                onRandomPick();
                break;
            case R.id.confirmButton:
                onRandomClick();
                break;
            case R.id.startImage:
                startGame();
                break;
            default:
                break;
        }

    }

    /**
     * Loads the chaoshi raw sound that message 5 plays near the end of a turn.
     */
    private void initTimer() {

        audioPlayer = new MusicPlayer();
        audioPlayer.load(this, R.raw.chaoshi);
    }

    /**
     * Checks run in order: a code must exist, the opponent must have answered (canSubmit), then
     * the timeout sound is cancelled before the blank-answer check. The field is cleared only
     * after the answer has been handed off. Exceptions are swallowed.
     */
    private void submitInput() {
        try {
            if (lpCode == null || lpCode.equals("")) {

                Toast.makeText(this, R.string.please_enter_lpcode, Toast.LENGTH_SHORT).show();
            } else {
                if (!canSubmit) {
                    ToastUtils.showShortResource(this, R.string.submit_limited);
                    return;
                }
                messageHandler.removeMessages(5);
                audioPlayer.pause();
                String string = answerInput.getText().toString();
                if (string == null || string.trim().equals("")) {
                    Toast.makeText(this, R.string.please_enter_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                submitAnswer(string);
                answerInput.setText("");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Toggles the start image, submit button and answer field together so the panel and the game
     * never accept input at the same time.
     */
    private void setInputsEnabled(boolean value) {
        startImage.setEnabled(value);
        submitButton.setEnabled(value);
        answerInput.setEnabled(value);
    }

    /**
     * Number of hege answers; it is only displayed in task mode, via updateScore.
     */
    private int correctCount = 0;

    /**
     * total counts turns as half the entries rounded up, so 5 entries give 2 + 1 = 3. Only the
     * current user's entries add to hege and chongfu, while every other entry increments
     * otherUserNum. qita is what remains of total. For example, 3 of the user's entries with 2
     * hege and 1 repeat plus 2 opponent entries give total 3 and qita 0. That game is not a win,
     * because 2 is not greater than 2.
     */
    private void showResult() {

        List<Fhl> okFhlList = new ArrayList<Fhl>();

        PkResult result = new PkResult();
        result.total = infoList.size() / 2 + infoList.size() % 2;
        result.hege = 0;
        result.chongfu = 0;
        result.qita = 0;
        result.lp = lpCode;
        int otherUserNum = 0;
        for (int i = 0; i < infoList.size(); i++) {
            ScjlInfo t = infoList.get(i);
            if (t.userId != UserManager.getUserId()) {
                otherUserNum++;
                continue;
            }

            if (t.isRepet) {
                result.chongfu++;
            }
            if (t.isHege) {
                result.hege++;
                result.ids.add(t.fhl.netId);
                okFhlList.add(t.fhl);
            }
        }

        result.qita = (result.total - result.hege) - result.chongfu;

        // Counting is done first, but the popup must not be shown on a destroyed activity.
        if (destroyed) {
            return;
        }

        boolean isWin = false;

        if (result.hege > otherUserNum) {
            isWin = true;
        }

        if (resultPopup != null) {
            if (!isFinishing()) {
                String info = getResources().getString(R.string.info);
                resultPopup.setData(result, infoList, okFhlList, info, (int) (System.currentTimeMillis() - startTime) / 1000, isWin);
                resultPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * mGameGroup must already be read, since the result popup is built from its id. bindMoreViews
     * and initAdapter rely on the inflater and list view set here, and initSpeaker creates the
     * speech manager used by startGame and onDestroy.
     */
    private void bindViews() {
        countdownFormat = getResources().getString(R.string.seconds);
        timeFormat = getResources().getString(R.string.mins);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        footerView = layoutInflater.inflate(R.layout.scjl_foot_item, null, false);

        panel = findViewById(R.id.scjl_renji_edit);

        home_bg_img = findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);

        rootLayout = findViewById(R.id.scjlRoot);
        submitButton = findViewById(R.id.submitButton);
        stopButton = findViewById(R.id.stopButton);
        answerInput = findViewById(R.id.answerInput);
        startImage = findViewById(R.id.startImage);

        startImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        listView = findViewById(R.id.scjllist);

        // Created once and reused; showResult fills it with data each time it is shown.
        resultPopup = new PopuRenjiScjlView(this, mGameGroup.id, mTitleId);

        bindMoreViews();

        initAdapter();

        initSpeaker();

    }

    /**
     * In task mode the panel and toggle are hidden, the score is shown and the game starts
     * immediately. validateInput passes there because hasTitleId is set and lpCode came from the
     * intent.
     */
    private void initLayout() {

        if (hasTitleId) {
            scoreText.setVisibility(View.VISIBLE);
            panel.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
            onRandomClick();
            if (taskGame != null) {

                outTime = taskGame.outTime;
            }
        } else {
            panel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Task mode only: shows correctCount against the task's hegeCount target.
     */
    private void updateScore() {
        if (hasTitleId && taskGame != null) {
            scoreText.setText("合格:" + correctCount + "/" + taskGame.hegeCount);
        }
    }

    /**
     * Holds the activity weakly so queued delayed messages do not keep it alive. Codes are 1 for
     * the opponent fetch, 2 to start speech, 4 for a countdown tick, 5 for the timeout sound, 6
     * for a toast and 7 to end the game.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<ScjlPkActivity> activityRef;

        public MessageHandler(ScjlPkActivity activity) {
            // 弱引用handler
            this.activityRef = new WeakReference<ScjlPkActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScjlPkActivity activity = activityRef.get();
            if (activity == null || activity.destroyed) {
                return;
            }
            LogUtil.log(getTag(), "handleMessage  msg.what-->" + msg.what);
            switch (msg.what) {
                case 1:
                    activity.fetchScjl();
                    break;
                case 2:
                    activity.startGame();
                    break;
                case 4:
                    activity.tickCountdown();
                    break;
                case 5:
                    activity.playAudio();
                    break;
                case 6:
                    activity.showToast2();
                    break;
                case 7:
                    activity.endGame();
                    break;
            }
        }
    }

    /**
     * Created as a field, so it binds to the looper of the thread constructing the activity, which
     * is the main thread.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    /**
     * Stops the clock and sound while the answer is looked up. A null result is turned into an
     * unknown-entry Fhl built from the raw text; otherwise the matched Fhl and the second value
     * are used. The entry is appended and the list scrolled to it, and the hege/fail counts are
     * updated. The sixth failure opens the fail dialog instead of passing the turn to the
     * opponent.
     */
    private void submitAnswer(String string) {
        if (string == null || string.trim().equals("")) {
            return;
        }

        resetCountdown();

        if (stopped) {
            return;
        }
        queryFhlByScjl(string, (fhl, second, isError) -> {
            try {
                ScjlInfo info;
                if (fhl == null || fhl.equals("null")) {

                    Fhl weizhiFhl = FhlTools.getWeizhiFhl(string);
                    FhlTools.ScjlParam params = ScjlTools.getFhlParam(infoList, weizhiFhl, false, string, false);
                    info = FhlTools.getScjl(params, lpCode);
                } else {

                    FhlTools.ScjlParam params = ScjlTools.getFhlParam(infoList, fhl, true, second, isError);
                    info = FhlTools.getScjl(params, lpCode);
                }

                infoList.add(info);
                adapter.notifyDataSetChanged();
                // getCount here excludes the header, so with one header and 3 entries this selects
                // position 3, the last entry.
                listView.setSelection(listView.getHeaderViewsCount() + adapter.getCount() - 1);

                if (info.isHege) {
                    correctCount++;
                    updateScore();
                } else {
                    failCount++;
                }

                if (failCount >= 6) {
                    if (failDialog != null) {
                        if (!failDialog.isShowing()) {
                            failCount = 0;
                            failDialog.show();
                        }

                    }

                } else {

                    nextRound();
                }

            } catch (Exception e) {
                // On any failure while handling the result, an immediate tick restarts the paused
                // countdown from its current value so the turn is not left frozen.
                postImmediateTick();
                LogUtil.log(TAG, "onCompelete", e);
            }

        });
    }

    /**
     * Without a code it only shows a toast. Otherwise it sets stopped so all pending work becomes
     * a no-op, disables answering, stops the timer and sound and then shows the result.
     */
    private void endGame() {
        if (lpCode == null || lpCode.equals("")) {
            Toast.makeText(this, R.string.scjl_pk_not_started, Toast.LENGTH_SHORT).show();
        } else {
            messageHandler.removeCallbacks(null);
            stopped = true;
            answerInput.setEnabled(false);
            audioPlayer.pause();
            resetCountdown();

            showResult();
        }
    }

    /**
     * Lets the first tick after (re)arming display the value without decrementing it. With outTime
     * 1 the tick at 1 s shows 60, the tick at 2 s shows 59, and the tick at 61 s shows 0 and ends
     * the game.
     */
    public boolean countdownStarted = false;
    private void tickCountdown() {
        if (destroyed || stopped) {
            return;
        }

        if (!countdownStarted) {
            countdownStarted = true;
        } else {
            countdown--;
        }
        countdownText.setText(String.format(countdownFormat, countdown + ""));

        // Re-posts itself every second while time remains; at 0, or if the activity is finishing,
        // the game ends.
        if (countdown > 0 && !isFinishing()) {
            sendDelayedInt(4, 1000);
        } else {

            endGame();
        }

    }

    /**
     * Cancels pending ticks and the timeout sound and rearms countdownStarted, but does not refill
     * countdown, so a later immediate tick resumes from the remaining seconds.
     */
    private void resetCountdown() {
        messageHandler.removeMessages(4);
        countdownStarted = false;
        countdownText.setText(String.format(timeFormat, countdown + ""));
        
        messageHandler.removeMessages(5);
        audioPlayer.pause();
    }

    private SpeakerManager speakerManager;

    private void initSpeaker() {
        speakerManager = new SpeakerManager();
        speakerManager.init(this);
        speakerManager.setSpeakCallBack(speakCallback);
    }

    /**
     * Speech results are written into answerInput by FhlTools.onSpeakEnd. If that throws, queued
     * ticks are cleared and an immediate tick restarts the timer. Recognition errors are only
     * logged.
     */
    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {

        @Override
        public void onCompelete(String s) {
            try {
                FhlTools.onSpeakEnd(s, answerInput);

            } catch (Exception e2) {
                messageHandler.removeMessages(4);
                postImmediateTick();
                LogUtil.log(getTag(), "onCompelete", e2);
            }
        }

        @Override
        public void onError(String s) {
            LogUtil.log(getTag(), "onError str-->" + s);

        }
    };

    private void startCountdown() {
        resetCountdown();

        // outTime 2 gives 120 s, so the sound below is posted at 120000 + 1000 - 10000 = 111000
        // ms.
        countdown = outTime * 60;
        sendDelayedInt(4, 1000);

        // the timeout sound is scheduled ten seconds before the countdown ends
        int delay = countdown * 1000 + 1000 - 10000;
        sendDelayedInt(5, delay);
        countdownText.setText(String.format(timeFormat, countdown + ""));
    }

    /**
     * Seconds (0–4) the opponent waits before answering.
     */
    private int randomDelay = 0;

    /**
     * Re-arms the timer, blocks the player and schedules fetchScjl after the random delay. For
     * example, randomDelay 3 posts message 1 after 3000 ms.
     */
    private void nextRound() {
        startCountdown();
        canSubmit = false;

        long seed = System.currentTimeMillis() - outTime;
        randomDelay = new Random(seed).nextInt(5);
        sendDelayed(1, (long) (randomDelay * 1000));
    }

    /**
     * The sound is skipped once the game has ended, even if message 5 was already queued.
     */
    private void playAudio() {
        if (stopped) {
            return;
        }
        this.audioPlayer.play();
    }

    /**
     * A zero-delay tick; since callers first clear countdownStarted, it redisplays the current
     * value before counting down again.
     */
    private void postImmediateTick() {
        sendDelayedInt(4, 0);
    }


    /**
     * Asks for the opponent's entry for lpCode given the entries so far. A result is appended,
     * submission re-enabled and a full countdown started for the player; no result ends the game.
     */
    private void fetchScjl() {
        if (stopped) {
            return;
        }
        queryScjl(lpCode, infoList, new ScjlInfoCallback() {
            @Override
            public void onResult(ScjlInfo info) {
                if (info != null && !info.equals("null")) {
                    infoList.add(info);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(listView.getHeaderViewsCount() + adapter.getCount() - 1);
                    canSubmit = true;
                    startCountdown();
                } else {
                    endGame();
                }
            }
        });

    }

    private AlertDialog failDialog = null;

    /**
     * Built once in onCreate and not cancelable, so the player must choose a button. The container
     * spans the screen width and 35% of its height (700 px on a 2000 px screen). Left ends the
     * game, middle calls revive with resultCallback and right loads a reward ad.
     */
    private void showFailDialog() {
        View dialogView = layoutInflater.inflate(R.layout.dialog_fhl_fail, null, false);

        View mContainerView = dialogView.findViewById(R.id.container_layout);
        TextView mLeftBtn = (TextView) dialogView.findViewById(R.id.left_btn);
        TextView mMiddleBtn = (TextView) dialogView.findViewById(R.id.middle_btn);
        TextView mRightBtn = (TextView) dialogView.findViewById(R.id.right_btn);
        mContainerView.getLayoutParams().width = Init.mScreenWidth * 1;
        mContainerView.getLayoutParams().height = (int) (Init.mScreenHeight * 0.35);

        failDialog = DialogUtil.createDialog(this, "", -1, dialogView, null, null, null, null);
        failDialog.setCancelable(false);
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                failDialog.dismiss();
                endGame();
            }
        });

        mMiddleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
                revive(resultCallback);
            }
        });
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
                showRevive();
            }
        });

    }

    {
        new ActionCallback() {
        };
    }

    /**
     * Outcome of revive: success announces it and passes the turn on through nextRound; failure
     * ends the game.
     */
    ReviveCallback resultCallback = new ReviveCallback() {

        @Override
        public void onResult(boolean isOk) {
            if (isOk) {

                ToastUtils.showShort(ScjlPkActivity.this, "您已成功复活，可以继续游戏了！");
                nextRound();
            } else {
                ToastUtils.showShort(ScjlPkActivity.this, "复活失败，游戏结束！");
                endGame();
            }

        }
    };

    protected RewardAdHelper helper = null;

    private void initWorker() {
        // The helper reports through helperCallback, which must already be initialised; field
        // initialisers run before onCreate.
        helper = new RewardAdHelper(this, helperCallback);
    }

    /**
     * Loading the ad starts the reward flow; the outcome comes back through helperCallback.
     */
    private void showRevive() {
        helper.loadAd();
    }

    /**
     * A rewarded ad that completes resumes play with nextRound; anything else ends the game.
     */
    RewardAdHelper.ResultCallback helperCallback = new RewardAdHelper.ResultCallback() {
        @Override
        public void onResult(boolean success) {
            if (success) {
                nextRound();
            } else {
                endGame();
            }
        }
    };

    /**
     * Triggered by message code 6.
     */
    private void showToast2() {
        ToastUtils.showShortResource(this, R.string.countdown_15s);
    }

    /**
     * Posts an empty message with the given code after delayMills; used for the opponent fetch
     * delay, which is computed as a long.
     */
    private void sendDelayed(int msgCode, long delayMills) {
        Message msg = Message.obtain();
        msg.what = msgCode;
        messageHandler.sendEmptyMessageDelayed(msgCode, delayMills);
    }

    /**
     * Same as sendDelayed but takes an int delay; used for ticks and the timeout sound.
     */
    private void sendDelayedInt(int msgCode, int delayMills) {
        Message msg = Message.obtain();
        msg.what = msgCode;
        messageHandler.sendEmptyMessageDelayed(msgCode, delayMills);
    }
}
