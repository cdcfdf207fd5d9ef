/*
 * Runs one two-player, turn-based round in a chat room. Each player submits text lines, typed or
 * spoken, which are checked into FhlInfo entries. Members come from the server, the room owner
 * asks the server to start, and both sides exchange commands and entries as command messages
 * through the Hyphenate chat client. Incoming commands are turned into integer codes and run
 * through MainHandler, so most state changes happen on the main thread in queue order. The shared
 * state is fhlList (the exchanged entries), myTurn (who must answer next) and remainingSeconds
 * (the turn clock). A successful send of a passing entry hands the turn over and restarts the
 * clock; a clock reaching zero ends the game against whoever holds the turn.
 */
package com.md.fhl.activity.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.R;
import com.md.fhl.adapter.game.RenrenPkAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.tools.ChatTools;
import com.md.fhl.tools.HxTools;
import com.md.fhl.tools.RoomTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;
import com.md.fhl.views.popu.FhlPkResultPopuView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.MemberAdapter;
import unnamed.MusicPlayer;
import unnamed.ToastUtils;

/**
 * Acts as the click listener for the exit, send, speak, start and ready views. onCreate must build
 * the views before the dialogs and the adapter, because the dialogs use the inflater and the
 * adapter needs the header and footer that initViews creates.
 */
public class FhlYJCXActivity extends BaseFhlActivity implements View.OnClickListener {

    private static String logTag = "SfyActivity";
    private RoomInfo roomInfo;

    /**
     * Ready-phase counter shown before a round starts. tickReadyCountdown counts it from 3 down to
     * 0, and a player quitting before the start sets it back to 3.
     */
    private int readyCountdown = 3;
    /**
     * Seconds per unit of roomInfo.waitTime: a waitTime of 2 gives a 120-second turn clock.
     */
    private int defaultWaitSeconds = 60;
    private AlertDialog finishDialog = null;

    /**
     * Entries received with a GAME_START command. onAllReady moves them into fhlList only if they
     * outnumber the local entries, then clears this list.
     */
    private List<FhlInfo> pendingList = new ArrayList<>();

    /**
     * Entries exchanged so far, in order. The same list instance backs pkAdapter, is handed to
     * FhlTools through buildFhlParam, and is counted per player when the result is shown.
     */
    private List<FhlInfo> fhlList = new ArrayList<>();
    private RenrenPkAdapter pkAdapter = null;

    private String timerFormat;
    private String waitTimeFormat;
    /**
     * Turn clock in seconds. Each code 4 decrements it, and a received TIME_DJS value or
     * startCountdown(true) overwrites it.
     */
    private int remainingSeconds = defaultWaitSeconds;
    private View headerView;

    private TextView passCountText;
    private TextView tokenText;
    private TextView hintView;
    private View readyButton;
    private TextView leaderStartText;
    private TextView readyCountText;
    private TextView countdownText;

    private ListView listView;
    private View footerView;
    private TextView sendButton;
    private ImageView speakButton;
    private ImageView ruleIcon;
    private TextView exitButton;
    private TextView leaveButton;
    private TextView hiddenRoundText;

    private EditText inputEdit;
    private LayoutInflater inflater;

    /**
     * Result popup created in initViews. Timer steps check whether it is showing, so no tick runs
     * once results are up.
     */
    private FhlPkResultPopuView resultPopup = null;

    /**
     * Set when showResult runs. After that, submissions and GAME_OVER are ignored, and the back
     * and leave buttons close the screen instead of asking.
     */
    private boolean resultShowing = false;

    private RelativeLayout rootLayout;
    private SwipeRecyclerView recyclerView;
    private MemberAdapter memberAdapter;

    /**
     * Sound started by code 5 near the end of the local player's turn; it is paused whenever the
     * clock is reset or results show.
     */
    private MusicPlayer countdownTimer = null;
    /**
     * Sound played during the ready countdown; any touch down on the screen pauses it.
     */
    private MusicPlayer secondTimer = null;

    private SpeakerManager speakerManager;

    /**
     * Set first in onDestroy. MainHandler, tickTimer and showResultPopup check it, so queued work
     * does nothing once the screen is gone.
     */
    private boolean destroyed = false;

    private AlertDialog exitDialog = null;

    /**
     * Members from the server. The same list backs memberAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<GameMembersVo> memberList = new ArrayList<>();
    /**
     * The other player. It comes from the intent when the local user is not the room owner,
     * otherwise pickOpponent chooses it; it supplies the opponent side of the result.
     */
    private GameMembersVo opponent = null;

    /**
     * Chat name that every command and submitted entry is sent to. While it is null,
     * requestStartGame refuses to start.
     */
    private String roomHxName = null;
    /**
     * Time the round began, used for the run time on the result popup. requestStartGame sets it on
     * the owner; startGameRound sets it only while it is still zero.
     */
    private long startTime = 0L;
    /**
     * True while the local player must answer. It decides who loses on timeout and gives selfWin
     * on the result.
     */
    private boolean myTurn = false;

    private boolean hasGameTitle = false;
    private int gameTitleId;
    private GameTaskModel gameTask = null;

    /**
     * Number of the local player's entries that passed, shown by updatePassCountText.
     */
    private int passCount = 0;

    /**
     * Pull-to-refresh on the member list reloads the members. initViews disables load-more, so
     * onLoadMore stays empty.
     */
    private SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(logTag,"onRefresh---------");
            loadMembers();
        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * Receives speech-recognition results. onCompelete hands the text and the input field to
     * FhlTools.onSpeakEnd; if that throws, the turn goes back to the local player and the clock
     * resumes ticking.
     */
    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onCompelete(String str) {
            try {
                FhlTools.onSpeakEnd(str, inputEdit);

            }catch (Exception e){
                myTurn = true;
                postCountdownTick();

                LogUtil.e(logTag, "onCompelete", e);
            }
        }

        @Override
        public void onError(String str) {
            LogUtil.d(logTag, "onError str-->" + str);
        }
    };
    /**
     * Single handler through which chat commands and timers reach the main thread.
     */
    private MainHandler handler = new MainHandler(this);

    /**
     * Stops a second start request while one is pending. It is cleared only when the server
     * request or the start command fails.
     */
    private boolean joining = false;

    /**
     * Handles incoming command messages by action string. Each recognized action becomes a handler
     * code so the work runs on the main thread. An exception anywhere stops processing of the rest
     * of the batch, because the try surrounds the whole loop.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            try {
                LogUtil.d(logTag, "msg--11111111->");
                if (list == null) {
                    return;
                }

                for (EMMessage msg : list) {
                    EMCmdMessageBody bodyCmd = (EMCmdMessageBody) msg.getBody();
                    String action = bodyCmd.action();
                    LogUtil.d(logTag, "action------>" + action);

                    // Another member joined. Code 20 reloads members and, if the round has
                    // started, resends the current state to the chat target.
                    if (action.equals("JOIN_IN_ROOM")) {
                        LogUtil.d(logTag, "msg--有人进入房间->");
                        postDelayedMsgLong(20, 0);

                        continue;
                    }
                    // 游戏开始
                    if (action.equals("GAME_START")) {
                        // The start command may carry the sender's entries as JSON. They are
                        // staged in pendingList on the main thread and merged later in onAllReady.
                        String json = msg.getStringAttribute("json", null);
                        if (json != null && !json.equals("")) {
                            Type type = new TypeToken<List<FhlInfo>>() {
                            }.getType();
                            final List<FhlInfo> fhlList = new Gson().fromJson(json, type);
                            if (fhlList != null && fhlList.size() > 0) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pendingList = fhlList;
                                    }
                                });
                            }
                        }

                        // TIME_DJS replaces the local clock. This post is queued before code 15,
                        // so startGameRound already sees the new value.
                        final int timeDjs = msg.getIntAttribute("TIME_DJS");
                        Log.d(logTag, "GAME_START  mTime---->" + timeDjs);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                remainingSeconds = timeDjs;
                            }
                        });
                        postDelayedMsgLong(15, 0);
                        continue;
                    }
                    // START_JS runs the same startGameRound path through code 9, without touching
                    // the entries or the clock.
                    if (action.equals("START_JS")) {
                        postDelayedMsgLong(9, 0);
                        continue;
                    }

                    // An exit carries the leaving user's id. Code 19 marks that member as exited
                    // and may end the game.
                    if (action.equals("EXIT")) {
                        try{
                            Long userId = msg.getLongAttribute("userId");
                            Message hMsg = Message.obtain();
                            hMsg.what = 19;
                            hMsg.obj = userId;
                            handler.sendMessage(hMsg);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        LogUtil.d(logTag, "对方逃跑");
                        continue;
                    }

                    if (action.equals("IS_ON_READY")) {
                        continue;
                    }
                    //结束游戏
                    if (action.equals("GAME_OVER")) {
                        //游戏结束
                        postDelayedMsgLong(21, 0);
                        continue;
                    }

                    // An entry from the other player arrives as FhlInfo JSON under the dui_shi
                    // attribute and reaches onReceiveShiju through code 7; blank values are
                    // dropped.
                    if (action.equals("dui_shi")) {

                        String value = msg.getStringAttribute("dui_shi", null);
                        long time = msg.getMsgTime();
                        LogUtil.d(logTag, "duishi TIME----->" + time);


                        if (value != null && !value.equals("")) {

                            LogUtil.d(logTag, "value--->" + value);
                            postFhlMessage(value, 7);


                        }

                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {

            LogUtil.d(logTag, "msg--->");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
            LogUtil.d(logTag, "msg--->");
        }
    };

    /**
     * Order of checks for the back key: 1) close the keyboard when the soft input mode is
     * unspecified; 2) once results show, dismiss the popup and let the default back handling run;
     * 3) close an open finish dialog; 4) otherwise swap any exit dialog for the finish dialog.
     * Other keys, and any exception, fall through to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    int mode = getWindow().getAttributes().softInputMode;
                    if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                        hideSoftInput();
                        return true;
                    }

                    if (resultShowing == true) {
                        if (resultPopup != null && resultPopup.isShowing() == true) {
                            resultPopup.dismiss();
                        }
                        return super.dispatchKeyEvent(event);
                    }

                    if (finishDialog.isShowing() == true) {
                        finishDialog.dismiss();
                        return true;
                    }

                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    if (isFinishing() == false) {
                        finishDialog.show();
                    }

                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按下时停止提示音
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopSecondTimer();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the room, title id and task from the intent and sets the clock to waitTime × 60
     * seconds. When the owner is someone else, the owner becomes the opponent and chat target at
     * once; an owner waits for pickOpponent instead.
     */
    private void getIntentParams() {
        try {
            Intent intent = getIntent();
            roomInfo = intent.getParcelableExtra("roomInfo");
            remainingSeconds = roomInfo.waitTime * defaultWaitSeconds;
            gameTitleId = intent.getIntExtra("gameTitleId", 0);
            gameTask = (GameTaskModel) intent.getSerializableExtra("taskGame");

            // A title id above zero turns on the pass-count target in updatePassCountText.
            if (gameTitleId > 0) {
                hasGameTitle = true;
            }

            if (roomInfo.userId != UserManager.getUserId()) {
                opponent = new GameMembersVo();
                roomHxName = HxTools.id2huanxinName(roomInfo.userId);
                opponent.userId = roomInfo.userId;
                opponent.nickname = roomInfo.nickname;
                opponent.avatar = roomInfo.avatar;
                opponent.isMain = true;
                opponent.isExit = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header and footer are added before setAdapter. The adapter holds fhlList itself, so later
     * add and clear calls only need notifyDataSetChanged.
     */
    private void initAdapter() {
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        pkAdapter = new RenrenPkAdapter(this, fhlList, false, roomInfo.startShiju);
        listView.setAdapter(pkAdapter);
    }

    /**
     * R.id.top_start is the owner's start text and R.id.dismiss is the ready view; tapping the
     * ready view only pauses the ready sound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.laucher_exit:
                showExitDialog();
                break;

            case R.id.laucher_send:
                sendTextMessage();
                break;

            case R.id.speak_btn: {

                startSpeaking();

                break;
            }
            case R.id.top_start: {

                requestStartGame();
                break;
            }

            case R.id.dismiss: {

                stopSecondTimer();
                break;
            }
        }
    }



    /**
     * The chat listener is registered before joinRoom so a reply to the join notice is not missed.
     * loadMembers also triggers the owner's automatic start once two members are present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fhl_yjcx);

        getIntentParams();
        initViews();

        createFinishDialog();

        createExitDialog();

        initAdapter();

        initSpeaker();

        initTimers();

        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        loadMembers();

        joinRoom();

    }

    /**
     * Removing all handler messages stops pending ticks and countdowns. Listener removal and
     * player release undo what onCreate set up.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        speakerManager.onDestroy();
        handler.removeCallbacksAndMessages(null);

        LogUtil.d(logTag, "onDestroy");

        if (finishDialog != null && finishDialog.isShowing()) {
            finishDialog.dismiss();
        }

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        EMClient.getInstance().chatManager().removeMessageListener(messageListener);

        if (secondTimer != null) {
            secondTimer.release();
        }

        if (countdownTimer != null) {
            countdownTimer.release();
        }

        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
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

    /**
     * Leaving the foreground pauses the near-timeout sound only; the turn clock keeps running on
     * the handler.
     */
    @Override
    protected void onStop() {
        countdownTimer.pause();

        super.onStop();
    }

    /**
     * Start path for the owner. It needs a chat name and at least two members, then asks the
     * server to start; the GAME_START command is sent only after the server succeeds.
     */
    private void requestStartGame() {
        if (joining == true) {
            return;
        }

        if (roomHxName == null) {
            ToastUtils.showShort(this, "人数不足");
            return;
        }

        if (memberList.size() < 2) {
            ToastUtils.showShort(this, "人数不足");
            return;
        }

        // joining stays true after success, so later automatic clicks from loadMembers do not
        // request again.
        joining = true;
        startTime = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomInfo.id);

        ApiClient.post("/fhl/game/startGame", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                joining = false;
                ToastUtils.showShort(FhlYJCXActivity.this, msg);
            }

            @Override
            public void onSuccess(String data) {
                disLoadingDialog();
                sendStartCommand();
            }
        });
    }

    private void resumeSecondTimer() {
        if (secondTimer != null && secondTimer.isPlaying() == false) {
            secondTimer.play();
        }
    }

    /**
     * Handler code 5. Plays the countdown sound unless results are showing, in which case it
     * removes pending ticks instead.
     */
    private void pauseTimer() {
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
            return;
        }

        countdownTimer.play();
    }

    /**
     * 停止计时
     */
    private void resetTimer() {

        // Removing codes 4 and 5 stops both the per-second tick and the pending near-timeout
        // sound; the text switches to the wait format with the current value.
        handler.removeMessages(4);

        countdownText.setText(String.format(waitTimeFormat, remainingSeconds + ""));

        handler.removeMessages(5);
        countdownTimer.pause();
    }

    private void stopSecondTimer() {
        if (secondTimer != null && secondTimer.isPlaying()) {
            secondTimer.pause();
        }
    }

    /**
     * Handler code 4. Shows remainingSeconds, then decrements it and reposts itself one second
     * later, so a 60-second turn shows 60 down to 0. At zero a toast names who ran out, results
     * show, and endGame reports a win only when it is not the local turn.
     */
    private void tickTimer() {
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
            return;
        }

        if (destroyed == true) {
            return;
        }

        countdownText.setText(String.format(timerFormat, remainingSeconds + ""));
        if (remainingSeconds > 0) {
            remainingSeconds--;
            postDelayedMsgInt(4, 1000);

            return;
        }

        if (myTurn) {
            ToastUtils.showShort(this, "您已经无言以对！");
        } else {
            ToastUtils.showShort(this, "对方已经无言以对！");
        }

        showResult();

        endGame(!myTurn);
    }

    /**
     * Reads the two text formats, inflates the footer, binds views and builds the header, leader,
     * control and member sections. The result popup needs roomInfo and gameTitleId, so
     * getIntentParams must run first.
     */
    private void initViews() {
        Resources resources = getResources();
        timerFormat = resources.getString(R.string.left_time);
        waitTimeFormat = resources.getString(R.string.wait_time);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.small_footer, null, false);

        recyclerView = findViewById(R.id.home_list);
        home_bg_img = findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        rootLayout = findViewById(R.id.ingame_root);
        sendButton = findViewById(R.id.laucher_send);
        exitButton = findViewById(R.id.laucher_exit);
        inputEdit = findViewById(R.id.input_content);
        speakButton = findViewById(R.id.speak_btn);
        speakButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        exitButton.setOnClickListener(this);

        recyclerView.setLoadMoreEnable(false);

        initHeaderView();
        initLeaderViews();
        initControlViews();
        initMemberList();

        listView = (ListView) findViewById(R.id.interactive_list);

        resultPopup = new FhlPkResultPopuView(this, roomInfo.gameId, gameTitleId);



        countdownText.setText(String.format(waitTimeFormat, remainingSeconds + ""));

        // The entry list stays hidden until onAllReady shows it.
        listView.setVisibility(View.GONE);

        countdownText.setText(String.format(timerFormat, remainingSeconds + ""));
    }

    /**
     * Before the round starts, a quit cancels the ready countdown; after that it only produces a
     * toast.
     */
    private void onPlayerQuit(String nickname) {
        stopSecondTimer();
        if (roomInfo.isStart() == false) {
            resetRoundQuit(nickname);

        } else {
            showQuitToast(nickname);
        }
    }

    /**
     * Builds the leave-confirmation dialog at 80% by 40% of the screen. Confirming sends EXIT to
     * the chat target, reports a loss and closes the screen.
     */
    private void createFinishDialog() {
        View view = inflater.inflate(R.layout.pk_dapan_dialog, null, false);
        View bg = view.findViewById(R.id.dialog_layout);

        bg.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        bg.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);

        TextView exit = (TextView) view.findViewById(R.id.dialog_ok_btn);

        finishDialog = DialogUtil.showDialog(this, "", -1, view, null, null, null, null);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ChatTools.sendChatReadyMessage("EXIT", roomHxName);

                endGame(false);

                finish();


            }
        });
    }

    /**
     * 初始化控制视图
     */
    private void initControlViews() {
        // Shows the pass counter and hides the round text. The leave button follows the back-key
        // order: close after results, dismiss an open finish dialog, otherwise replace any exit
        // dialog with the finish dialog.
        ruleIcon = findViewById(R.id.top_ming);
        countdownText = findViewById(R.id.ingamecountdown);
        passCountText = findViewById(R.id.laucher_topuser);
        hiddenRoundText = findViewById(R.id.mid_11_text);
        hiddenRoundText.setVisibility(View.GONE);
        passCountText.setVisibility(View.VISIBLE);

        leaveButton = (TextView) findViewById(R.id.btn_sure);
        ruleIcon.setOnClickListener(this);
        leaveButton.setText(R.string.ingame_left_room);
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultShowing) {
                    finish();
                    return;
                }

                // The finish dialog is rebuilt here if it was never created.
                if (finishDialog == null) {
                    createFinishDialog();
                } else if (finishDialog.isShowing()) {
                    finishDialog.dismiss();
                    return;
                }

                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                if (isFinishing() == false) {
                    finishDialog.show();
                }
            }
        });

        countdownText.setOnClickListener(this);
    }

    /**
     * 初始化头部
     */
    private void initHeaderView() {
        // Header shows the starting token from roomInfo.startShiju; the name box and hint line
        // stay hidden.
        headerView = inflater.inflate(R.layout.small_header, null, false);
        tokenText = headerView.findViewById(R.id.line_third);
        View nameBox = headerView.findViewById(R.id.head_layout);
        hintView = headerView.findViewById(R.id.line_four);
        hintView.setVisibility(View.GONE);
        tokenText.setText("令牌：" + roomInfo.startShiju);

        nameBox.setVisibility(View.GONE);
    }

    /**
     * Both players are loaded here and released in onDestroy.
     */
    private void initTimers() {
        countdownTimer = new MusicPlayer();
        countdownTimer.load(this, R.raw.countdown);

        secondTimer = new MusicPlayer(false);
        secondTimer.load(this, R.raw.music_3);
    }

    /**
     * memberAdapter shares memberList, so loadMembers refreshes it in place.
     */
    private void initMemberList() {
        memberAdapter = new MemberAdapter(this, memberList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.getRecyclerView().setLayoutManager(layoutManager);
        recyclerView.setAdapter(memberAdapter);
        recyclerView.setOnLoadListener(loadListener);

    }

    /**
     * Recognition results come back through speakCallback, and onDestroy tears the manager down.
     */
    private void initSpeaker() {
        speakerManager = new SpeakerManager();
        speakerManager.init(this);
        speakerManager.setSpeakCallBack(speakCallback);
    }

    /**
     * 退出弹框
     */
    private void createExitDialog() {
        View view = inflater.inflate(R.layout.pk_dapan_dialog, null, false);
        View bg = view.findViewById(R.id.dialog_layout);

        bg.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        bg.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);

        TextView exit = (TextView) view.findViewById(R.id.dialog_ok_btn);

        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setText(R.string.leave_tip);

        exitDialog = DialogUtil.showDialog(this, "", -1, view, null, null, null, null);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exitDialog.dismiss();

                ChatTools.sendChatReadyMessage("EXIT", roomHxName);
                endGame(false);
                showResult();

            }
        });
    }

    /**
     * Only the room owner sees the start text; updateRoomOwner can show or hide it again when
     * ownership changes. The ready count stays hidden until startGameRound.
     */
    private void initLeaderViews() {
        findViewById(R.id.favor);

        readyButton = findViewById(R.id.dismiss);
        leaderStartText = (TextView) findViewById(R.id.top_start);
        readyCountText = (TextView) findViewById(R.id.top_yuanfen);
        readyCountText.setVisibility(View.GONE);
        leaderStartText.setOnClickListener(this);
        readyButton.setOnClickListener(this);

        if (roomInfo.userId != UserManager.getUserId()) {
            leaderStartText.setVisibility(View.GONE);
        }
    }

    /**
     * Announces arrival to the chat target, which answers through code 20 (sendGameStart).
     */
    private void joinRoom() {
        Log.d(logTag, "joinRoom  mHxName---->" + roomHxName);
        EMMessage message = ChatTools.getChatCMDMessage("JOIN_IN_ROOM", roomHxName, "");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * On success: the member list is replaced; a started room with fewer than two active members
     * ends as a win; the owner is refreshed. With two or more members an opponent is picked and,
     * on the owner's device, start is clicked automatically. The refresh spinner is completed only
     * on success.
     */
    private void loadMembers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomInfo.id);
        ApiClient.post("/fhl/game/getGameMembers", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(FhlYJCXActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String data) {
                Log.d(logTag,"json---->" + data);
                recyclerView.complete();
                Type type = new TypeToken<List<GameMembersVo>>() {
                }.getType();
                List<GameMembersVo> list = new Gson().fromJson(data, type);

                if (list != null) {
                    memberList.clear();
                    memberList.addAll(list);
                    memberAdapter.notifyDataSetChanged();
                    Log.d(logTag,"list.size---->" + list.size());

                    if (isAloneInRoom()) {
                        endGame(true);
                        showResult();

                        Toast.makeText(FhlYJCXActivity.this, R.string.game_end, Toast.LENGTH_SHORT).show();

                    }

                    updateRoomOwner();

                    if (memberList.size() > 1) {
                        pickOpponent();
                        if (roomInfo.userId == UserManager.getUserId()) {
                            // performClick goes through onClick to requestStartGame, whose joining
                            // flag stops repeats from later reloads.
                            leaderStartText.performClick();
                        }
                    }
                }

            }
        });
    }

    /**
     * Always false before the start. After the start, two members with one marked isExit leave one
     * active member, so it returns true.
     */
    private boolean isAloneInRoom() {
        if (roomInfo.isStart()) {
            int zheng = 0;
            for (int i = 0; i < memberList.size(); i++) {
                if (memberList.get(i).isExit == false) {
                    zheng++;
                }
            }
            Log.d(logTag, "count---->" + zheng);
            if (zheng < 2) {
                return true;

            }
        }


        return false;
    }

    /**
     * Typed submission, allowed only on the local turn and for non-blank text. The field is
     * cleared right after the text goes to submitSpeech, whose lookup finishes later; exceptions
     * are swallowed.
     */
    private void sendTextMessage() {
        try {
            if (!myTurn) {
                Toast.makeText(this, R.string.not_your_turn, Toast.LENGTH_SHORT).show();
                return;
            }

            String content = inputEdit.getText().toString();
            if (content == null || content.trim().equals("")) {
                Toast.makeText(this, R.string.input_first, Toast.LENGTH_SHORT).show();
                return;
            }

            submitSpeech(content, true);
            inputEdit.setText("");

        } catch (Exception e) {
        }
    }

    /**
     * Handler code 20, run when someone joins. It reloads members and, if the round has started,
     * sends the current entries with the clock minus 5 seconds. On a receiver already in the
     * started state, startCountdown(false) waits 5000 ms: 40 seconds left here arrives as 35 and
     * starts ticking 5 seconds later.
     */
    private void sendGameStart() {
        loadMembers();

        //已经开始游戏
        if (roomInfo.isStart()) {
            String json = "";
            if (!fhlList.isEmpty()) {
                json = new Gson().toJson(fhlList);

            }
            EMMessage message = ChatTools.getChatCMDMessage("GAME_START", roomHxName, json);
            message.setAttribute("TIME_DJS", remainingSeconds - 5);
            EMClient.getInstance().chatManager().sendMessage(message);

        }
    }

    /**
     * The server call is delegated to RoomTools with the room id and the local outcome.
     */
    private void endGame(boolean isWin) {
        RoomTools.endGame(roomInfo.id, isWin);
    }

    private void showExitDialog() {
        if (exitDialog != null && isFinishing() == false) {
            exitDialog.show();
        }
    }

    /**
     * Handler code 21 for GAME_OVER. Ignored once results show; otherwise stops the clock, shows
     * results and reports a win.
     */
    private void onGameFinished() {
        if (resultShowing == true) {
            return;
        }

        resetTimer();

        showResult();

        endGame(true);
    }

    /**
     * 开始游戏
     */
    private void startGameRound() {
        // Handler codes 9 and 15, and the owner's StartGameTask, land here. In an already started
        // room, the ready view is hidden and onAllReady(false) continues with the current clock,
        // at most once. Otherwise the room is marked started and the 3-2-1 ready countdown begins
        // with its sound.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        if (roomInfo.isStart()) {
            if (readyButton.getVisibility() != View.GONE) {
                readyButton.setVisibility(View.GONE);
                onAllReady(false);

            }

            return;
        }

        roomInfo.start();

        leaderStartText.setVisibility(View.GONE);
        readyCountText.setVisibility(View.VISIBLE);

        resumeSecondTimer();

        tickReadyCountdown();
    }

    private void sendStartCommand() {

        // Sends the full clock as TIME_DJS; the receiver copies it before starting its own ready
        // countdown.
        EMMessage message = ChatTools.getChatCMDMessage("GAME_START", roomHxName, "");
        message.setAttribute("TIME_DJS", remainingSeconds);
        // If sending fails, a network hint is shown and the start can be pressed again. Only a
        // send that succeeds starts the local round.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // 游戏开始
                runOnUiThread(new StartGameTask());

            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing joining lets the owner press start again.
                        joining = false;
                        ToastUtils.showShortResource(FhlYJCXActivity.this, R.string.tts_netWork_hint);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 更新合格数
     */
    private void updatePassCountText() {
        // With a title and a task, the target is appended: 3 passes against hegeCount 5 shows 3/5.
        if (hasGameTitle && gameTask != null) {
            passCountText.setText("合格:" + passCount + "/" + gameTask.hegeCount);
        } else {
            passCountText.setText("合格:" + passCount);
        }
    }

    /**
     * Once a chat name exists and the round has started, the opponent is fixed. Otherwise the
     * local user is skipped. An existing opponent is refreshed from the member with the same
     * userId. With none set, the first other member becomes the opponent and chat target, and
     * later members only refresh it on an id match.
     */
    private void pickOpponent() {
        if (roomHxName != null && roomInfo.isStart()) {
            return;
        }

        GameMembersVo temp = null;
        for (int i = 0; i < memberList.size(); i++) {
            temp = memberList.get(i);
            if (temp.userId == UserManager.getUserId()) {
                continue;
            }

            if (opponent != null) {
                if (opponent.userId == temp.userId) {
                    opponent = temp;
                }
            } else {
                opponent = temp;
                roomHxName = HxTools.id2huanxinName(opponent.userId);

            }

        }

        Log.d(logTag, "mHxName---->" + roomHxName);
    }

    /**
     * 显示结果的弹窗
     */
    private void showResultPopup() {
        // Stops the clock, then counts each entry by owner. Every entry adds to huihe; a repeat
        // adds to chongfu; otherwise a passing entry adds to hege and its netId, and any other
        // entry adds to qita. Only the local user's passing entries go into markList.
        resetTimer();
        List<Fhl> markList = new ArrayList<>();

        RenrenPkResult userResult = buildPkResult(true);

        RenrenPkResult opponentResult = buildPkResult(false);

        FhlInfo temp;
        for (int i = 0; i < fhlList.size(); i++) {
            temp = fhlList.get(i);
            // Local entries [pass, repeat] plus one opponent pass give local huihe 2, hege 1,
            // chongfu 1 and opponent huihe 1, hege 1.
            if (temp.userId == UserManager.getUserId()) {
                //自己的
                userResult.huihe++;
                if (temp.isRepet) {
                    userResult.chongfu++;

                } else {
                    if (temp.isHege) {
                        userResult.hege++;
                        userResult.ids.add(temp.fhl.netId);
                        markList.add(temp.fhl);
                    } else {
                        userResult.qita++;
                    }
                }
            } else {
                //对方的
                opponentResult.huihe++;
                if (temp.isRepet) {
                    opponentResult.chongfu++;

                } else {
                    if (temp.isHege) {
                        opponentResult.hege++;
                        opponentResult.ids.add(temp.fhl.netId);
                    } else {
                        opponentResult.qita++;
                    }
                }
            }
        }

        if (destroyed == true) {

            return;
        }

        if (resultPopup == null || isFinishing()) {
            return;
        }

        if (resultPopup.isShowing()) {
            return;
        }

        // Elapsed whole seconds since startTime.
        int runTime = (int) (System.currentTimeMillis() - startTime) / 1000;

        // The player still holding the turn is the loser, so selfWin is the opposite of myTurn.
        boolean selfWin = !myTurn;
        resultPopup.setData(userResult, opponentResult, fhlList, markList, roomInfo, runTime, selfWin);
        resultPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Spoken submission, allowed only on the local turn. The near-timeout sound is cancelled and
     * paused and the field cleared before recognition starts; speakCallback handles the text.
     */
    private void startSpeaking() {
        if (!myTurn) {
            Toast.makeText(this, R.string.not_your_turn, Toast.LENGTH_SHORT).show();
            return;
        }

        handler.removeMessages(5);
        countdownTimer.pause();

        inputEdit.setText("");

        speakerManager.start();
    }

    /**
     * Begins play: the owner answers first, the ready sound stops, the room state becomes 1, and
     * the play views appear. isStart true resets the clock to a full turn and ticks at once; false
     * keeps the current clock and waits 5 seconds.
     */
    private void onAllReady(boolean isStart) {
        if (roomInfo.userId == UserManager.getUserId()) {
            myTurn = true;
        } else {
            myTurn = false;
        }

        stopSecondTimer();

        roomInfo.state = 1;

        // With 4 staged entries against 2 local ones, the staged entries replace the list; an
        // equal or smaller staged list stays in pendingList.
        if (pendingList.size() > fhlList.size()) {
            fhlList.clear();
            fhlList.addAll(pendingList);
            pkAdapter.notifyDataSetChanged();

            pendingList.clear();
        }
        readyButton.setVisibility(View.GONE);
        exitButton.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        LogUtil.d(logTag, "onAllReady startJishi");

        startCountdown(isStart);
    }

    /**
     * 发出倒计时
     */
    private void postCountdownTick() {
        // Runs one tickTimer at once, which resumes the one-second cycle from the current value.
        postDelayedMsgInt(4, 0);
    }

    /**
     * Handler code 7 for an opponent entry, ignored before the round starts. The turn passes to
     * the local player, the entry is appended and scrolled into view, and the clock restarts at a
     * full turn.
     */
    private void onReceiveShiju(FhlInfo fhlInfo) {
        if (!roomInfo.isStart()) {
            return;
        }

        myTurn = true;

        fhlList.add(fhlInfo);
        pkAdapter.notifyDataSetChanged();

        // Header rows count toward list positions, so the last entry sits at the header count plus
        // the adapter count minus one.
        listView.setSelection(listView.getHeaderViewsCount() + pkAdapter.getCount() - 1);

        LogUtil.d(logTag, "onReceiveShiju startJishi");

        startCountdown(true);
    }

    /**
     * Starts all counters at zero and fills the identity from the local user or the opponent.
     * isLeizhu is true on both sides when the local user owns the room, and lp carries
     * roomInfo.startShiju.
     */
    private RenrenPkResult buildPkResult(boolean myResult) {
        RenrenPkResult user = new RenrenPkResult();
        user.huihe = 0;
        user.hege = 0;
        user.chongfu = 0;
        user.qita = 0;

        user.lp = roomInfo.startShiju;
        user.isMe = myResult;

        if (roomInfo.userId == UserManager.getUserId()) {
            user.isLeizhu = true;

        } else {
            user.isLeizhu = false;
        }

        if (myResult) {
            user.tx = UserManager.getAvatarUrl();
            user.nickname = UserManager.getNickName();
            user.userId = UserManager.getUserId();

        } else {
            user.tx = opponent.avatar;
            user.nickname = opponent.nickname;
            user.userId = opponent.userId;
        }

        return user;
    }

    /**
     * Does nothing if the popup is already up. Otherwise it stops ticks, sets resultShowing,
     * pauses the countdown sound and builds the popup.
     */
    private void showResult() {
        if (resultPopup != null && resultPopup.isShowing()) {

            return;
        }

        handler.removeMessages(4);
        resultShowing = true;
        countdownTimer.pause();

        showResultPopup();
    }

    /**
     * Handler code 16. Starting from 3: shows 3 and waits 3000 ms, then shows 2 and 1 one second
     * apart, then shows 0 and calls onAllReady(true), about 5 seconds in all.
     */
    private void tickReadyCountdown() {
        readyCountText.setText("" + readyCountdown);
        if (readyCountdown > 0) {
            readyCountdown--;
            if (readyCountdown == 2) {
                handler.sendEmptyMessageDelayed(16, 3000);

            } else {
                handler.sendEmptyMessageDelayed(16, 1000);

            }
        } else {
            onAllReady(true);
        }
    }

    /**
     * Takes the first member flagged isMain as owner, copying its id, avatar and nickname into
     * roomInfo. The start text is shown only to an owner whose room has not started. With no
     * isMain member nothing changes.
     */
    private void updateRoomOwner() {
        GameMembersVo temp;
        for (int i = 0; i < memberList.size(); i++) {
            temp = memberList.get(i);
            if (temp.isMain) {
                if (temp.userId != roomInfo.userId) {
                    roomInfo.userId = temp.userId;
                    roomInfo.avatar = temp.avatar;
                    roomInfo.nickname = temp.nickname;
                }

                if (UserManager.getUserId() == roomInfo.userId) {
                    if (!roomInfo.isStart()) {
                        leaderStartText.setVisibility(View.VISIBLE);

                    }
                } else {
                    leaderStartText.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    /**
     * Bundles the candidate entry, the shared fhlList, the local user's identity and
     * roomInfo.startShiju for FhlTools.getFhl.
     */
    private FhlTools.FhlParam buildFhlParam(Fhl fhl, boolean isShiju, List<String> shiju, boolean isWhole) {
        FhlTools.FhlParam param = new FhlTools.FhlParam();

        param.fhl = fhl;
        param.fhlList = fhlList;
        param.isShiju = isShiju;
        param.userId = UserManager.getUserId();
        param.nickName = UserManager.getNickName();
        param.txImg = UserManager.getAvatarUrl();
        param.mLp = roomInfo.startShiju;
        param.shiju = shiju;
        param.isWhole = isWhole;

        return param;
    }

    private void showQuitToast(String nickName) {
        if (nickName != null) {
            Toast.makeText(this, nickName + "退出战斗！", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Removing pending code 16 halts the ready countdown, and the counter is rearmed from 3 for
     * the next start.
     */
    private void resetRoundQuit(String nickName) {
        handler.removeMessages(16);
        readyCountdown = 3;

        if (nickName != null) {
            Toast.makeText(this, nickName + "退出战斗！", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Messages are dropped once
     * it is gone or destroyed, and an exception from any step is printed rather than thrown.
     */
    private static class MainHandler extends Handler {

        private WeakReference<FhlYJCXActivity> ownerRef;

        MainHandler(FhlYJCXActivity owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {

            try {
                FhlYJCXActivity owner = ownerRef.get();
                if (owner == null || owner.destroyed) {
                    return;
                }
                // Codes: 4 tick; 5 countdown sound; 7 opponent entry; 8 reset clock; 9 and 15
                // start round; 13 local entry; 16 ready step; 17 full-turn restart; 19 member
                // exit; 20 join sync; 21 game over.
                switch (msg.what) {

                    case 4:
                        owner.tickTimer();
                        break;

                    case 5:
                        owner.pauseTimer();
                        break;

                    case 7:
                        //对方
                        owner.onReceiveShiju((FhlInfo) msg.obj);
                        break;

                    case 8:
                        owner.resetTimer();
                        break;

                    //收到消息
                    case 9:
                        owner.startGameRound();
                        LogUtil.d(logTag, "收到诗句后，开始计时");
                        break;

                    case 13:
                        //自己

                        owner.appendFhl((FhlInfo) msg.obj);
                        break;

                    //游戏开始
                    case 15:
                        owner.startGameRound();
                        break;

                    case 16:
                        owner.tickReadyCountdown();
                        break;

                    //等待超时
                    case 17:
                        owner.startCountdown(true);
                        LogUtil.d(logTag, "等待超时，开始计时");
                        break;

                    case 19:
                        // A missing id becomes 0, which matches no member unless one has that id.
                        Long userId = 0L;
                        if (msg.obj != null) {
                            userId = (Long) msg.obj;
                        }

                        owner.markMemberExit(userId);
                        break;

                    case 20:
                        owner.sendGameStart();
                        break;

                    case 21:
                        owner.onGameFinished();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Resets the clock display, then starts ticking: isStart ticks at once from a full turn,
     * otherwise after 5 seconds from the current value. On the local turn the countdown sound is
     * set 10 seconds before zero: waitTime 1 gives 60 seconds and the sound at 50000 ms. Handler
     * treats a negative delay as zero.
     */
    private void startCountdown(boolean isStart) {
        LogUtil.d(logTag, "startJishi");
        resetTimer();
        int delayTime = 5000;
        if (isStart) {
            delayTime = 0;
            remainingSeconds = roomInfo.waitTime * defaultWaitSeconds;
        }

        postDelayedMsgInt(4, delayTime);
        if (myTurn) {
            postDelayedMsgInt(5, delayTime + remainingSeconds * 1000 - 10000);

        }

    }

    /**
     * Blank text, and anything after results show, is ignored. queryFhl returns a match through a
     * callback. No match, or netId ≤ 0, builds an unmatched entry from the raw text; a match
     * builds one from the matched lines. Every entry is shown locally first, but only a passing
     * one counts toward passCount and is sent; a failing one keeps the turn.
     */
    private void submitSpeech(String speech, final boolean isSelf) {

        if (speech == null || speech.trim().equals("")) {

            return;

        }

        if (resultShowing) {
            return;

        }

        queryFhl(speech, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl fhl, String matchedText, boolean isWhole) {
                FhlInfo designatedFhl;

                try {
                    if (fhl == null || fhl.netId <= 0) {
                        List<String> shiju = new ArrayList<>();
                        shiju.add(speech);
                        Fhl weizhiFhl = FhlTools.getWeizhiFhl(speech);
                        designatedFhl = FhlTools.getFhl(buildFhlParam(weizhiFhl, false, shiju, false), true);


                    } else {
                        List<String> list = StringTools.getFhlShiju3(fhl, matchedText);
                        designatedFhl = FhlTools.getFhl(buildFhlParam(fhl, true, list, isWhole), true);


                        if (designatedFhl != null) {
                            // A matched entry with fewer than two lines shows submit_tip but is
                            // still added.
                            if (designatedFhl.shiju != null && designatedFhl.shiju.size() < 2) {

                                ToastUtils.showShortResource(FhlYJCXActivity.this, R.string.submit_tip);
                            }
                        }
                    }

                    fhlList.add(designatedFhl);
                    pkAdapter.notifyDataSetChanged();

                    listView.setSelection(listView.getHeaderViewsCount() + pkAdapter.getCount() - 1);

                    String message = new Gson().toJson(designatedFhl);

                    // A missing chat name triggers pickOpponent before sending.
                    if (roomHxName == null) {
                        pickOpponent();
                    }

                    if (designatedFhl.isHege) {
                        passCount++;

                        updatePassCountText();

                        // SendShijuCallback hands over the turn only after the send succeeds.
                        ChatTools.sendFhlShiju(roomHxName, message, new SendShijuCallback(designatedFhl));
                    } else {
                        ToastUtils.showShort(FhlYJCXActivity.this, "不合格，请继续！");
                    }
                } catch (Exception e) {
                    // Any failure while building or sending keeps the turn local and resumes the
                    // tick.
                    myTurn = true;
                    postCountdownTick();

                    LogUtil.e(logTag, "onCompelete", e);
                }


            }
        });

    }

    /**
     * Posts an empty message that carries only the code, after the given delay in milliseconds.
     */
    private void postDelayedMsgLong(int what, long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendEmptyMessageDelayed(what, delay);
    }

    private void postDelayedMsgInt(int what, int dalay) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendEmptyMessageDelayed(what, dalay);
    }

    /**
     * Parses a JSON entry and posts it as the message object with the given code; on a parse
     * failure the error is printed and nothing is posted.
     */
    private void postFhlMessage(String value, int what) {
        try {
            Type type = new TypeToken<FhlInfo>() {
            }.getType();
            FhlInfo info = new Gson().fromJson(value, type);

            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = info;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handler code 13: appends a local entry and scrolls to it without touching the turn or the
     * clock.
     */
    private void appendFhl(FhlInfo info) {
        fhlList.add(info);
        pkAdapter.notifyDataSetChanged();

        listView.setSelection(listView.getHeaderViewsCount() + pkAdapter.getCount() - 1);
    }

    /**
     * Marks each member with the id as exited, calling onPlayerQuit for each, and counts the
     * members still active. With two members and one exiting, the count is 1, so a started game
     * ends as a win with results. Members are then reloaded from the server in every case.
     */
    private void markMemberExit(long id) {
        int count = 0;
        GameMembersVo temp;
        for (int i = 0; i < memberList.size(); i++) {
            temp = memberList.get(i);
            if (temp.userId == id) {
                temp.isExit = true;

                onPlayerQuit(temp.nickname);
            }
            if (temp.isExit == false) {
                count++;
            }
        }

        if (roomInfo.isStart()) {
            if (count < 2) {
                endGame(true);
                showResult();

                Toast.makeText(FhlYJCXActivity.this, R.string.game_end, Toast.LENGTH_SHORT).show();


            }
        }
        loadMembers();

    }


    /**
     * Runs on the main thread after a failed send: refreshes the list and shows the round-over
     * toast.
     */
    private class NotifyTask implements Runnable {
        private FhlInfo info;

        NotifyTask(FhlInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                pkAdapter.notifyDataSetChanged();
                ToastUtils.showShortResource(FhlYJCXActivity.this, R.string.friend_timeout_round_over);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after a successful send and restarts the clock at a full turn, now counting the
     * opponent's time.
     */
    private class ResumeCountdownTask implements Runnable {
        private FhlInfo info;

        ResumeCountdownTask(FhlInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                startCountdown(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送古诗
     */
    private class SendShijuCallback implements com.hyphenate.EMCallBack {

        private FhlInfo info;

        SendShijuCallback(FhlInfo info) {
            this.info = info;
        }

        /**
         * Success passes the turn to the opponent and moves the clock restart to the main thread.
         */
        @Override
        public void onSuccess() {
            myTurn = false;

            runOnUiThread(new ResumeCountdownTask(info));

        }

        /**
         * On failure the turn stays local and the entry stays in the list.
         */
        @Override
        public void onError(final int i, final String s) {
            myTurn = true;
            runOnUiThread(new NotifyTask(info));

            LogUtil.d(logTag, "onError s-->" + s + "  i--->" + i);
        }

        @Override
        public void onProgress(int i, String s) {

        }
    }

    /**
     * Posted by sendStartCommand once the start command is delivered.
     */
    private class StartGameTask implements Runnable {

        StartGameTask() {
        }

        @Override
        public void run() {
            startGameRound();
        }
    }
}
