/*
 * Runs a timed poetry-chain match between the user and the computer on one key character or word
 * (lp), either picked from a word grid or passed in for a task title. Starting goes through
 * startRjGame, then loadLp loads local candidate lines and starts the user's first turn. The user
 * answers by typing or speech through submitFhl, and the computer answers after a short random
 * delay through pickRandomFhl, or through requestNextFhl when it must fetch a line. Every answer
 * is appended to fhlInfoList, which the adapter shows and the result popup scores. A static
 * Handler drives all timing by message code, and six failed user answers open a lose dialog.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.adapter.fhl.LpAdapter;
import com.md.fhl.adapter.game.FhlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.init.Init;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.popu.PopuRenjiView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AnimationHelper;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.MusicPlayer;
import unnamed.RewardAdHelper;
import unnamed.ToastUtils;
import unnamed.WordBank;

/**
 * 飞花令人机PK赛
 */
public class FhlPkActivity extends BaseFhlActivity implements View.OnClickListener {
    private static final String TAG = FhlPkActivity.class.getSimpleName();
    /**
     * Every played line in turn order, from both sides; the adapter renders it and
     * showResultDialog scores it.
     */
    private List<FhlInfo> fhlInfoList = new ArrayList<>();
    /**
     * False while candidates are being loaded; startSpeaking refuses voice input until it is true.
     */
    private boolean ready = false;

    private GridView gridView;
    private LinearLayout slidePanel;//选字面板
    private ListView resultList;
    private FhlAdapter fhlAdapter = null;


    private GameGroup group;

    private View hiddenView;
    private EditText searchInput;
    private LayoutInflater inflater;

    private ImageView speakButton;
    private TextView sendButton;
    private TextView exitButton;
    private View footerView;
    private TextView slideButton;
    private TextView startButton;

    private TextView timerText;
    private TextView lpText;
    private TextView hegeText;

    private EditText lpEditText;
    private SpeakerManager speakerManager;
    private RelativeLayout rootLayout;
    /**
     * Counts user answers that did not qualify; reaching 6 opens the lose dialog and resets it to
     * 0.
     */
    private int failCount = 0;
    private String timeOutStr;
    private String countDownStr;
    /**
     * Seconds left in the current turn; initTimeLimit resets it each round and tickCountdown
     * decrements it.
     */
    private int timeOutSeconds = 60;
    /**
     * Set only by endGame; pickRandomFhl, submitFhl and resumeSpeech return early once it is true.
     */
    private boolean stopped = false;
    private MusicPlayer player = null;
    private PopuRenjiView popuWindows = null;


    /**
     * Set in onDestroy so queued handler messages arriving later do nothing.
     */
    private boolean destroyed = false;
    /**
     * Local candidate lines for lp that the computer can still play; entries are removed as either
     * side uses them.
     */
    private List<Fhl> findFhlAll;
    private String lp = null;
    /**
     * False while the computer is answering; submitInput and startSpeaking refuse input until
     * addFhlInfo sets it back.
     */
    private boolean mIsInput = true;
    /**
     * Set when a match starts; gives the played duration and the seed base for the random choices.
     */
    private long startTime = 0L;
    /**
     * True when a positive gameTitleId was passed in; the match then starts at once with the given
     * lp and the word panel stays hidden.
     */
    private boolean isFromTitles = false;
    private int gameTitleId;
    private GameTaskModel taskGame = null;
    /**
     * Back pressed while the result popup is showing dismisses it and closes the activity,
     * consuming the key; any other key, or an exception, falls through to default handling.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (popuWindows != null && popuWindows.isShowing()) {
                        popuWindows.dismiss();
                        finish();
                        return true;
                    }
                    return super.dispatchKeyEvent(event);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * launch() sends only gameGroup, so lp stays null and gameTitleId stays 0; launchWithLp also
     * sends lp, the title id and the task.
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        lp = intent.getStringExtra("lp");
        gameTitleId = intent.getIntExtra("gameTitleId", 0);
        group = intent.getParcelableExtra("gameGroup");
        taskGame = (GameTaskModel)intent.getSerializableExtra("taskGame");
        if(gameTitleId > 0){
            isFromTitles = true;
        }
    }

    private void initAdapter() {
        // The adapter holds fhlInfoList itself, so adding to the list and calling
        // notifyDataSetChanged is enough to show a new line.
        fhlAdapter = new FhlAdapter(this, fhlInfoList, false);
        resultList.setAdapter(fhlAdapter);
        resultList.addFooterView(footerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                submitInput();
                break;
            case R.id.speak:
                startSpeaking();
                break;
            case R.id.exit: {
                endGame();
            }
            break;
            case R.id.slide_fhl: {
                // mIsSlideOut true means the word panel is showing, so the button toggles it.
                if (mIsSlideOut) {
                    slideInPanel();
                } else {
                    slideOutPanel();
                }
            }
            break;
            case R.id.text_start:
                // In normal mode lp comes from the edit text filled by the word grid; in title
                // mode it keeps the intent value.
                if(!isFromTitles){
                    String str=lpEditText.getText().toString();
                    lp = str;
                }
                startGame(lp);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews needs group from the intent, initLpViews sets slidePanel and
        // startButton, initRecognizer creates the music player, and initPkMode may start the game
        // right away, which touches all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chain);
        getIntentParams();
        initPlayer();
        initViews();
        initLpViews();
        initRecognizer();
        initPkMode();
    }

    @Override
    public void onDestroy() {
        // The flag is set first so the handler ignores any message dispatched during teardown.
        destroyed = true;
        speakerManager.onDestroy();
        handler.removeCallbacksAndMessages(null);
        LogUtil.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        player.pause();
        super.onStop();
    }

    /**
     * Computer's turn, run from message 1. With no local candidates it calls requestNextFhl;
     * otherwise it picks a random index seeded by elapsed milliseconds (3 candidates gives an
     * index of 0 to 2), resolves the full line from Local by netId, plays it and drops it from the
     * pool. A null lookup falls back to requestNextFhl and leaves the entry in the pool.
     */
    private void pickRandomFhl() {
        if (stopped) {
            return;
        }
        if (findFhlAll == null || findFhlAll.size() == 0) {
            requestNextFhl();
        } else {
            long seed = System.currentTimeMillis() - startTime;
            Random random = new Random(seed);
            int index = random.nextInt(findFhlAll.size());
            Fhl fhl = findFhlAll.get(index);
            Fhl local = Local.getInstance().getFhlByNetId(fhl.netId);
            if (local == null) {
                requestNextFhl();
                return;
            }
            addFhlInfo(local);
            findFhlAll.remove(index);
        }
    }

    /**
     * Lets the first tick of a round show the full limit without decrementing.
     */
    private boolean firstCountDown = false;

    /**
     * Message 4 loop. With a limit of 60, the first tick at 5 s shows 60, each later second shows
     * one less, and the tick that shows 0, about 65 s after the round started, ends the game.
     */
    private void tickCountdown() {
        if (!destroyed && !stopped) {
            if (!firstCountDown) {
                firstCountDown = true;
            } else {
                timeOutSeconds--;
            }
            timerText.setText(String.format(countDownStr, timeOutSeconds + ""));
            if (timeOutSeconds > 0 && !isFinishing()) {
                scheduleMessage(4, 1000);
            } else {
                endGame();
            }
        }
    }

    private void initViews() {
        // Both are format strings that receive the seconds as a string.
        countDownStr = getResources().getString(R.string.count_down);
        timeOutStr = getResources().getString(R.string.time_out);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.cell_footer_result, null, false);
        initTopViews();

        hiddenView = findViewById(R.id.view_hidden);
        hiddenView.setVisibility(View.GONE);

        home_bg_img = findViewById(R.id.img_bg);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        rootLayout = findViewById(R.id.root_layout);
        sendButton = findViewById(R.id.send);
        exitButton = findViewById(R.id.exit);
        searchInput = findViewById(R.id.et_search_pre);

        speakButton = findViewById(R.id.speak);
        speakButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        resultList = findViewById(R.id.chain_list);
        // Taps on played lines are ignored.
        resultList.setOnItemClickListener(emptyItemListener);
        // The popup needs group.id, so group must be present; both launch methods put it.
        popuWindows = new PopuRenjiView(this, group.id, gameTitleId);
        initAdapter();
        initSpeakerManager();
        initResultDialog();

    }

    /**
     * 开始游戏
     */
    private void startGame(String text) {
        // A null or empty lp only shows a toast. Otherwise start stays disabled until
        // slideOutPanel re-enables it; success in startRjGame loads lp, hides the keyboard and
        // slides the word panel away, and failure closes the activity.
        if (text == null || text.equals("")) {
            Toast.makeText(this, R.string.empty_lp, Toast.LENGTH_SHORT).show();
            return;
        }
        startButton.setEnabled(false);
        startRjGame(group,new GameStartCallback(){
            @Override
            public void onResult(boolean success) {
                if(success){
                    loadLp(text);
                    hideSoftInput();
                    slideInPanel();
                }else {
                    finish();
                }
            }
        });

    }

    /**
     * Synchronous local query; ready is false only while it runs.
     */
    private void loadCandidates(String lp) {
        ready = false;
        findFhlAll = Local.getInstance().getFhlIdByLp(lp);
        ready = true;
    }

    private boolean mIsSlideOut = true;//为true时选字面板处于显示状态

    /**
     * Moves the word panel up by its own height over one second and enables answer input; does
     * nothing in title mode, where the panel is hidden.
     */
    private void slideInPanel() {
        if(isFromTitles){
            return;
        }
        setInputEnabled(true);
        mIsSlideOut = false;
        AnimationHelper.translateY(slidePanel, 1000L, 0, -slidePanel.getHeight());
    }

    private AlertDialog resultDialog = null;

    /**
     * Lose dialog shown after six failed answers, sized to full screen width and 35% of screen
     * height and not cancelable, so one of three buttons must be chosen. Cancel ends the game,
     * revive calls revive with reviveCallback, and tv_exit calls stopPlayback, whose outcome
     * arrives in playerCallback.
     */
    private void initResultDialog() {
        View view = inflater.inflate(R.layout.dialog_lose, null, false);
        View layout = view.findViewById(R.id.layout_warn);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView revive = view.findViewById(R.id.tv_revive);
        TextView exit = view.findViewById(R.id.tv_exit);
        layout.getLayoutParams().width = Init.mScreenWidth * 1;
        layout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.35);
        resultDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        resultDialog.setCancelable(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resultDialog.dismiss();
                endGame();
            }
        });
        revive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                revive(reviveCallback);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                stopPlayback();
            }
        });
    }

    private void initTopViews() {
        slideButton = findViewById(R.id.slide_fhl);
        hegeText = findViewById(R.id.text_hege);
        timerText = findViewById(R.id.timer);
        lpText = findViewById(R.id.lp_text);
        // lp is still null here in normal mode; loadLp sets the real text later.
        lpText.setText(lp);
        // Tapping the lp text closes the activity.
        lpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timerText.setOnClickListener(this);
        slideButton.setOnClickListener(this);
    }

    /**
     * Grid of WordBank words; tapping one fills lpEditText, which the start button reads.
     */
    private void initLpViews() {
        wordAdapter = new LpAdapter(this, WordBank.getWords());
        lpEditText = findViewById(R.id.et_lp);
        slidePanel = findViewById(R.id.layout_fhl);
        gridView = findViewById(R.id.grid_line);
        gridView.setAdapter(wordAdapter);
        gridView.setOnItemClickListener(itemListener);
        startButton = findViewById(R.id.text_start);
        startButton.setOnClickListener(this);
    }

    /**
     * Creates the background music player with bgm; it must exist before any timer call, since
     * resetTimers pauses it.
     */
    private void initRecognizer() {
        player = new MusicPlayer();
        player.load(this, R.raw.bgm);
    }

    private void initSpeakerManager() {
        speakerManager = new SpeakerManager();
        speakerManager.init(this);
        speakerManager.setSpeakCallBack(speakCallback);
    }

    /**
     * Creates the reward ad helper whose results go to playerCallback.
     */
    private void initPlayer() {
        rewardAdHelper = new RewardAdHelper(this, playerCallback);
    }

    /**
     * Loads a rewarded ad; playerCallback either resumes the match with the computer's turn or
     * ends it.
     */
    private void stopPlayback() {
        rewardAdHelper.loadAd();
    }

    private void showHint() {
        ToastUtils.showShortResource(this, R.string.hint_input);
    }

    /**
     * Blocked during the computer's turn. Cancels the pending music (message 5) and pauses
     * playback; whitespace-only text is rejected; exceptions are swallowed.
     */
    private void submitInput() {
        try {
            if (!mIsInput) {
                ToastUtils.showShortResource(this, R.string.warn_start);
                return;
            }
            handler.removeMessages(5);
            player.pause();
            String searchStr = searchInput.getText().toString();
            if (searchStr == null || searchStr.trim().equals("")) {
                Toast.makeText(this, R.string.empty_input, Toast.LENGTH_SHORT).show();
            } else {
                submitFhl(searchStr, true);
                searchInput.setText("");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Title mode hides the word panel and its button, shows the qualify counter and starts at once
     * with the intent lp.
     */
    private void initPkMode(){
        if(isFromTitles){
            slidePanel.setVisibility(View.GONE);
            slideButton.setVisibility(View.GONE);
            hegeText.setVisibility(View.VISIBLE);
            startGame(lp);
        }
    }

    /**
     * outTime is in minutes, so 2 gives 120 seconds; without a task the limit is 60.
     */
    private void initTimeLimit(){
        if(taskGame != null){
            timeOutSeconds = taskGame.outTime * 60;
        }else {
            timeOutSeconds = 60;
        }
    }

    /**
     * Shows progress toward the task target, e.g. "合格:3/5" after 3 qualifying answers with
     * taskGame.hegeCount 5; only in title mode with a task.
     */
    private void updateHegeText(){
        if(isFromTitles){
            if(taskGame != null){
                hegeText.setText("合格:"+hegeCount+"/"+taskGame.hegeCount);
            }
        }
    }
    /**
     * Qualifying user answers in this match.
     */
    private int hegeCount = 0;
    /**
     * Returns the word panel to offset 0, re-enables start and disables answer input so a new lp
     * can be chosen; does nothing in title mode.
     */
    private void slideOutPanel() {
        if(isFromTitles){
            return;
        }
        startButton.setEnabled(true);
        setInputEnabled(false);
        mIsSlideOut = true;
        AnimationHelper.translateY(slidePanel, 1000L, -slidePanel.getHeight(), 0);
    }

    private void showResultDialog() {
        List<Fhl> findList = new ArrayList<>();
        PkResult result = new PkResult();
        // Rounds up half the list, e.g. 5 lines gives 2 + 1 = 3, the user's turn count when the
        // user plays first and turns alternate.
        result.total = fhlInfoList.size() / 2 + fhlInfoList.size() % 2;
        result.hege = 0;
        result.chongfu = 0;
        result.qita = 0;
        result.lp = lp;
        for (int m = 0; m < fhlInfoList.size(); m++) {
            FhlInfo info = fhlInfoList.get(m);
            // Lines with any other user id, such as the computer's -1, count toward hegeJq.
            if (info.userId != UserManager.getUserId()) {
                result.hegeJq++;
                continue;
            }
            if (info.isRepet) {
                result.chongfu++;
            }
            if (info.isHege) {
                result.hege++;
                result.ids.add(Integer.valueOf(info.fhl.netId));
                findList.add(info.fhl);
            }
        }
        // Remainder of the user's turns, e.g. total 3, hege 2, chongfu 0 gives qita 1.
        result.qita = result.total - result.hege - result.chongfu;
        if (destroyed) {
            return;
        }
        if (popuWindows != null && !isFinishing()) {
            // Duration in whole seconds, e.g. 95,400 ms gives 95.
            long longS = (System.currentTimeMillis() - startTime);
            int s = (int) longS / 1000;
            popuWindows.setData(result, fhlInfoList, findList, s);
            popuWindows.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
    }


    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks the selected cell and copies the word into lpEditText.
            wordAdapter.setSelect(position);
            String str = (String) parent.getItemAtPosition(position);
            lpEditText.setText(str);
        }
    };
    private AdapterView.OnItemClickListener emptyItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    /**
     * Needs the user's turn, a non-empty lp and loaded candidates. Clears the input so recognized
     * text replaces it; results arrive in speakCallback.
     */
    private void startSpeaking() {
        if (!mIsInput) {
            ToastUtils.showShortResource(this, R.string.warn_start);
            return;
        }
        if (lp == null || lp.equals("")) {
            Toast.makeText(this, R.string.fhl_pk_lp_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        //候选诗句尚未加载完成
        if (!ready) {
            Toast.makeText(this, R.string.fhl_pk_candidates_loading, Toast.LENGTH_SHORT).show();
            return;
        }
        handler.removeMessages(5);
        player.pause();
        searchInput.setText("");
        speakerManager.start();
    }

    /**
     * Every turn starts here: the limit is reset, the countdown begins after 5 s (message 4) and
     * background music after 55 s (message 5).
     */
    private void startRoundTimers() {
        resetTimers();
        initTimeLimit();
        scheduleMessageAt(4, 5 * 1000);
        scheduleMessageAt(5, 55 * 1000);
    }

    /**
     * Message 5 plays the music unless the match is stopped.
     */
    private void resumeSpeech() {
        if (stopped) {
            return;
        }
        player.play();
    }

    /**
     * Stops the countdown and any pending music; the timer shows timeOutStr with the current
     * seconds, before initTimeLimit may change them.
     */
    private void resetTimers() {
        //关闭时间和计时器
        handler.removeMessages(4);
        firstCountDown = false;
        timerText.setText(String.format(timeOutStr, timeOutSeconds + ""));
        handler.removeMessages(5);
        player.pause();
    }

    /**
     * Drops pool entries with the same netId as the user's line so the computer does not play it
     * again.
     */
    private void removeCandidate(Fhl lastFhl) {
        if (findFhlAll == null || findFhlAll.size() == 0) {
            return;
        }
        for (int j = 0; j < findFhlAll.size(); j++) {
            if (findFhlAll.get(j).netId == lastFhl.netId) {
                findFhlAll.remove(j);
            }
        }
    }

    /**
     * Posts an empty message with code msgWhat to handler after delay milliseconds.
     */
    private void scheduleMessage(int msgWhat, long delay) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        handler.sendEmptyMessageDelayed(msgWhat, delay);
    }

    private void scheduleMessageAt(int msgWhat, int milSec) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        handler.sendEmptyMessageDelayed(msgWhat, milSec);
    }

    /**
     * Fetches a computer line outside the local pool, passing the played list. A null result
     * schedules the hint (message 6) at (60 − randomDelay) s, e.g. 57 s for a delay of 3, and
     * mIsInput stays false.
     */
    private void requestNextFhl() {
        fetchFhlByLp(lp, fhlInfoList, new FhlCallback() {
            @Override
            public void onResult(Fhl fhl) {
                if (fhl == null) {
                    scheduleMessage(6, (60 - randomDelay) * 1000);
                    return;
                }
                addFhlInfo(fhl);
            }
        });
    }

    /**
     * isPack true tags the line with the current user's id, nickname and avatar; false uses id -1,
     * so showResultDialog does not count it as the user's.
     */
    private FhlTools.FhlParam buildFhlParam(Fhl fhl, boolean isPack, boolean isShiju, List<String> shiju, boolean isWhole) {
        FhlTools.FhlParam param = new FhlTools.FhlParam();
        if (isPack) {
            param.userId = UserManager.getUserId();
            param.nickName = UserManager.getNickName();
            param.txImg = UserManager.getAvatarUrl();
        } else {
            param.userId = -1L;
        }
        param.fhl = fhl;
        param.fhlList = fhlInfoList;
        param.isShiju = isShiju;
        param.mLp = lp;
        param.shiju = shiju;
        param.isWhole = isWhole;
        return param;
    }

    /**
     * Normalizes the input with StringTools.format; an empty result only shows a toast. Otherwise
     * it starts a fresh match: start time, empty list, adapter lp, candidate pool and the user's
     * first turn.
     */
    private void loadLp(String str) {
        try {
            mIsInput = true;
            String filterInput = StringTools.format(str);
            if (filterInput == null || filterInput.equals("")) {
                Toast.makeText(FhlPkActivity.this, R.string.empty_lp, Toast.LENGTH_SHORT).show();
                return;
            }
            startTime = System.currentTimeMillis();
            lp = filterInput;
            fhlInfoList.clear();
            fhlAdapter.setLp(lp);
            fhlAdapter.notifyDataSetChanged();
            lpText.setText(lp);
            loadCandidates(lp);
            startRoundTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitFhl(String searchString, final boolean isUser) {
        // Timers stop first so no tick or music fires while the lookup runs.
        resetTimers();
        if (stopped) {
            return;
        }
        queryFhl(searchString, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl fhl, String shiju, boolean isPartly) {
                try {
                    FhlInfo newInfo;
                    // No match: the raw text becomes an unknown line with isShiju false, and the
                    // pool is untouched.
                    if (fhl == null || fhl.netId <= 0) {
                        List<String> systemShiju = new ArrayList<>();
                        systemShiju.add(searchString);
                        Fhl emptyFhl = FhlTools.getWeizhiFhl(searchString);
                        newInfo = FhlTools.getFhl(buildFhlParam(emptyFhl, true, false, systemShiju, false));
                    } else {
                        newInfo = FhlTools.getFhl(buildFhlParam(fhl, true, true, StringTools.getFhlShiju3(fhl, shiju), isPartly));
                        // Fewer than two shiju entries triggers the fhl_new toast.
                        if (newInfo != null && newInfo.shiju != null && newInfo.shiju.size() < 2) {
                            ToastUtils.showShortResource(FhlPkActivity.this, R.string.fhl_new);
                        }
                        removeCandidate(fhl);
                    }
                    fhlInfoList.add(newInfo);
                    fhlAdapter.notifyDataSetChanged();
                    resultList.setSelection(fhlAdapter.getCount() - 1);
                    if (newInfo.isHege) {
                        hegeCount++;
                        updateHegeText();
                    } else {
                        failCount++;
                    }
                    // The sixth failure shows the dialog and zeroes the counter instead of handing
                    // the turn to the computer; if the dialog is already showing, no turn is
                    // handed over.
                    if (failCount >= 6) {
                        if (resultDialog != null && !resultDialog.isShowing()) {
                            failCount = 0;
                            resultDialog.show();
                        }
                    } else {
                        startSpeakDelay();
                    }
                } catch (Exception e) {
                    // A zero-delay tick restarts the countdown after a failed result.
                    triggerTimerNowInstance();
                }
            }
        });
    }

    /**
     * Recognized text is passed with searchInput to FhlTools.onSpeakEnd; an exception restarts the
     * countdown tick. Errors are only logged.
     */
    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onCompelete(String str) {
            try {
                FhlTools.onSpeakEnd(str, searchInput);
            } catch (Exception e) {
                triggerTimerNowInstance();
                LogUtil.logException(TAG, "onCompelete", e);
            }
        }

        @Override
        public void onError(String str) {
            LogUtil.log(TAG, "onError str-->" + str);
        }
    };

    /**
     * Static with a weak reference so delayed messages do not keep the activity alive; messages
     * are dropped once it is gone or destroyed. Codes: 1 computer answer, 2 voice input, 4
     * countdown tick, 5 music, 6 hint.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<FhlPkActivity> activityRef;

        ActivityHandler(FhlPkActivity lightsOutActivity) {
            activityRef = new WeakReference<>(lightsOutActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FhlPkActivity activity = activityRef.get();
            if (activity == null || activity.destroyed) {
                return;
            }
            LogUtil.log(TAG, "handleMessage  msg.what-->" + msg.what);
            switch (msg.what) {
                case 1:
                    activity.pickRandomFhl();
                    break;
                case 2:
                    activity.startSpeaking();
                    break;
                case 4:
                    activity.tickCountdown();
                    break;
                case 5:
                    activity.resumeSpeech();
                    break;
                case 6:
                    activity.showHint();
                    break;
                default:
                    break;
            }
        }
    }

    private ActivityHandler handler = new ActivityHandler(this);

    private LpAdapter wordAdapter = null;

    /**
     * A successful revive hands the next turn to the computer; a failure ends the game.
     */
    private ReviveCallback reviveCallback = new ReviveCallback() {
        @Override
        public void onResult(boolean result) {
            if (result) {
                ToastUtils.showShort(FhlPkActivity.this, "您已成功复活，可以继续游戏了！");
                startSpeakDelay();
            } else {
                ToastUtils.showShort(FhlPkActivity.this, "复活失败，游戏结束！");
                endGame();
            }
        }
    };

    /**
     * Last computer delay of 0 to 4 seconds, reused by requestNextFhl for the hint time.
     */
    private int randomDelay = 0;

    /**
     * Hands the turn to the computer: timers restart so the countdown runs while waiting, input is
     * blocked, and message 1 fires after 0 to 4 s, e.g. 2000 ms for a delay of 2.
     */
    private void startSpeakDelay() {
        startRoundTimers();
        mIsInput = false;
        //随机延时后由系统接句
        long seed = System.currentTimeMillis() - startTime;
        Random random = new Random(seed);
        randomDelay = random.nextInt(5);
        scheduleMessage(1, (long) (randomDelay * 1000));
    }

    /**
     * Runs a countdown tick immediately.
     */
    private void triggerTimerNowInstance() {
        scheduleMessageAt(4, 0);
    }

    private RewardAdHelper rewardAdHelper = null;
    /**
     * Outcome of the rewarded ad from stopPlayback: success gives the turn to the computer,
     * failure ends the game.
     */
    private RewardAdHelper.ResultCallback playerCallback = new RewardAdHelper.ResultCallback() {
        @Override
        public void onResult(boolean success) {
            if (success) {
                startSpeakDelay();
            } else {
                endGame();
            }
        }
    };
    /**
     * All messages are cleared first so no tick or computer answer runs afterwards; stopped blocks
     * late callbacks before the result popup opens.
     */
    private void endGame() {
        handler.removeCallbacksAndMessages(null);
        stopped = true;
        searchInput.setEnabled(false);
        player.pause();
        resetTimers();
        showResultDialog();
    }

    /**
     * Plays a computer line: shiju come from yuanwen and lp, and the line is tagged -1 with
     * isWhole true. It then returns the turn to the user with fresh timers.
     */
    private void addFhlInfo(Fhl fhl) {
        mIsInput = true;
        List<String> systemShiju = StringTools.getSystemShiju(fhl.yuanwen, lp);
        FhlInfo newInfo = FhlTools.getFhl(buildFhlParam(fhl, false, true, systemShiju, true));
        fhlInfoList.add(newInfo);
        fhlAdapter.notifyDataSetChanged();
        resultList.setSelection(fhlAdapter.getCount() - 1);
        startRoundTimers();
    }

    /**
     * Starts normal mode; NEW_TASK lets a non-activity context start it.
     */
    public static void launch(Context ctx, GameGroup group) {
        Intent intent = new Intent(ctx, FhlPkActivity.class);
        intent.putExtra("gameGroup", group);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Starts with a fixed lp; a positive gameTitleId switches on title mode.
     */
    public static void launchWithLp(Context ctx, GameGroup group,String lp,int gameTitleId,GameTaskModel taskGame) {
        Intent intent = new Intent(ctx, FhlPkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("gameGroup", group);
        intent.putExtra("lp", lp);
        intent.putExtra("gameTitleId",gameTitleId);
        intent.putExtra("taskGame", taskGame);
        ctx.startActivity(intent);
    }

    /**
     * Enables or disables voice, send and text input together.
     */
    private void setInputEnabled(boolean enable) {
        speakButton.setEnabled(enable);
        sendButton.setEnabled(enable);
        searchInput.setEnabled(enable);
    }
}
