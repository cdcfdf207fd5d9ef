/*
 * Runs a two-player verse duel: the room owner starts it via the server and a GAME_START chat
 * command, then both sides count down three seconds and the owner takes the first turn. Each line
 * is looked up, graded, appended to the shared history and sent to the opponent; delivery passes
 * the turn, arrival passes it back. Chat commands and timers all funnel into one Handler by what
 * code. Running out of time, ten failed lines or fewer than two active members ends the game and
 * shows the tallied result popup.
 */
package com.md.fhl.activity.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * 二人PK
 */
public class FhlRRActivity extends BaseFhlActivity implements View.OnClickListener {

    private static String TAG = FhlRRActivity.class.getSimpleName();
    /**
     * Pre-start count, lowered by countdownTick on each what-16 message; resetAndToast puts it
     * back to 3 when the opponent leaves before the game begins, so a later start counts from 3
     * again.
     */
    private int countdownSeconds = 3;//开始三秒倒计时
    /**
     * Seconds per unit of roomInfo.waitTime; the turn length is always waitTime multiplied by
     * this, never this value alone once getIntentParams has run.
     */
    private int waitSeconds = 60;//等待时间
    private AlertDialog exitDialog = null;
    /**
     * History the owner sends to a late joiner inside GAME_START; onAllReady swaps it into fhlList
     * only when it holds more entries than the local list, then empties it.
     */
    private List<FhlInfo> pendingFhls = new ArrayList<>();//被延迟的古诗
    /**
     * Ordered history of lines from both players; the list adapter, the grading parameters built
     * in buildFhlParam and the tally in showResult all read this same instance.
     */
    private List<FhlInfo> fhlList = new ArrayList<>();
    private RenrenPkAdapter pkAdapter = null;
    private LayoutInflater inflater;
    private SwipeRecyclerView recyclerView;
    private ListView listView;
    private View headerView;
    private View footerView;
    private EditText inputEdit;
    private ImageView speakButton;
    private ImageView backButton;
    private TextView sendButton;
    private TextView quitButton;
    private View readyPanel;
    private TextView startGameButton;
    private TextView startCountdownText;//准备放开始按钮的位置
    private RelativeLayout popupAnchor;
    private String countdownFormat = null;
    private String timeFormat = null;
    private TextView shijuText;
    private TextView hiddenText;
    /**
     * Reset to roomInfo.waitTime * waitSeconds in getIntentParams and in startShijuTimer(true). With
     * waitTime 2 this is 120 seconds per turn.
     */
    private int remainTime = waitSeconds;//剩余时间，秒
    /**
     * Set only by finishGame; once true, sendShiju ignores input and the back key and exit button
     * close the screen instead of asking first.
     */
    private boolean gameEnded = false;//游戏是否结束，防止弹出多个重复对象
    private TextView countdownText;
    private RoomInfo roomInfo;
    /**
     * Warning sound: message 5 starts it about ten seconds before the turn ends, and each tick
     * pauses it while more than ten seconds remain.
     */
    private MusicPlayer timerA = null;
    /**
     * Built with false and played by resumeTimer when the game starts; any touch on the screen,
     * the ready panel or the pre-start exit path pauses it through stopWaitTimer.
     */
    private MusicPlayer timerB = null;
    /**
     * Created once in initViews; while it is showing, tickCountdown and pauseTimer drop the
     * pending tick so the clock stops behind the result.
     */
    private FhlPkResultPopuView resultPopup = null;//弹出层详细诗句
    private boolean activityDestroyed = false;//页面被销毁了！
    /**
     * Counts this player's own lines that FhlTools.isNotHege rejects; reaching 10 in sendShiju
     * ends the game and tells the opponent with GAME_OVER.
     */
    private int failCount = 0;//不合格次数，10次结束游戏
    private TextView exitButton;
    private AlertDialog quitDialog = null;//没有开局退出提示
    private List<GameMembersVo> members = new ArrayList<>();//成员列表
    private MemberAdapter adapter;//成员适配器
    /**
     * Either prefilled from the room owner in getIntentParams or chosen from the member list by
     * setMember; buildResult reads its avatar, nickname and id for the opponent's tally, so it
     * must be set before the game finishes.
     */
    private GameMembersVo opponent = null;
    /**
     * Chat recipient for every command this screen sends; it stays null until an opponent is
     * known, and joinRoom and startGame both refuse to proceed while it is null.
     */
    private String huanxinName = null;//对方的环信名称，拼接
    /**
     * Millisecond start of the game; kept once set so that the owner's value from GAME_START wins,
     * and showResult turns the difference to now into elapsed seconds.
     */
    private long startTime = 0;//游戏开始时间点
    private SpeakerManager speakerManager;
    /**
     * Turn flag: the owner gets the first turn in onAllReady, a delivered own line clears it, a
     * received line or a failed send sets it again; sending and speaking are refused while it is
     * false.
     */
    private boolean isMeSpeak = false;//是不是轮到我说诗
    private TextView hintText;
    /**
     * True when a positive gameTitleId was passed in, which makes updateHegeCount show progress
     * against taskGame.hegeCount.
     */
    private boolean hasTitle = false;//是否有题目，有的话计算进度
    private int gameTitleId;//题目id
    private GameTaskModel taskGame = null;//游戏进度信息
    private TextView hegeText;
    private int hegeCount = 0;//合格的个数

    /**
     * Pull-to-refresh on the member list reloads members from the server; loading more is disabled
     * in initViews.
     */
    SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh---------");
            loadGameMembers();
        }

        @Override
        public void onLoadMore() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: getIntentParams fills roomInfo before the views read its token,
        // owner and game id; initViews finds listView and inflates the header that initAdapter
        // then attaches.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhl_rr);
        getIntentParams();
        initViews();//天界界面元素
        initExitDialog();
        initQuitDialog();
        initAdapter();
        initSpeaker();//初始化说话
        initTimers();
        // The command listener is registered before any chat command is sent, and onDestroy
        // removes the same instance.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        loadGameMembers();
        joinRoom();

    }

    @Override
    public void onDestroy() {
        // Set first so a tick or result tally that still runs during teardown stops before
        // touching views or playing sound.
        activityDestroyed = true;
        speakerManager.onDestroy();
        // Passing null clears every pending what code at once, including the turn tick 4, the
        // warning 5 and the pre-start count 16.
        handler.removeCallbacksAndMessages(null);
        LogUtil.d(TAG, "onDestroy");
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();;
        }
        if(quitDialog!=null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (timerB != null) {
            timerB.release();
        }
        if (timerA != null) {
            timerA.release();
        }

        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 点击返回按钮捕获
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Back key handling has three outcomes: with the keyboard mode unspecified it only
            // hides the keyboard; after the game it closes the result popup and lets the default
            // back action run; during the game it toggles the exit dialog, closing the quit dialog
            // first, and consumes the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    hideSoftInput();
                    return true;
                } else if (gameEnded) {
                    if (resultPopup != null && resultPopup.isShowing()) {
                        resultPopup.dismiss();
                    }
                    return super.dispatchKeyEvent(event);
                } else {
                    if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    } else {
                        if(quitDialog!=null&& quitDialog.isShowing()) {
                            quitDialog.dismiss();
                        }
                        if (!isFinishing()) {
                            exitDialog.show();
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure here falls through to the default dispatch below, so back still works.
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);

    }

    /**
     * 点击屏幕，停止等待提示音
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap pauses the start sound once without affecting
        // the rest of the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopWaitTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 读取房间参数
     */
    private void getIntentParams() {
        try {
            Intent intent = getIntent();
            roomInfo = (RoomInfo) intent.getParcelableExtra("roomInfo");
            // A missing roomInfo throws here and the rest of this method is skipped, leaving the
            // defaults in place.
            remainTime = roomInfo.waitTime * waitSeconds;
            gameTitleId = intent.getIntExtra("gameTitleId", 0);
            taskGame = (GameTaskModel) intent.getSerializableExtra("taskGame");
            if (gameTitleId > 0) {
                hasTitle = true;
            }
            // A joiner already knows its opponent is the room owner, so the chat name is ready
            // before the member list loads and joinRoom can announce arrival right away; the owner
            // waits for setMember instead.
            if (roomInfo.userId != UserManager.getUserId()) {
                opponent = new GameMembersVo();
                huanxinName = HxTools.id2huanxinName(roomInfo.userId);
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Pauses only the warning sound when the screen is hidden; the turn clock keeps running
        // through the handler.
        timerA.pause();
        super.onStop();
    }

    private void startGame() {
        // isStarting blocks repeated taps while the server call and the GAME_START send are
        // pending; both failure paths set it back so the owner can retry.
        if (!isStarting) {
            if (huanxinName == null) {
                ToastUtils.showShort(this, "人数不足");
                return;
            }

            // Both checks are needed: a chat name can exist from the intent before the server
            // confirms a second member.
            if (members.size() < 2) {
                ToastUtils.showShort(this, "人数不足");
                return;
            }
            isStarting = true;
            startTime = System.currentTimeMillis();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("roomGameId", roomInfo.id);
            // The server is told first; only after it accepts does the owner send GAME_START,
            // whose delivery callback then runs onGameStart locally.
            ApiClient.post("/fhl/game/startGame", params, new ApiClient.ResponseCallback() {

                @Override
                public void onFailure(int statusCode, String content) {
                    disLoadingDialog();
                    isStarting = false;
                    ToastUtils.showShort(FhlRRActivity.this, content);
                }

                @Override
                public void onSuccess(String content) {
                    disLoadingDialog();
                    sendStartMessage();
                }
            });
        }
    }

    //回撤后继续暂停里面的时间
    private void resumeTimer() {
        // A start time already received from the owner is kept; only a player without one stamps
        // the local clock.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (timerB != null && !timerB.isPlaying()) {
            timerB.play();
        }
    }

    /**
     * 剩余时间不多时播放提示音，结果弹出层显示时则停止计时
     */
    private void pauseTimer() {
        // Runs for message 5, ten seconds before the turn ends: it plays the warning unless the
        // result popup is up, in which case the tick is stopped instead.
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
        } else {
            timerA.play();//开始播放响指
        }
    }

    /**
     * 重置定时器，从发送诗句到展示时间
     */
    private void resetTimer() {
        // Cancels both the pending tick and the pending warning, shows the remaining time with the
        // plain time format, silences the warning and clears the running flag, so a fresh schedule
        // starts from a clean state.
        handler.removeMessages(4);
        countdownText.setText(String.format(timeFormat, "" + remainTime));
        handler.removeMessages(5);
        timerA.pause();
        isTimerRunning = false;
    }

    private void stopWaitTimer() {
        if (timerB != null) {
            if (timerB.isPlaying()) {
                timerB.pause();
            }
        }
    }

    /**
     * 每秒倒计时一次，时间用完则游戏结束
     */
    private void tickCountdown() {
        // Each run shows remainTime, lowers it by one and reposts itself one second later; with
        // remainTime 3 it shows 3, 2, 1 and 0, and the run that shows 0 ends the game about three
        // seconds after the first tick.
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
            return;
        }
        if (activityDestroyed) return;//防止显示弹出层后还在播放音乐
        countdownText.setText(String.format(countdownFormat, "" + remainTime));
        if (remainTime > 0) {
            // Above ten seconds the warning is paused on every tick, so once message 5 starts it
            // near ten seconds left it keeps playing until the end.
            if (remainTime > 10) {
                timerA.pause();
            }
            remainTime--;
            sendDelayedMillis(4, 1000);
        } else {
            // Both players run this clock, so whichever side reaches zero reports who ran out by
            // the turn flag: its own player when it was this side's turn, otherwise the opponent.
            if (isMeSpeak) {
                ToastUtils.showShort(FhlRRActivity.this, "您已经无言以对！");
            } else {
                ToastUtils.showShort(FhlRRActivity.this, "对方已经无言以对！");
            }
            finishGame();//游戏结束
            endGame(true);//结束游戏
        }
    }

    private void initViews() {
        countdownFormat = getResources().getString(R.string.play_pre_countdown);
        timeFormat = getResources().getString(R.string.fhl_rr_time_format);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.item_fhl_pk2_loading, null, false);
        recyclerView = this.findViewById(R.id.recycler_view);
        home_bg_img = this.findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        popupAnchor = this.findViewById(R.id.message_listView_layout);
        sendButton = this.findViewById(R.id.send_btn);
        quitButton = this.findViewById(R.id.quit_btn);
        inputEdit = this.findViewById(R.id.et_sendmessage);
        speakButton = this.findViewById(R.id.btn_speak_sencond);
        speakButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        recyclerView.setLoadMoreEnable(false);
        initHeaderView();
        initActionButtons();
        initBottomViews();
        initRecycler();
        listView = this.findViewById(R.id.list_view_replay);
        // The popup needs roomInfo.gameId and gameTitleId, which getIntentParams has filled by
        // now.
        resultPopup = new FhlPkResultPopuView(FhlRRActivity.this, roomInfo.gameId, gameTitleId);
        countdownText.setText(String.format(timeFormat, "" + remainTime));
        listView.setVisibility(View.GONE);
        countdownText.setText(String.format(countdownFormat, "" + remainTime));

    }

    private void showExitMessage(String nickName) {
        stopWaitTimer();
        // After the start a leaving player only triggers a notice; before the start the pending
        // three-second count is also cancelled and reset by resetAndToast.
        if (roomInfo.isStart()) {
            showDefeatToast(nickName);
        } else {
            resetAndToast(nickName);
        }
    }

    /**
     * 退出对话框
     */
    private void initExitDialog() {
        View view = inflater.inflate(R.layout.dialog_fhl_exit, null, false);
        View baseView = view.findViewById(R.id.rel_base_alertdialog);
        ViewGroup.LayoutParams layoutParams = baseView.getLayoutParams();
        // The dialog box is sized to 80 percent of the screen width and 40 percent of its height,
        // read from Init.
        layoutParams.width = (int) (Init.mScreenWidth * 0.8);
        layoutParams.height = (int) (Init.mScreenHeight * 0.4);
        TextView commitButton = (TextView) view.findViewById(R.id.tv_alertdialog_commit);
        exitDialog = DialogUtil.createDialog(FhlRRActivity.this, "", -1, view, null, null, null, null);
        // Confirming tells the opponent with an EXIT command, reports the game to the server as
        // ended with success false, and closes the screen without showing a result.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatTools.sendChatReadyMessage("EXIT", huanxinName);
                endGame(false);
                finish();
            }
        });
    }

    private void initBottomViews () {
        backButton = this.findViewById(R.id.iv_back_picture);
        countdownText = this.findViewById(R.id.countdown_text);
        hegeText = this.findViewById(R.id.hege_text);
        hintText = this.findViewById(R.id.hint_text);
        hintText.setVisibility(View.GONE);
        hegeText.setVisibility(View.VISIBLE);
        exitButton = this.findViewById(R.id.cancel_text);
        backButton.setOnClickListener(this);//返回
        exitButton.setText(R.string.exit);
        // After the game this button simply closes the screen; before that it behaves like the
        // back key, toggling the exit dialog and closing the quit dialog first, and rebuilds the
        // exit dialog if it is missing.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//游戏结束后才能刚开的点击事件
                if (gameEnded) {
                    finish();
                } else {
                    if (exitDialog == null) {
                        initExitDialog();
                    } else if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        return;
                    }
                    if(quitDialog!=null && quitDialog.isShowing()) {
                        quitDialog.dismiss();
                    }
                    if (!isFinishing()) {
                        exitDialog.show();
                    }
                }
            }
        });
        countdownText.setOnClickListener(this);//倒计时
    }

    private void initHeaderView() {
        headerView = inflater.inflate(R.layout.item_fhl_base_header, null, false);
        shijuText = headerView.findViewById(R.id.shiling_text);
        View chongdiu = headerView.findViewById(R.id.chongdiu_text);
        hiddenText = headerView.findViewById(R.id.other_text);
        hiddenText.setVisibility(View.GONE);
        // The header shows the room's starting token, the same value the list adapter and result
        // tallies receive as startShiju.
        shijuText.setText("令牌：" + roomInfo.startShiju);
        chongdiu.setVisibility(View.GONE);
    }

    /**
     * 初始化定时器
     */
    private void initTimers() {
        // Two players with different sounds: the first is the ten-second warning, the second the
        // sound started when the game begins.
        timerA = new MusicPlayer();
        timerA.load(this, R.raw.yxfhl_second_four);

        timerB = new MusicPlayer(false);
        timerB.load(this, R.raw.yxfhl_second_one);
    }

    private void initRecycler() {
        // The adapter holds the members list itself, so loadGameMembers refreshes the view by
        // clearing and refilling that list and notifying, never by replacing the reference.
        adapter = new MemberAdapter(FhlRRActivity.this, members);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(loadListener);
    }

    /**
     * 初始化说话
     */
    private void initSpeaker() {
        speakerManager = new SpeakerManager();
        speakerManager.init(this);
        // Recognised speech comes back through speakCallback, which fills the input field.
        speakerManager.setSpeakCallBack(speakCallback);//注册回调
    }

    /**
     * Same layout and size as the exit dialog but with the not-started text; confirming sends EXIT
     * and reports the end with success false, then finishGame shows the tallied result instead of
     * closing.
     */
    private void initQuitDialog() {
        View view = inflater.inflate(R.layout.dialog_fhl_exit, null, false);
        View baseView = view.findViewById(R.id.rel_base_alertdialog);
        ViewGroup.LayoutParams layoutParams = baseView.getLayoutParams();
        layoutParams.width = (int) (Init.mScreenWidth * 0.8);
        layoutParams.height = (int) (Init.mScreenHeight * 0.4);
        TextView commitButton = (TextView) view.findViewById(R.id.tv_alertdialog_commit);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_alertdialog);
        tv_content.setText(R.string.str_no_start_exit);
        quitDialog = DialogUtil.createDialog(FhlRRActivity.this, "", -1, view, null, null, null, null);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitDialog.dismiss();
                ChatTools.sendChatReadyMessage("EXIT", huanxinName);
                endGame(false);
                finishGame();
            }
        });
    }

    private void initActionButtons () {
        findViewById(R.id.start_layout);
        readyPanel = findViewById(R.id.ready_layout);
        startGameButton = this.findViewById(R.id.start_game_btn);
        startCountdownText = findViewById(R.id.start_countdown_text);
        startCountdownText.setVisibility(View.GONE);
        startGameButton.setOnClickListener(this);
        readyPanel.setOnClickListener(this);
        // Only the room owner sees the start button; updateMainUser can show or hide it again when
        // the member list reports a different owner.
        if (roomInfo.userId != UserManager.getUserId()) {
            startGameButton.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // Header and footer are attached before setAdapter so they wrap the history rows; the
        // scroll code elsewhere adds getHeaderViewsCount to reach the last line.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        pkAdapter = new RenrenPkAdapter(FhlRRActivity.this, fhlList, false, roomInfo.startShiju);
        listView.setAdapter(pkAdapter);
    }

    /**
     * Announces this player to the opponent; the receiver answers through message 20, reloading
     * members and, if its game has already started, resending GAME_START with the history.
     */
    private void joinRoom() {
        Log.d(TAG, "joinRoom  mHxName---->" + huanxinName);//对方的环信名称
        if (huanxinName == null) return;
        EMMessage message = ChatTools.getChatCMDMessage("JOIN_IN_ROOM", huanxinName, "");
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Each successful load replaces the member list, ends the game when fewer than two members
     * remain active after start, refreshes the owner, picks the opponent, and with two or more
     * members makes the owner start automatically; startGame's own guards stop repeats.
     */
    private void loadGameMembers() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomGameId", roomInfo.id);
        ApiClient.post("/fhl/game/getGameMembers", params, new ApiClient.ResponseCallback() {

            @Override
            public void onFailure(int statusCode, String content) {
                Toast.makeText(FhlRRActivity.this, content, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String content) {
                // The refresh spinner is stopped before parsing so it ends even if the list is
                // null.
                recyclerView.complete();
                Type type = new TypeToken<List<GameMembersVo>>() {
                }.getType();
                List<GameMembersVo> list = new Gson().fromJson(content, type);
                if (list != null) {
                    members.clear();
                    members.addAll(list);
                    adapter.notifyDataSetChanged();
                    Log.d(TAG, "list.size---->" + list.size());
                    if (checkGameOver()) {
                        endGame(true);
                        finishGame();
                        Toast.makeText(FhlRRActivity.this, R.string.str_on_game_over, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateMainUser();
                    if (members.size() > 1) {
                        setMember();
                        if (roomInfo.userId == UserManager.getUserId()) {
                            startGameButton.performClick();//主用户自动开始
                        }
                    }
                }
            }
        });
    }

    /**
     * 查看游戏是否已经结束，人较少
     */
    private boolean checkGameOver() {
        // Only a started game can be over: counts members whose isExit is false, so members
        // [active, exited] give count 1 and return true, while two active members return false.
        if (roomInfo.isStart()) {
            int count = 0;
            for (int i = 0; i < members.size(); i++) {
                if (!members.get(i).isExit) {
                    count++;
                }
            }
            Log.d(TAG, "count---->" + count);
            if (count >= 2) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void sendChat() {
        try {
            // Typed lines are accepted only on this player's turn and only when not blank; the
            // field is cleared after handing the text to sendShiju.
            if (!isMeSpeak) {
                Toast.makeText(this, R.string.str_no_speak_tips, Toast.LENGTH_SHORT).show();
                return;
            }
            String content = inputEdit.getText().toString();
            if (content == null || content.trim().equals("")) {
                Toast.makeText(this, R.string.str_no_fhl_tips, Toast.LENGTH_SHORT).show();
            } else {
                sendShiju(content, true);
                inputEdit.setText("");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called when the opponent announces arrival; a started game resends GAME_START with the full
     * history as JSON, an empty string when there is none, so a returning player can rebuild its
     * list.
     */
    private void onPlayerJoined() {
        Log.d(TAG, "onJoinRoomNew------------有人进入房间-------isStart------->" + roomInfo.isStart());
        loadGameMembers();
        if (roomInfo.isStart()) {//开始了游戏，发送消息
            String json = "";
            if (!fhlList.isEmpty()) {
                json = new Gson().toJson(fhlList);
            }
            EMMessage message = ChatTools.getChatCMDMessage("GAME_START", huanxinName, json);
            // The receiver's clock gets five seconds less than the sender's; with remainTime 47
            // the joiner resumes from 42, and TIME_START keeps both result timers on the same
            // start.
            message.setAttribute("TIME_DJS", remainTime - 5);
            message.setAttribute("TIME_START", startTime);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    private void showQuitDialog() {
        if (quitDialog == null || isFinishing()) {
            return;
        }
        quitDialog.show();
    }

    /**
     * 对方不合格次数过多
     */
    private void onTooManyFailures() {
        // Triggered by the opponent's GAME_OVER command; the gameEnded check stops a second end
        // when this side has already finished.
        if (gameEnded) return;
        ToastUtils.showShort(FhlRRActivity.this, "对方不合格数量太多,游戏结束！");
        resetTimer();
        finishGame();
        endGame(true);
    }

    private void onGameStart() {
        // Reached from the owner's send callback, from GAME_START and from START_JS; once started,
        // it only skips straight to onAllReady when the ready panel is still visible, so a
        // repeated call after the panel is gone does nothing.
        if (roomInfo.isStart()) {//已经开始,不做任何处理
            if (readyPanel.getVisibility() != View.GONE) {
                readyPanel.setVisibility(View.GONE);
                onAllReady(false);
            }
        } else {
            // First arrival marks the room started, swaps the start button for the count text,
            // plays the start sound and runs the first countdownTick immediately.
            roomInfo.start();//开始
            startGameButton.setVisibility(View.GONE);
            startCountdownText.setVisibility(View.VISIBLE);
            resumeTimer();//恢复定时器
            countdownTick();
        }
    }

    /**
     * 发送开始游戏消息
     */
    private void sendStartMessage() {
        // The owner's start message. If sending fails, a network hint is shown on the UI thread
        // and the start button can be pressed again. If it succeeds, the owner also runs
        // onGameStart.
        EMMessage message = ChatTools.getChatCMDMessage("GAME_START", huanxinName, "");
        // TIME_DJS carries the full turn time here, while a resend in onPlayerJoined subtracts
        // five seconds.
        message.setAttribute("TIME_DJS", remainTime);
        message.setAttribute("TIME_START", startTime);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new SetMemberTask());
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isStarting = false;
                        ToastUtils.showShortResource(FhlRRActivity.this, R.string.tts_netWork_hint);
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
     * With a task the count shows as done over target, for example 3 and 5 give 合格:3/5; otherwise
     * only the count is shown.
     */
    private void updateHegeCount () {
        if (hasTitle && taskGame != null) {
            hegeText.setText("合格:" + hegeCount + "/" + taskGame.hegeCount);
        }
        else {
            hegeText.setText("合格:" + hegeCount);
        }
    }

    /**
     * 根据成员列表更新房主信息
     */
    private void updateMainUser() {
        // Takes the first member flagged isMain and copies its id, avatar and nickname into
        // roomInfo when ownership moved; the current user sees the start button only when it is
        // the owner and the game has not started.
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo vo = members.get(i);
            if (vo.isMain) {
                if (vo.userId != roomInfo.userId) {
                    roomInfo.userId = vo.userId;
                    roomInfo.avatar = vo.avatar;
                    roomInfo.nickname = vo.nickname;
                }
                if (UserManager.getUserId() == roomInfo.userId) {
                    if (!roomInfo.isStart()) {
                        startGameButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    startGameButton.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    /**
     * 设置对方数据
     */
    public void setMember() {
        Log.d(TAG, "setMember111  mHxName---->" + huanxinName);
        // Once the game runs with a known chat name the opponent is fixed, so a refreshed member
        // list can no longer swap it.
        if (huanxinName != null && roomInfo.isStart()) return;
        for (int i = 0; i < members.size(); i++) {//设置对方
            GameMembersVo vo = members.get(i);
            long userId = UserManager.getUserId();
            // For each other member: with an opponent already known, the matching entry refreshes
            // it; otherwise the first other member becomes the opponent and its chat name is
            // derived from its id.
            if (vo.userId != userId) {
                if (opponent != null) {
                    long id = vo.userId;
                    if (opponent.userId == id) {
                        opponent = vo;
                    }
                } else {
                    opponent = vo;
                    long id = vo.userId;
                    huanxinName = HxTools.id2huanxinName(id);
                }
            }
        }
        Log.d(TAG, "setMember222 mHxName---->" + huanxinName);//
    }

    private void showResult() {
        // Tallies each side from the shared history: a repeat counts as chongfu before pass is
        // checked, a pass as hege with its netId kept, anything else as qita; own lines [pass,
        // repeat, fail] give huihe 3, hege 1, chongfu 1, qita 1.
        resetTimer();
        List<Fhl> mHegeList = new ArrayList<>();
        RenrenPkResult m = buildResult(true);
        RenrenPkResult o = buildResult(false);
        for (int position=0;position<fhlList.size();position++) {
            FhlInfo info = fhlList.get(position);
            // Every line not from the current user is counted for the opponent.
            if (info.userId == UserManager.getUserId()) {
                m.huihe++;
                if (info.isRepet) {
                    m.chongfu++;
                } else if(info.isHege) {
                    m.hege++;
                    m.ids.add(info.fhl.netId);
                    mHegeList.add(info.fhl);
                } else {
                    m.qita++;
                }
            } else {
                o.huihe++;//对方的回合数
                if (info.isRepet) {
                    o.chongfu++;
                } else if (info.isHege) {
                    o.hege++;
                    o.ids.add(info.fhl.netId);
                } else {
                    o.qita++;
                }
            }
        }
        if (activityDestroyed) return;
        if (resultPopup != null && !isFinishing()) {
            if (!resultPopup.isShowing()) {
                // The millisecond difference is cast to int before dividing, so 125400 ms gives
                // 125 seconds.
                int second = (int) (System.currentTimeMillis() - startTime) / 1000;
                resultPopup.setData(m, o, fhlList, mHegeList, roomInfo, second);
                resultPopup.showAtLocation(popupAnchor, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 开始录音
     */
    private void startSpeaking() {
        // Recording is allowed only on this player's turn; the warning and its pending schedule
        // are stopped and the field cleared so the recognised text replaces any typed text.
        if (!isMeSpeak) {
            Toast.makeText(this, R.string.str_no_speak_tips, Toast.LENGTH_SHORT).show();
        } else {
            handler.removeMessages(5);
            timerA.pause();//停止音乐播放
            inputEdit.setText("");
            speakerManager.start();
        }
    }

    /**
     * @param me 是否是我
     */
    private RenrenPkResult buildResult(boolean me) {
        // Builds an empty tally for one side; isLeizhu is true on both results whenever the
        // current user owns the room, and the opponent's fields require opponent to be set.
        RenrenPkResult m = new RenrenPkResult();
        m.huihe = 0;
        m.hege = 0;
        m.chongfu = 0;
        m.qita = 0;
        m.lp = roomInfo.startShiju;
        m.isMe = me;
        if (roomInfo.userId == UserManager.getUserId()) {
            m.isLeizhu = true;
        } else {
            m.isLeizhu = false;
        }
        if (me) {
            m.tx = UserManager.getAvatarUrl();
            m.nickname = UserManager.getNickName();
            m.userId = UserManager.getUserId();
        } else {
            m.tx = opponent.avatar;
            m.nickname = opponent.nickname;
            m.userId = opponent.userId;
        }
        return m;
    }

    /**
     * 终结游戏，游戏结束
     */
    private void finishGame() {
        // The open popup acts as the end marker, so repeated end triggers neither retally nor
        // reopen it.
        if (resultPopup != null && resultPopup.isShowing()) {
            return;
        }
        handler.removeMessages(4);
        gameEnded = true;
        timerA.pause();
        showResult();
    }

    private void onAllReady(boolean isReceiveMsg) {
        // The room owner always speaks first.
        if (roomInfo.userId == UserManager.getUserId())
            isMeSpeak = true;
        else
            isMeSpeak = false;
        stopWaitTimer();
        roomInfo.state = 1;//设置为开始状态
        // The owner's history replaces the local list only when it is longer; local 2 entries and
        // received 5 are replaced, local 5 and received 3 are kept.
        if (pendingFhls.size() > fhlList.size()) {
            fhlList.clear();
            fhlList.addAll(pendingFhls);
            pkAdapter.notifyDataSetChanged();
            pendingFhls.clear();
        }
        readyPanel.setVisibility(View.GONE);
        quitButton.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        LogUtil.d(TAG, "onAllReady startJishi");
        // true comes from the local countdown and gives a full turn with an immediate tick; false
        // comes from onGameStart on an already started room and keeps the received remainTime with
        // a five-second delay.
        startShijuTimer(isReceiveMsg);//启动定时器
    }

    private void startCountdownNow() {
        // Restarts the tick at once without resetting remainTime, so the clock resumes where it
        // stopped.
        sendDelayedMillis(4, 0);
    }

    /**
     * 开局前的三秒倒计时
     */
    private void countdownTick() {
        // Starting from 3: shows 3 then waits 3000 ms because the count is now 2, shows 2 and 1
        // with 1000 ms each, and the run that shows 0 calls onAllReady, about five seconds in all.
        startCountdownText.setText("" + countdownSeconds);
        if (countdownSeconds > 0) {
            countdownSeconds = countdownSeconds - 1;
            if (countdownSeconds == 2) {
                handler.sendEmptyMessageDelayed(16, 3000L);
            } else {
                handler.sendEmptyMessageDelayed(16, 1000L);
            }
        } else {
            onAllReady(true);
        }
    }

    private void receiveShiju(FhlInfo info) {
        LogUtil.d(TAG, "onReceiveShiju 1111111-->" + roomInfo.isStart());
        // Lines arriving before the start are dropped, not queued.
        if (!roomInfo.isStart()) return;
        if (fhlList.size() > 0) {
            FhlInfo lastInfo = fhlList.get(fhlList.size() - 1);
            // A repeat of the last entry with the same user, count and text is treated as a resend
            // and ignored, so the turn does not flip twice.
            if (lastInfo.userId == info.userId && lastInfo.count == info.count && lastInfo.shiju.equals(info.shiju)) {
                return;//防止重复发送
            }
        }
        isMeSpeak = true;
        fhlList.add(info);
        pkAdapter.notifyDataSetChanged();
        // Scroll index is header rows plus adapter rows minus one; with one header and four lines
        // it selects position 4.
        listView.setSelection(listView.getHeaderViewsCount() + pkAdapter.getCount() - 1);
        LogUtil.d(TAG, "onReceiveShiju startJishi");
        // The receiver starts a full fresh turn, and message 5 is scheduled because the turn flag
        // is now true.
        startShijuTimer(true);//启动定时器
    }

    private void showDefeatToast(String nickName) {
        if (nickName != null) {
            Toast.makeText(this, nickName + "退出战斗！", Toast.LENGTH_SHORT).show();
        }
    }

    private void resetAndToast(String nickName) {
        handler.removeMessages(16);
        countdownSeconds = 3;
        if (nickName != null) {
            Toast.makeText(this, nickName + "退出战斗！", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isTimerRunning = false;

    private void startShijuTimer(boolean isFirst) {//最开始60秒倒计时
        // Guards against a nested start while the schedule is being built; resetTimer clears the
        // flag as well.
        if (isTimerRunning) return;
        LogUtil.d(TAG, "startJishi");
        resetTimer();
        isTimerRunning = true;
        int delay = 5000;
        // A first start resets to the full turn and ticks at once; otherwise remainTime is kept
        // and the first tick waits 5000 ms.
        if (isFirst) {
            remainTime = roomInfo.waitTime * waitSeconds;//60
            delay = 0;
        }
        sendDelayedMillis(4, delay);//60秒倒计时
        if (isMeSpeak) {
            // Only the player whose turn it is gets the warning, ten seconds before the end:
            // remainTime 60 with no delay fires at 50000 ms, remainTime 42 with the 5000 ms delay
            // fires at 37000 ms.
            sendDelayedMillis(5, delay + remainTime * 1000 - 10000);//10秒进入长循环//50
        }
        isTimerRunning = false;
    }

    /**
     * 构建诗句校验参数
     */
    private FhlTools.FhlParam buildFhlParam(Fhl fhl, boolean isShiju, List<String> shiju, boolean isWhole, String shijuSpeak) {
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
        param.shijuSpeak = shijuSpeak;
        return param;
    }

    /**
     * @param params 诗句
     * @param isMe   是自己还是机器人
     */
    private void sendShiju(String params, boolean isMe) {
        if (params == null || params.trim().equals("")) {
            // 为空直接返回
            return;
        }
        if (gameEnded) {
            return;
        }
        // The lookup callback builds the entry: a known poem with a positive netId is graded from
        // its cut lines, while anything else is wrapped with getWeizhiFhl and isShiju false and
        // gets no fail or pass count.
        queryFhl(params, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl fhl, String cutShiju, boolean isPrincipal) {
                try {
                    FhlInfo info;
                    if (fhl != null && fhl.netId > 0) {
                        FhlTools.FhlParam param = buildFhlParam(fhl, true, StringTools.getFhlShiju3(fhl, cutShiju), isPrincipal, params);
                        info = FhlTools.getFhl(param);
                        if (info != null) {
                            // A graded result with fewer than two lines triggers a notice but is
                            // still added.
                            if (info.shiju != null && info.shiju.size() < 2) {
                                ToastUtils.showShortResource(FhlRRActivity.this, R.string.tts_fhl_single);
                            }
                        }
                        if (FhlTools.isNotHege(info)) {
                            failCount = failCount + 1;
                        }
                        if (info.isHege) {//合格个数加1
                            hegeCount = hegeCount + 1;
                            updateHegeCount();
                        }
                    } else {
                        List<String> strList = new ArrayList<>();
                        strList.add(params);
                        FhlTools.FhlParam allFhl = buildFhlParam(FhlTools.getWeizhiFhl(params), false, strList, false, params);
                        info = FhlTools.getFhl(allFhl);
                    }
                    // The entry is shown locally before the send finishes; ShijuSendCallback then
                    // hands the turn over on delivery or keeps it on error.
                    fhlList.add(info);//放到本地减少延迟
                    pkAdapter.notifyDataSetChanged();
                    listView.setSelection(listView.getHeaderViewsCount() + pkAdapter.getCount() - 1);
                    String message = new Gson().toJson(info);
                    // A line can be sent before setMember ran, so the opponent is resolved here to
                    // give the send a recipient.
                    if (huanxinName == null) {
                        setMember();
                    }
                    ChatTools.sendFhlShiju(huanxinName, message, new ShijuSendCallback(info));//回调
                    // At ten rejected lines this side ends its game and sends GAME_OVER, which
                    // makes the opponent end through onTooManyFailures.
                    if (failCount >= 10) {//10次不合格游戏结束
                        ToastUtils.showShort(FhlRRActivity.this, "不合格数量太多,游戏结束！");
                        finishGame();
                        endGame(true);
                        ChatTools.sendChatReadyMessage("GAME_OVER", huanxinName);
                    }
                } catch (Exception e) {
                    // Any failure while building or sending gives the turn back to this player and
                    // restarts the tick at once.
                    isMeSpeak = true;//已经结束
                    startCountdownNow();//马上开始计时
                    LogUtil.e(TAG, "onCompelete", e);
                }
            }
        });
    }

    /**
     * Posts an empty message with the given what code after the delay; both helpers do the same
     * and differ only in the delay type.
     */
    protected void sendDelayed(int id, long time) {
        Message msg = Message.obtain();
        msg.what = id;
        handler.sendEmptyMessageDelayed(id, time);
    }

    protected void sendDelayedMillis(int id, int time) {
        Message msg = Message.obtain();
        msg.what = id;
        handler.sendEmptyMessageDelayed(id, time);
    }

    /**
     * 结束游戏，不管对错
     *
     * @param success
     */
    private void endGame(boolean success) {
        // Exits through the dialogs pass false; time running out, too many failures and too few
        // members pass true.
        RoomTools.endGame(roomInfo.id, success);
    }

    /**
     * Parses the opponent's JSON into one entry and posts it with what code p, so the list is
     * changed on the handler's thread; a bad payload is logged and dropped.
     */
    private void handleFhlMessage(String value, int p) {
        try {
            Type type = new TypeToken<FhlInfo>() {
            }.getType();
            Gson gson = new Gson();
            FhlInfo info = gson.fromJson(value, type);
            Message msg = Message.obtain();
            msg.what = p;
            msg.obj = info;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends and scrolls exactly like receiveShiju, but without duplicate checks, turn change or
     * timer restart.
     */
    private void addShiju(FhlInfo info) {
        fhlList.add(info);
        pkAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getHeaderViewsCount() + pkAdapter.getCount() - 1);
    }

    private void onMemberExit(long userId) {
        // Marks the leaving member exited and counts those still active in the same pass; a
        // started game with fewer than two active ends at once, and the list is reloaded either
        // way.
        int count = 0;
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo vo = members.get(i);
            if (vo.userId == userId) {
                vo.isExit = true;
                showExitMessage(vo.nickname);
            }
            if (!vo.isExit) {
                count++;
            }
        }
        if (roomInfo.isStart() && count < 2) {
            endGame(true);
            finishGame();
            Toast.makeText(this, R.string.str_on_game_over, Toast.LENGTH_SHORT).show();
        }
        loadGameMembers();
    }

    @Override
    public void onClick(View view) {
        // Single click dispatcher: send and speak both need the turn, quit asks first, start runs
        // startGame, and a tap on the ready panel only silences the start sound.
        switch (view.getId()) {
            case R.id.send_btn:
                sendChat();
                break;
            case R.id.btn_speak_sencond:
                startSpeaking();
                break;
            case R.id.quit_btn://退出
                showQuitDialog();
                break;
            case R.id.start_game_btn:
                startGame();
                break;
            case R.id.ready_layout:
                stopWaitTimer();
        }
    }

    /**
     * Recognised speech is passed with the input field to FhlTools.onSpeakEnd; a failure there
     * gives the turn back to this player and restarts the tick at once.
     */
    SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onError(String str) {
            LogUtil.d(TAG, "onError str-->" + str);
        }

        @Override
        public void onCompelete(String content) {
            try {
                FhlTools.onSpeakEnd(content, inputEdit);
            } catch (Exception e) {
                isMeSpeak = true;//已经结束
                startCountdownNow();
                LogUtil.e(TAG, "onCompelete", e);
            }
        }
    };

    //处理接收到的信息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 4://开启普通的计数
                        tickCountdown();
                        break;
                    case 5://播放剩余时间提示音
                        pauseTimer();
                        break;
                    case 7://别人发送的诗句
                        FhlInfo fhlInfo = (FhlInfo) msg.obj;
                        receiveShiju(fhlInfo);
                        break;
                    case 8://重置
                        resetTimer();
                        break;
                    case 9://游戏开始
                        onGameStart();
                        break;
                    case 13:
                        FhlInfo sentInfo = (FhlInfo) msg.obj;
                        addShiju(sentInfo);
                        break;
                    case 15://游戏开始
                        onGameStart();
                        break;
                    case 16://开局三秒倒计时
                        countdownTick();
                        break;
                    case 17://开始定时器
                        startShijuTimer(true);
                        break;
                    case 19://成员退出了战斗
                        long userId = 0;
                        if (msg.obj != null) {
                            // The EXIT sender's id arrives boxed in obj; without it the id stays
                            // 0.
                            userId = (long) msg.obj;
                        }
                        onMemberExit(userId);
                        break;
                    case 20://好友进入了房间
                        onPlayerJoined();
                        break;
                    case 21://对方不合格数量太多
                        onTooManyFailures();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };
    private boolean isStarting = false;//正在开始状态
    /**
     * Only command messages are acted on; each action is turned into a handler message so all
     * state changes run through the handler.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            LogUtil.d(TAG, "msg--00000000000->");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            try {
                LogUtil.d(TAG, "msg--11111111->");
                if (messages == null) return;
                for (EMMessage message : messages) {
                    EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
                    String action = cmdMessageBody.action();//获取自定义action
                    LogUtil.d(TAG, "action------>" + action);
                    // Actions map to what codes: JOIN_IN_ROOM to 20, GAME_START to 15, START_JS to
                    // 9, EXIT to 19 with the user id, GAME_OVER to 21 and dui_shi to 7 after
                    // parsing; IS_ON_READY is ignored.
                    if (action.equals("JOIN_IN_ROOM")) {
                        LogUtil.d(TAG, "msg--有人进入房间->");
                        sendDelayed(20, 0);
                    } else if (action.equals("GAME_START")) {//正式开始游戏
                        try {
                            String json = message.getStringAttribute("json", null);
                            if (json != null && !json.equals("")) {
                                Type type = new TypeToken<List<FhlInfo>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<FhlInfo> tempList = gson.fromJson(json, type);
                                if (tempList != null && tempList.size() > 0) {
                                    // Kept aside instead of applied now, because onAllReady
                                    // decides whether it replaces the local history.
                                    pendingFhls = tempList;//被延迟的对方古诗信息
                                }
                            }
                            // The sender's clock always overwrites the local remainTime, while the
                            // start time is taken only when none is set yet, falling back to now
                            // when the sender sent 0.
                            remainTime = message.getIntAttribute("TIME_DJS");
                            if (startTime == 0) {
                                startTime = message.getLongAttribute("TIME_START");
                                if (startTime == 0) {
                                    startTime = System.currentTimeMillis();
                                }
                            }
                            Log.d(TAG, "GAME_START  mTime---->" + remainTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Posted in finally so the start still happens when reading the
                            // attributes throws.
                            sendDelayed(15, 0);
                        }
                    } else if (action.equals("START_JS")) {//真正开始计时
                        sendDelayed(9, 0);
                    } else if (action.equals("EXIT")) {//退出了战斗
                        try {
                            Long userId = message.getLongAttribute("userId");
                            Message msg = Message.obtain();
                            msg.what = 19;
                            msg.obj = userId;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.d(TAG, "对方逃跑");
                    } else if (action.equals("IS_ON_READY")) {//已经准备了，不做处理
                    } else if (action.equals("GAME_OVER")) {
                        sendDelayed(21, 0);
                    } else if (action.equals("dui_shi")) {
                        String value = message.getStringAttribute("dui_shi", null);
                        long msgTime = message.getMsgTime();
                        LogUtil.d(TAG, "收到对方对诗信息 value----->" + value);
                        if (value == null || value.equals("")) {
                            // An empty payload skips just this message; the loop continues with
                            // the rest of the batch.
                            continue;
                        }
                        LogUtil.d(TAG, "value--->" + value);
                        handleFhlMessage(value, 7);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
            LogUtil.d(TAG, "onMessageRead    收到已读回执-------------->");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
            LogUtil.d(TAG, "onMessageDelivered    收到已送达回执-------------->");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtil.d(TAG, "msg--->");
        }
    };

    /**
     * Shown on the UI thread after a line failed to send: refreshes the list and shows the network
     * notice; the turn was already returned by ShijuSendCallback.
     */
    class ShowSendFailTask implements Runnable {

        public ShowSendFailTask(FhlInfo info) {
        }

        @Override
        public void run() {
            try {
                pkAdapter.notifyDataSetChanged();
                ToastUtils.showShortResource(FhlRRActivity.this, R.string.tts_netWork_hint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs onGameStart on the UI thread once the owner's GAME_START has been delivered.
     */
    class SetMemberTask implements Runnable {

        public void run() {
            onGameStart();
        }

    }

    /**
     * After this player's line is delivered: restarts a full turn clock for the opponent's turn,
     * sends START_JS, and passes the line and room id to addFhlHistory.
     */
    class StartShijuTask implements Runnable {
        FhlInfo info;

        public StartShijuTask(FhlInfo info) {

            this.info = info;
        }

        public void run() {
            try {
                startShijuTimer(true);
                EMMessage message = ChatTools.getChatCMDMessage("START_JS", huanxinName, "");
                //发送
                EMClient.getInstance().chatManager().sendMessage(message);

                addFhlHistory(info, roomInfo.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 接受回合
     */
    class ShijuSendCallback implements EMCallBack {
        FhlInfo info;

        public ShijuSendCallback(FhlInfo info) {
            this.info = info;
        }

        @Override
        public void onError(int i, String s) {
            isMeSpeak = true;
            runOnUiThread(new ShowSendFailTask(info));
            LogUtil.d(TAG, "onError s-->" + s + "  i--->" + i);
        }

        @Override
        public void onSuccess() {
            isMeSpeak = false;
            runOnUiThread(new StartShijuTask(info));
            LogUtil.d(TAG, "onSuccess isMeSpeak-->" + isMeSpeak);
        }

        @Override
        public void onProgress(int i, String s) {
        }
    }

}
