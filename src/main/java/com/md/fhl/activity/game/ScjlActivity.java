/*
 * Runs one timed, multi-player round of poem lines in a shared chat room: players type or speak
 * lines, each line is looked up and scored, shown locally, then sent to the room. Command messages
 * from the chat SDK arrive on a listener thread and become MainHandler codes, so countdown, ready
 * ticks, list updates and member exits run on the UI thread in posting order. A round goes: join
 * the room, the host starts, a 3-2-1 ready tick, then a countdown that restarts on each valid line
 * and ends the round at zero. The member list is reloaded from the server after joins and exits,
 * and a started round ends once fewer than two members remain active.
 */
package com.md.fhl.activity.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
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
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.R;
import com.md.fhl.adapter.game.ScjlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.tools.ChatTools;
import com.md.fhl.tools.RoomTools;
import com.md.fhl.tools.ScjlTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;
import com.md.fhl.views.popu.ScjlPkResultPopuView;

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
 * Clicks on the help image and the time text also reach onClick here, where they fall to the
 * default case and do nothing.
 */
public class ScjlActivity extends BaseFhlActivity implements OnClickListener {

    /**
     * Room passed in by the intent; its host fields and state are updated in place as members
     * reload and the round starts.
     */
    private RoomInfo roomInfo;
    //活动标识
    private int gameTitleId;
    /**
     * When present and gameTitleId is positive, its hegeCount is shown as the pass target.
     */
    private GameTaskModel gameTask;

    private AlertDialog exitDialog = null;
    //开始消息中带来的诗句
    private List<ScjlInfo> pendingList = new ArrayList<>();

    /**
     * Lines shown in the list, in arrival order; lines from others are checked against the last
     * one by count before being appended.
     */
    private List<ScjlInfo> shijuList = new ArrayList<>();
    private ScjlAdapter shijuAdapter = null;

    /**
     * Seconds per minute of roomInfo.waitTime; startJishi multiplies the two, so a waitTime of 2
     * gives 120 seconds.
     */
    private int defaultWaitTime = 60;
    /**
     * Seconds left on the countdown; countdownTick shows it and lowers it once per second.
     */
    private int countdownSeconds = defaultWaitTime;
    /**
     * Set once the round end is requested; it then blocks sending, restarting the countdown and
     * further end handling.
     */
    private boolean isEnded = false;
    /**
     * Set first in onDestroy so queued handler messages and late ticks do nothing after the views
     * are torn down.
     */
    private boolean destroyed = false;

    public static String TAG = "ScjlActivity";
    /**
     * Remaining ready ticks; tickHint counts it from 3 to 0 and onRoundFailed puts it back to 3.
     */
    private int retryCount = 3;

    //倒计时音效
    private MusicPlayer countdownTimer = null;
    //提示音效
    private MusicPlayer hintPlayer = null;

    private AlertDialog pauseDialog = null;
    private List<GameMembersVo> members = new ArrayList<>();
    //时间的格式
    private String countdownFormat, waitTimeFormat;
    private ImageView helpImage;
    private TextView timeText, hiddenHint;

    private TextView exitButton, passCountText;
    private RelativeLayout rootLayout;
    private SwipeRecyclerView recyclerView;
    private LayoutInflater inflater;
    private MemberAdapter memberAdapter;
    private TextView startButton, readyCountText;
    private TextView sendButton, dialogButton;
    private EditText inputEdit;

    private ListView chatList;
    private View headerView, startBtnLayout;
    private View footerView;
    private TextView shijuStartText, shijuHintText;
    private ImageView micButton;
    private SpeakerManager speaker;
    /**
     * Round start in epoch milliseconds, taken when the host presses start or from the first
     * GAME_START received; the result popup uses it for elapsed time.
     */
    private long startTime = 0;

    /**
     * Number of lines sent from this device that were scored as passing.
     */
    private int passCount = 0;
    private ScjlPkResultPopuView resultPopup = null;

    /**
     * A finished speech result is written into the input box; if that throws, startCountdown
     * schedules a tick in case none is queued.
     */
    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onCompelete(String str) {
            try {
                FhlTools.onSpeakEnd(str, inputEdit);
            } catch (Exception e) {
                startCountdown();
                LogUtil.log(TAG, "onCompelete", e);
            }
        }

        @Override
        public void onError(String str) {
            LogUtil.log(TAG, "onError str-->" + str);
        }
    };

    /**
     * Pull-to-refresh reloads the member list; load-more is turned off in initViews, so onLoadMore
     * has nothing to do.
     */
    private SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh---------");
            reloadMembers();
        }

        @Override
        public void onLoadMore() {

        }
    };
    /**
     * True when gameTitleId is positive; switches the pass counter to the count/target form.
     */
    private boolean hasHegeLimit = false;

    /**
     * Handles every timed and cross-thread step on the looper of the thread that created it, which
     * is the main thread since the field is set up with the activity. It holds the activity weakly
     * so queued messages do not keep it alive. Codes: 4 countdown tick, 5 last-seconds sound, 7
     * received line, 8 stop countdown, 9 and 15 round start, 13 append line, 16 ready tick, 17
     * immediate countdown, 19 member exit, 20 resend start, 21 remote game over.
     */
    protected static class MainHandler extends Handler {
        private WeakReference<ScjlActivity> activityRef = null;

        public MainHandler(ScjlActivity cp) {
            super();
            this.activityRef = new WeakReference(cp);
        }

        @Override
        public void handleMessage(Message msg) {
            // An exception in any step is printed and swallowed, so one failed message does not
            // stop later ones.
            try {
                ScjlActivity cp = this.activityRef.get();
                if (cp == null || cp.destroyed) {
                    return;
                }
                switch (msg.what) {
                    case 4:
                        cp.countdownTick();
                        break;
                    case 5:
                        cp.checkPopupTick();
                        break;

                    case 7:
                        ScjlInfo info = (ScjlInfo) msg.obj;
                        cp.onShijuReceived(info);
                        break;
                    case 8:
                        cp.resetCountdown();
                        break;
                    case 9:
                        cp.onRoomStarted();
                        break;
                    case 20:
                        cp.broadcastGameStart();
                        break;
                    case 21:
                        cp.endGameSafely();
                        break;
                    case 15:
                        //房间里收到开始消息，启动提示倒计时
                        if (msg.arg2 == 1 && cp.startBtnLayout.getVisibility() != View.GONE) {
                            cp.countdownSeconds = msg.arg1;
                        }
                        cp.onRoomStarted();
                        break;
                    case 16:
                        cp.tickHint();
                        break;
                    case 17:
                        cp.startJishi(true);
                        LogUtil.log(TAG, "等待超时，开始计时");
                        break;
                    case 13:
                        ScjlInfo s = (ScjlInfo) msg.obj;
                        cp.addShiju(s);

                        break;
                    // userId stays 0 when the message carries no id.
                    case 19:
                        long userId = 0;
                        if (msg.obj != null) {
                            userId = (Long) msg.obj;
                        }
                        cp.onMemberExit(userId);

                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private MainHandler handler = new MainHandler(this);

    //是否已经点击开始
    private boolean starting = false;

    //    是否正在倒计时
    private boolean jishiRunning = false;

    /**
     * Before the round ends every back press is consumed: it closes the keyboard, closes a showing
     * exit dialog, or closes the ready dialog and opens the exit dialog. After the end the default
     * back behaviour runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // 监控/拦截/屏蔽返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // The keyboard is hidden and the press consumed only when the window's soft input
                // mode is UNSPECIFIED; in any other mode the press goes on to the dialog logic.
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    hideSoftInput();
                    return true;
                }
                if (isEnded) {
                    return super.dispatchKeyEvent(event);
                }
                // A second back press while the exit dialog shows only closes it.
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    return true;
                }
                if (pauseDialog != null) {
                    if (pauseDialog.isShowing()) {
                        pauseDialog.dismiss();
                    }
                }

                if (!isFinishing()) {
                    exitDialog.show();
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    /*
     触摸屏幕立即停止提示音
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any ACTION_DOWN silences the hint sound before the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopHint();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the room, activity id and task from the launching intent; a failure is printed and
     * leaves the fields at their defaults.
     */
    private void getIntentParams() {
        try {
            Intent intent = getIntent();
            roomInfo = intent.getParcelableExtra("roomInfo");
            int time = roomInfo.waitTime;
            // waitTime is in minutes: a value of 2 gives 120 seconds.
            countdownSeconds = time * 60;
            gameTitleId = intent.getIntExtra("gameTitleId", 0);
            gameTask = (GameTaskModel) intent.getSerializableExtra("taskGame");
            if (gameTitleId > 0) {
                hasHegeLimit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // Header and footer are added before setAdapter; list positions therefore count the
        // header, which is why scrolling adds getHeaderViewsCount().
        chatList.addHeaderView(headerView);
        chatList.addFooterView(footerView);
        shijuAdapter = new ScjlAdapter(this, shijuList, false, true);
        chatList.setAdapter(shijuAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_start:
                startGame();
                break;
            case R.id.exit_dialog_button:
                showReadyDialog();
                break;
            //输入框发送消息
            case R.id.send_text:
                sendTextMessage();
                break;
            case R.id.message_speak_btn:
                startSpeaking();
                break;
            case R.id.start_btn_layout:
                //停止提示音
                stopHint();
                break;
            default:
                break;
        }
    }

    /**
     * Intent params are read before the views because the header, start button and popup read
     * roomInfo; the message listener is registered before enableStart joins the room, so replies
     * to this user's JOIN_IN_ROOM are heard.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhl_game_activity);
        this.getIntentParams();
        initViews();
        this.initExitDialog();
        this.initReadyDialog();
        this.initAdapter();
        initSpeaker();
        //播放
        this.initPlayers();
        //注册监听器
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Initial member load; its result also decides through refreshHost whether this user sees
        // the start button.
        this.reloadMembers();

        enableStart();

    }

    /**
     * destroyed is set before anything else so messages still being delivered return early; the
     * queue is then emptied and the chat listener removed so no new ones arrive.
     */
    public void onDestroy() {
        destroyed = true;
        speaker.onDestroy();
        this.handler.removeCallbacksAndMessages(null);

        LogUtil.log(TAG, "onDestroy");
        if (this.exitDialog != null) {
            if (this.exitDialog.isShowing()) {
                this.exitDialog.dismiss();
            }
        }
        if (this.pauseDialog != null) {
            if (this.pauseDialog.isShowing()) {
                this.pauseDialog.dismiss();
            }
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (this.hintPlayer != null) {
            hintPlayer.release();
        }
        if (this.countdownTimer != null) {
            countdownTimer.release();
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

    @Override
    protected void onStop() {
        // Pauses only the countdown sound; countdown messages keep running while stopped.
        countdownTimer.pause();
        super.onStop();
    }


    //播放
    private void playHint() {
        // Starts the hint only when it is not already playing, so repeated calls do not restart
        // it.
        if (hintPlayer != null && !hintPlayer.isPlaying()) {
            hintPlayer.play();
        }
    }

    //停止提示音
    private void stopHint() {
        if (hintPlayer != null && hintPlayer.isPlaying()) {
            hintPlayer.pause();
        }
    }

    //    弹窗的时候不播放倒计时音效
    private void checkPopupTick() {
        // Message 5 fires ten seconds before zero; with the result popup up, the pending tick is
        // removed instead and no sound plays.
        if (resultPopup != null && resultPopup.isShowing()) {
            this.handler.removeMessages(4);
            return;
        }
        countdownTimer.play();
    }

    @SuppressWarnings("deprecation")
    private void startSpeaking() {
        // Cancels the pending last-ten-seconds sound and pauses a playing one; the countdown ticks
        // themselves continue.
        this.handler.removeMessages(5);
        countdownTimer.pause();
        inputEdit.setText("");
        speaker.start();
    }

    //重置倒计时
    private void resetCountdown() {
        // Removes both the tick (4) and the sound (5) and shows the remaining seconds in the wait
        // format; countdownSeconds itself is not changed.
        this.handler.removeMessages(4);
        timeText.setText(String.format(waitTimeFormat, "" + countdownSeconds));
        this.handler.removeMessages(5);
        countdownTimer.pause();
        jishiRunning = false;
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void countdownTick() {
        // While the result popup shows, the tick chain stops here because no next tick is
        // scheduled.
        if (resultPopup != null && resultPopup.isShowing()) {
            this.handler.removeMessages(4);
            return;
        }
        if (this.destroyed) {
            return;
        }
        timeText.setText(String.format(countdownFormat, "" + countdownSeconds));
        // Shows first, then lowers: from 3 it shows 3, 2, 1, 0 one second apart and ends the round
        // on the call that shows 0.
        if (countdownSeconds > 0) {
            countdownSeconds--;
            this.scheduleMessageMs(4, 1000);
            return;
        }
        // Zero reached: show the results, then leave the room and report the end with joinLeave
        // true.
        this.endRound();
        this.endGame(true);
    }

    //确定一下房主
    private void refreshHost() {
        // Uses the first member flagged isMain; its id, avatar and nickname replace the room's
        // host fields when the host changed.
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo x = members.get(i);
            if (x.isMain) {
                //房主变了，更新房主信息
                if (x.userId != roomInfo.userId) {
                    roomInfo.userId = x.userId;
                    roomInfo.avatar = x.avatar;
                    roomInfo.nickname = x.nickname;
                }
                //房主拥有的权限
                if (UserManager.getUserId() == roomInfo.userId) {
                    if (!roomInfo.isStart()) {
                        startButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    startButton.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    private void startCountdown() {
        // Does nothing after the end, while the start layout still shows, or when a tick is
        // already queued, so two tick chains never run side by side.
        if (isEnded || startBtnLayout.getVisibility() != View.GONE || handler.hasMessages(4)) {
            return;
        }
        this.scheduleMessageMs(4, 0);
    }

    //     这个是提示准备的tick，3 2 1
    private void tickHint() {
        // Shows then lowers: 3, wait 3000 ms, 2, wait 1000 ms, 1, wait 1000 ms, 0 and
        // onAllReady(true), about 5 seconds in all.
        readyCountText.setText("" + retryCount);
        if (retryCount > 0) {
            retryCount--;
            if (retryCount == 2) {
                this.handler.sendEmptyMessageDelayed(16, 3000);
            } else {
                this.handler.sendEmptyMessageDelayed(16, 1000);
            }

        } else {
            //都展示完成
            onAllReady(true);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "StringFormatInvalid"})
    private void initViews() {
        this.countdownFormat = this.getResources().getString(R.string.txt_scjl_status2);
        this.waitTimeFormat = this.getResources().getString(R.string.txt_time_format);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.margin_layout, null);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.swipeview);
        home_bg_img = (ImageView) findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        rootLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
        sendButton = (TextView) this.findViewById(R.id.send_text);
        dialogButton = (TextView) this.findViewById(R.id.exit_dialog_button);
        inputEdit = (EditText) this.findViewById(R.id.comment_edittext);
        micButton = (ImageView) this.findViewById(R.id.message_speak_btn);
        micButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        dialogButton.setOnClickListener(this);

        recyclerView.setLoadMoreEnable(false);
        this.initHeader();
        //准备按钮,是否已经开始按钮
        this.initStartButton();

        this.initButtons();
        this.initRecycler();
        chatList = (ListView) findViewById(R.id.list_scjl);
        resultPopup = new ScjlPkResultPopuView(this, roomInfo.gameId, gameTitleId);

        // This wait-format text is replaced right below by the countdown-format text, which is
        // what shows at first.
        this.timeText.setText(String.format(this.waitTimeFormat, "" + countdownSeconds));

        // The line list stays hidden until onAllReady.
        chatList.setVisibility(View.GONE);
        timeText.setText(String.format(countdownFormat, "" + countdownSeconds));
    }

    /**
     * On a successful join, JoinRoomTask announces this user with JOIN_IN_ROOM on the UI thread;
     * errors are only logged.
     */
    private void joinChatRoom2(String roomId) {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                runOnUiThread(new JoinRoomTask());
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "error-->" + i + "  errorMsg-->" + s);
            }
        });
    }

    private void onUserExit(String name) {
        stopHint();
        // Before the start an exit cancels and resets the ready tick; after it only a toast is
        // shown.
        if (roomInfo.isStart()) {
            showExitToast(name);
        } else {
            //没开始则停止准备倒计时
            onRoundFailed(name);
        }
    }

    private void initButtons() {
        helpImage = (ImageView) findViewById(R.id.game_info_image);
        timeText = (TextView) findViewById(R.id.time_text);
        hiddenHint = (TextView) findViewById(R.id.hidden_hint);
        passCountText = (TextView) findViewById(R.id.pass_count_text);
        hiddenHint.setVisibility(View.GONE);
        passCountText.setVisibility(View.VISIBLE);
        exitButton = (TextView) this.findViewById(R.id.alert_dialog_cancel_btn);

        helpImage.setOnClickListener(this);
        exitButton.setText(R.string.cur_room_exit);
        exitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // After the round ends this button closes the screen directly; before that it acts
                // like the back key, creating the exit dialog if needed.
                if (isEnded) {
                    finish();
                    return;
                }
                if (exitDialog == null) {
                    initExitDialog();
                } else {
                    if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        return;
                    }
                }
                if (pauseDialog != null) {
                    if (pauseDialog.isShowing()) {
                        pauseDialog.dismiss();
                    }
                }

                if (!isFinishing()) {
                    exitDialog.show();
                }
            }
        });
        timeText.setOnClickListener(this);
    }

    /**
     * The header shows the room's start line above all played lines.
     */
    private void initHeader() {
        headerView = inflater.inflate(R.layout.header_scjl_layout, null, false);
        shijuStartText = (TextView) headerView.findViewById(R.id.item_shiju);
        shijuHintText = (TextView) headerView.findViewById(R.id.item_name_text);
        shijuHintText.setVisibility(View.GONE);
        shijuStartText.setText(roomInfo.startShiju);
    }

    /**
     * countdownTimer plays the sound used near zero and hintPlayer the start hint; both are
     * released in onDestroy.
     */
    private void initPlayers() {
        //        音乐专用
        countdownTimer = new MusicPlayer();
        countdownTimer.load(this, R.raw.countdown);
        hintPlayer = new MusicPlayer(false);
        hintPlayer.load(this, R.raw.game_hint);
    }

    /**
     * memberAdapter holds the same members list that reloadMembers refills in place, so
     * notifyDataSetChanged is enough after a reload.
     */
    private void initRecycler() {
        memberAdapter = new MemberAdapter(this, members);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(memberAdapter);
        recyclerView.setOnLoadListener(loadListener);
    }

    private void initSpeaker() {
        speaker = new SpeakerManager();
        speaker.init(this);
        speaker.setSpeakCallBack(speakCallback);
    }

    @SuppressLint("StringFormatInvalid")

    private void initReadyDialog() {
        View view = inflater.inflate(R.layout.simple_common_layout, null);
        View dialogbg = view.findViewById(R.id.dialog_view_bg);
        // The dialog box is sized to 80% of the screen width and 40% of its height.
        dialogbg.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        dialogbg.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        final TextView leftButton = (TextView) view.findViewById(R.id.alert_dialog_sure_btn);
        TextView dialog_content_text = (TextView) view.findViewById(R.id.dialog_content_text);
        dialog_content_text.setText(R.string.dialog_exit);
        pauseDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        // Confirming sends EXIT, reports the end with joinLeave false and shows the result popup
        // while keeping the screen open, unlike the exit dialog, which finishes.
        leftButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pauseDialog.dismiss();
                ChatTools.sendReadyMessage("EXIT", roomInfo.roomId);
                endGame(false);
                endRound();
            }
        });
    }

    private void initStartButton() {
        startBtnLayout = this.findViewById(R.id.start_btn_layout);
        startButton = (TextView) findViewById(R.id.text_start);
        readyCountText = (TextView) findViewById(R.id.ready_count_text);
        readyCountText.setVisibility(View.GONE);
        startButton.setOnClickListener(this);
        startBtnLayout.setOnClickListener(this);

        // Non-hosts start with the button hidden; refreshHost may show it later if this user
        // becomes host.
        if (roomInfo.userId != UserManager.getUserId()) {
            startButton.setVisibility(View.GONE);
        }
    }


    //重新拉取一下成员
    private void checkRoomMembers() {
        // Calls the server synchronously, so it runs on a background thread started by
        // MarkSendFailedTask.
        try {
            EMChatRoom room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(roomInfo.roomId);
            if (room == null) {
                joinChatRoom2(roomInfo.roomId);
                return;
            }
            List<String> members = room.getMemberList();
            // A missing room, an empty member list, one without the current user, or any exception
            // all lead to rejoining.
            if (members == null || members.size() == 0
                    || !members.contains(EMClient.getInstance().getCurrentUser())) {
                joinChatRoom2(roomInfo.roomId);
                return;
            }
            for (int i = 0; i < members.size(); i++) {
                String name = members.get(i);
                LogUtil.log(TAG, "name-->" + name);
            }


        } catch (Exception e) {
            joinChatRoom2(roomInfo.roomId);
        }


    }

    /**
     * Joining sends JOIN_IN_ROOM, which members already in a started round answer with GAME_START.
     */
    private void enableStart() {
        startButton.setEnabled(true);
        joinChatRoom2(roomInfo.roomId);
    }


    private void reloadMembers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomInfo.id);
        ApiClient.post("/fhl/game/getGameMembers", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                // Stops the pull-to-refresh indicator before parsing.
                recyclerView.complete();
                Type type = new TypeToken<List<GameMembersVo>>() {
                }.getType();
                // A null parse result leaves the previous list untouched.
                List<GameMembersVo> list = new Gson().fromJson(json, type);
                if (null != list) {
                    members.clear();
                    members.addAll(list);
                    memberAdapter.notifyDataSetChanged();
                    Log.d(TAG, "list.size---->" + list.size());
                    // The round ends if it has started and fewer than two members are not exited;
                    // refreshHost runs either way.
                    if (!isEnded && hasFewerThanTwoActive()) {
                        endGame(true);
                        endRound();
                        Toast.makeText(ScjlActivity.this, R.string.room_not_enough, Toast.LENGTH_SHORT).show();
                    }
                    refreshHost();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(ScjlActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Before the start this always returns false. Example: three members with two marked isExit
     * give a count of 1, so it returns true.
     */
    private boolean hasFewerThanTwoActive() {
//        如果小于2个人，则游戏结束
        if (roomInfo.isStart()) {
            int count = 0;
            for (int i = 0; i < members.size(); i++) {
                GameMembersVo x = members.get(i);
                if (!x.isExit) {
                    count++;
                }
            }
            Log.d(TAG, "count---->" + count);
            if (count < 2) {
                return true;
            }
        }
        return false;
    }


    /**
     * Any exception while sending is swallowed without a message.
     */
    private void sendTextMessage() {
        try {
            String sendText = inputEdit.getText().toString();
            // Blank or whitespace-only input shows a toast and keeps the text.
            if (sendText == null || sendText.trim().equals("")) {
                Toast.makeText(ScjlActivity.this, R.string.send_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            //发送后清除输入框
            sendShiju(sendText, true);
            inputEdit.setText("");

        } catch (Exception e) {

        }

    }

    //刷新成员，并且发送开始消息
    private void broadcastGameStart() {
        // The reload is asynchronous; the start message below does not wait for it.
        reloadMembers();
        // Only a device whose round has started replies, giving a late joiner the lines so far and
        // the remaining time.
        if (roomInfo.isStart()) {
            String list = "";
            if (!shijuList.isEmpty()) {
                list = new Gson().toJson(shijuList);
            }
            EMMessage message = ChatTools.getCMDMessage("GAME_START", roomInfo.roomId, list);
            // Five seconds less than the remaining time here, the same 5 seconds that
            // startJishi(false) waits on the receiver before its first tick.
            message.setAttribute("TIME_DJS", countdownSeconds - 5);
            message.setAttribute("TIME_START", startTime);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /*
     准备的弹窗
     */
    private void showReadyDialog() {
        // The ready dialog is shown only when it exists and the activity is not finishing.
        if (pauseDialog != null) {
            if (!this.isFinishing()) {
                pauseDialog.show();

            }
        }
    }

    /**
     * Reaction to a remote GAME_OVER; ignored once ended, so a repeated message does nothing.
     */
    private void endGameSafely() {
        if (isEnded) {
            return;
        }
        resetCountdown();
        endRound();
        endGame(true);
    }

    /*
        您开始或者接受到比赛开始的广播"start_js"
     */
    private void onRoomStarted() {
        // Already started, as on a second GAME_START or a START_JS: only a device still showing
        // the start layout hides it and starts counting after 5 seconds from the current remaining
        // time.
        if (roomInfo.isStart()) {
            if (startBtnLayout.getVisibility() != View.GONE) {
                startBtnLayout.setVisibility(View.GONE);
                onAllReady(false);
            }
            return;
        }
        // First start: mark the room started, play the hint and run the 3-2-1 ticks, which end in
        // onAllReady(true).
        roomInfo.start();
        startButton.setVisibility(View.GONE);
        readyCountText.setVisibility(View.VISIBLE);
        //播放提示音
        playHint();
        tickHint();
    }

    /**
     * Sent by the host after the server accepted the start; receivers get the full
     * countdownSeconds.
     */
    private void sendGameStartCmd() {
        EMMessage cmdMessage = ChatTools.getCMDMessage("GAME_START", roomInfo.roomId, "");
        cmdMessage.setAttribute("TIME_DJS", countdownSeconds);
        cmdMessage.setAttribute("TIME_START", startTime);
        // The host's own round starts only once the SDK reports the send succeeded.
        cmdMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new StartRoundTask());
            }

            @Override
            public void onError(int i, String s) {
                // On a send error a network hint is shown and the start can be pressed again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        starting = false;
                        ToastUtils.showShortResource(ScjlActivity.this, R.string.tts_netWork_hint);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMessage);
    }

    /**
     * Shows "合格:n", or "合格:n/target" when the limit is on and a task exists, for example "合格:3/5".
     */
    private void refreshPassText() {
        if (!hasHegeLimit || gameTask == null) {
            passCountText.setText("合格:" + passCount);
        } else {
            passCountText.setText("合格:" + passCount + "/" + gameTask.hegeCount);
        }
    }

    //弹窗展示结果
    private void showResultPopup() {
        // Stops the countdown first so no tick or sound runs under the popup.
        this.resetCountdown();
        if (destroyed) {
            return;
        }
        if (resultPopup != null && !this.isFinishing()) {

            if (resultPopup.isShowing()) {
                return;
            }
            long time2 = System.currentTimeMillis();
            // The cast applies before the division: 95,400 ms elapsed gives 95 seconds.
            int pkTime = (int) (time2 - startTime) / 1000;
            resultPopup.setData(this.shijuList, this.roomInfo, pkTime, this.members, passCount);
            resultPopup.showAtLocation(this.rootLayout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Guarded against a second press while a start is in progress, and needs at least two entries
     * in members, exited ones included.
     */
    private void startGame() {

        if (starting) {
            return;
        }
        if (members.size() < 2) {
            ToastUtils.showShort(this, "人数不足");
            return;
        }
        starting = true;
        // Taken before the server call so the GAME_START built afterwards carries it.
        startTime = System.currentTimeMillis();
        //后台接口修改成功状态
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomInfo.id);
        ApiClient.post("/fhl/game/startGame", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                sendGameStartCmd();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();
                starting = false;
                ToastUtils.showShort(ScjlActivity.this, msg);
            }
        });

    }

    //    强制结束一轮
    private void endRound() {
        // Once the popup is up, further end requests do nothing, so the result shows once.
        if (resultPopup != null && resultPopup.isShowing()) {
            return;
        }
        handler.removeMessages(4);
        // isEnded is set only here and never cleared in this class.
        isEnded = true;
        this.countdownTimer.pause();
        this.showResultPopup();
    }

    private void initExitDialog() {
        View view = inflater.inflate(R.layout.simple_common_layout, null);
        View dialogbg = view.findViewById(R.id.dialog_view_bg);
        dialogbg.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        dialogbg.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        final TextView leftButton = (TextView) view.findViewById(R.id.alert_dialog_sure_btn);

        exitDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        // Confirming sends EXIT, reports the end with joinLeave false and closes the screen.
        leftButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ChatTools.sendReadyMessage("EXIT", roomInfo.roomId);
                endGame(false);
                finish();
            }
        });

    }

    /**
     * No toast when the name is null.
     */
    private void showExitToast(String name) {
        if (name != null) {
            Toast.makeText(this, name + "退出战斗！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * @param immediate 是否立即开始计时并重置倒计时时间
     */
    private void startJishi(boolean immediate) {
        // jishiRunning is set only for the length of this call and is cleared again at its end and
        // by resetCountdown.
        if (jishiRunning) {
            return;
        }
        LogUtil.log(TAG, "startJishi");
        resetCountdown();
        jishiRunning = true;
        int delay = 5000;
        // Immediate restarts the full time at once: waitTime 2 gives 120 seconds, the first tick
        // at 0 ms and the sound at 110,000 ms, when the display shows 10. Otherwise the remaining
        // seconds are kept and the first tick waits 5000 ms: with 40 left the sound comes at 5000
        // + 40000 − 10000 = 35,000 ms.
        if (immediate) {
            countdownSeconds = this.defaultWaitTime * this.roomInfo.waitTime;
            delay = 0;
        }
        //开始倒计时
        this.scheduleMessageMs(4, delay);
        //最后10秒播放倒计时音效
        this.scheduleMessageMs(5, delay + countdownSeconds * 1000 - 10 * 1000);
        jishiRunning = false;
    }

    /**
     * Switches from the ready screen to the play screen and starts the countdown.
     */
    private void onAllReady(boolean immediate) {
        stopHint();
        // onShijuReceived compares state with 0 to tell whether this device is still before play.
        roomInfo.state = 1;
        // Lines from GAME_START replace the local list only when there are more of them, so a
        // shorter or empty snapshot never removes local lines.
        if (pendingList.size() > shijuList.size()) {
            shijuList.clear();
            shijuList.addAll(pendingList);
            shijuAdapter.notifyDataSetChanged();
            pendingList.clear();
        }
        startBtnLayout.setVisibility(View.GONE);
        dialogButton.setVisibility(View.VISIBLE);
        this.chatList.setVisibility(View.VISIBLE);
        LogUtil.log(TAG, "onAllReady startJishi");
        this.startJishi(immediate);
    }

    /**
     * Handles a line from another player (code 7).
     */
    private void onShijuReceived(ScjlInfo info) {
        // A line arriving before this device finished its ready phase starts play at once with the
        // full time.
        if (roomInfo.state == 0) {
            onAllReady(true);
        }
        if (startBtnLayout.getVisibility() == View.VISIBLE) {
            onAllReady(true);
        }
        if (shijuList != null && shijuList.size() > 0) {
            ScjlInfo last = ScjlTools.getLastScjl(shijuList);
            if (last != null) {
                // A line with a lower count than the last one is dropped.
                if (last.count > info.count) {
                    return;
                }
                // Two valid lines with the same count conflict: the one with the smaller time
                // stays valid and the other is marked invalid, though both stay listed. Last at
                // time 1000, incoming at 900: the last one loses; incoming at 1100: the incoming
                // one loses.
                if (info.is) {
                    if (last.count == info.count) {
                        //某传输延时过大
                        if (info.time < last.time) {
                            last.is = false;
                        } else {
                            info.is = false;
                        }
                    }
                }
            }
        }
        // Only a line that is still valid restarts the full countdown.
        if (info.is) {
            startJishi(true);
        }
        shijuList.add(info);
        shijuAdapter.notifyDataSetChanged();
        // Scrolls to the last row; list positions include the header, hence the offset.
        this.chatList.setSelection(this.chatList.getHeaderViewsCount() + this.shijuAdapter.getCount() - 1);
        LogUtil.log(TAG, "onReceiveShiju startJishi");
    }


    /**
     * Sends a line from this device; skipped when blank or after the round ended.
     */
    private void sendShiju(final String value, boolean force) {

        if (value == null || value.trim().equals("")) {
            return;
        }
        if (this.isEnded) {
            return;
        }
        // No match builds an unknown entry from the raw text; a match uses the matched text and
        // flag. Both are scored against the current list and the room's start line.
        this.queryFhlByScjl(value, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl fhl, String str, boolean is) {
                try {
                    ScjlInfo newInfo;
                    //包括没有
                    if  (fhl == null || fhl.equals("null")){
                        Fhl weizhiFhl = FhlTools.getWeizhiFhl(value);
                         newInfo = ScjlTools.getRenRenScjl(shijuList, weizhiFhl, false, value, false, roomInfo.startShiju);

                    }else{
                         newInfo = ScjlTools.getRenRenScjl(shijuList, fhl, true, str, is, roomInfo.startShiju);

                    }
                    // Passing lines raise the local count shown by refreshPassText.
                    if (newInfo.isHege) {
                        passCount++;
                        refreshPassText();
                    }
                    // The line is shown before the send finishes; ShijuSendCallback later marks it
                    // failed or, if valid, restarts the countdown and sends START_JS.
                    shijuList.add(newInfo);
                    shijuAdapter.notifyDataSetChanged();
                    chatList.setSelection(chatList.getHeaderViewsCount() + shijuAdapter.getCount() - 1);
                    String msg = new Gson().toJson(newInfo);
                    ChatTools.sendRoomShiju(roomInfo.roomId, msg, new ShijuSendCallback(newInfo));
                } catch (Exception e) {
                    startCountdown();
                    LogUtil.log(TAG, "onCompelete", e);
                }
            }
        });
    }


    /**
     * Runs on an SDK thread; each known command action is forwarded to MainHandler so the work
     * happens on the UI thread. Plain messages are only logged.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            LogUtil.log(TAG, "msg--00000000000->");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            try {
                LogUtil.log(TAG, "msg--11111111->");
                if (list == null) return;
                for (EMMessage msg : list) {
                    EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) msg.getBody();
                    String action = cmdMessageBody.action();
                    LogUtil.log(TAG, "action------>" + action);
                    // STOP_JS stops the countdown (code 8).
                    if (action.equals("STOP_JS")) {
                        scheduleMessage(8, 0);
                    } else if (action.equals("JOIN_IN_ROOM")) {
                        LogUtil.log(TAG, "msg--有人进入房间->");
                        // A join is answered after 1000 ms with a member reload and, if started, a
                        // fresh GAME_START (code 20).
                        scheduleMessage(20, 1000);
                    } else if (action.equals("GAME_START")) {
                        // The json attribute holds the sender's lines; an empty, unparsable or
                        // empty-list value leaves pendingList as it was.
                        String json = msg.getStringAttribute("json", null);
                        if (json != null && !(json.equals(""))) {
                            try {
                                Type type = new TypeToken<List<ScjlInfo>>() {
                                }.getType();
                                List<ScjlInfo> scjlList = new Gson().fromJson(json, type);
                                if (scjlList != null && scjlList.size() > 0) {
                                    pendingList = scjlList;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Message startMessage = Message.obtain();
                        startMessage.what = 15;
                        try {
                            // TIME_DJS travels in message 15 and is applied on the UI thread
                            // before onRoomStarted, only while this device has not begun counting.
                            startMessage.arg1 = msg.getIntAttribute("TIME_DJS");
                            startMessage.arg2 = 1;
                            // Keeps the local start time if this device already has one.
                            if (startTime == 0) {
                                startTime = msg.getLongAttribute("TIME_START");
                            }
                            Log.d(TAG, "GAME_START  mTime---->" + startMessage.arg1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sent even when the time attributes are missing; arg2 then stays 0 and
                        // the remaining time is not applied.
                        handler.sendMessage(startMessage);
                    } else if (action.equals("START_JS")) {
                        // START_JS runs onRoomStarted (code 9) without changing the remaining
                        // time.
                        scheduleMessage(9, 0);
                    } else if (action.equals("EXIT")) {
                        try {
                            // A missing userId attribute throws here, and the exit is then only
                            // logged.
                            Long userId = msg.getLongAttribute("userId");
                            Message message = Message.obtain();
                            message.what = 19;
                            message.obj = userId;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(TAG, "对方逃跑");
                    } else if (action.equals("IS_ON_READY")) {
                        // 准备消息无需处理
                    } else if (action.equals("GAME_OVER")) {
                        // GAME_OVER ends the round through endGameSafely (code 21).
                        scheduleMessage(21, 0);
                    } else if (action.equals("dui_shi")) {
                        // Another player's line arrives as JSON in the dui_shi attribute and is
                        // parsed into code 7.
                        String value = msg.getStringAttribute("dui_shi", null);
                        long sendTime = msg.getMsgTime();
                        LogUtil.log(TAG, "duishi TIME----->" + sendTime);
                        if (value != null && !value.equals("")) {
                            LogUtil.log(TAG, "value--->" + value);
                            parseShiju(value, 7);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
            LogUtil.log(TAG, "msg--->");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
            LogUtil.log(TAG, "msg--->");
        }
    };


    /**
     * SDK send callbacks are moved to the UI thread before they touch views or the countdown.
     */
    private class ShijuSendCallback implements EMCallBack {
        private ScjlInfo info;

        public ShijuSendCallback(ScjlInfo info) {
            this.info = info;
        }

        @Override
        public void onSuccess() {
            runOnUiThread(new SendStartJsTask(info));
        }

        @Override
        public void onError(int i, String s) {
            runOnUiThread(new MarkSendFailedTask(info));
            LogUtil.log(TAG, "onError s-->" + s + "  i--->" + i);
        }

        @Override
        public void onProgress(int i, String s) {

        }
    }


    private class SendStartJsTask implements Runnable {
        private ScjlInfo info;

        public SendStartJsTask(ScjlInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                // Invalid lines stay listed but neither restart the countdown nor notify the room.
                if (info == null || !info.is) {
                    return;
                }
                startJishi(true);
                // Each receiver of START_JS runs onRoomStarted.
                ChatTools.sendCMDMessage("START_JS", roomInfo.roomId, EMMessage.ChatType.ChatRoom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class MarkSendFailedTask implements Runnable {
        private ScjlInfo info;

        public MarkSendFailedTask(ScjlInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                // Marks the line as not sent so the adapter can show it; the room check runs on a
                // new thread because it calls the server synchronously.
                info.sendSuccess = false;
                shijuAdapter.notifyDataSetChanged();
                ToastUtils.showShortResource(ScjlActivity.this, R.string.txt_send_failed);
                // Any failure, or a member list without the current user, in checkRoomMembers
                // leads to joinChatRoom2, which also sends JOIN_IN_ROOM again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        checkRoomMembers();
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class JoinRoomTask implements Runnable {
        @Override
        public void run() {
            try {
                // JOIN_IN_ROOM carries no payload; members answer it through code 20.
                EMMessage message = ChatTools.getCMDMessage("JOIN_IN_ROOM", roomInfo.roomId, "");
                EMClient.getInstance().chatManager().sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs onRoomStarted on the UI thread after the host's GAME_START was sent.
     */
    private class StartRoundTask implements Runnable {

        @Override
        public void run() {
            onRoomStarted();
        }
    }


    /**
     * Posts an empty message with code waht after delay milliseconds; called from the listener
     * thread.
     */
    private void scheduleMessage(int waht, long delay) {
        Message message = Message.obtain();
        message.what = waht;
        handler.sendEmptyMessageDelayed(waht, delay);
    }

    /**
     * Same as scheduleMessage with an int delay; called from UI-thread code.
     */
    private void scheduleMessageMs(int waht, int delay) {
        Message message = Message.obtain();
        message.what = waht;
        handler.sendEmptyMessageDelayed(waht, delay);
    }

    /**
     * Cancels the queued ready tick and resets its counter to 3 so a later start counts from the
     * top.
     */
    private void onRoundFailed(String name) {

        this.handler.removeMessages(16);
        retryCount = 3;
        if (name != null) {
            Toast.makeText(this, name + "退出战斗！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaves the chat room and reports the end for roomInfo.id; joinLeave is true for timeouts and
     * lack of players, false when this user exits.
     */
    private void endGame(boolean joinLeave) {
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomInfo.roomId);
        RoomTools.endGame(roomInfo.id, joinLeave);
    }

    private void parseShiju(String value, int what) {
        try {
            Type type = new TypeToken<ScjlInfo>() {
            }.getType();
            // Malformed JSON is printed and dropped; no message is posted.
            ScjlInfo info = new Gson().fromJson(value, type);
            Message message = Message.obtain();
            message.what = what;
            message.obj = info;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without the count and time checks of onShijuReceived (code 13).
     */
    private void addShiju(ScjlInfo info) {
        shijuList.add(info);
        shijuAdapter.notifyDataSetChanged();
        this.chatList.setSelection(this.chatList.getHeaderViewsCount() + this.shijuAdapter.getCount() - 1);
    }

    /**
     * Handles an EXIT from the room (code 19).
     */
    private void onMemberExit(long userId) {
        //1-标记该成员退出，
        int activeCount = 0;
        // Marks each member with that id as exited and counts the rest; with three members and one
        // leaving, activeCount is 2 and play goes on.
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo member = members.get(i);
            if (member.userId == userId) {
                member.isExit = true;
                this.onUserExit(member.nickname);
            }
            if (!member.isExit) {
                activeCount++;
            }
        }
        if (this.roomInfo.isStart() && activeCount < 2) {
            //人数不足，游戏结束
            this.endGame(true);
            this.endRound();
            Toast.makeText(this, R.string.room_not_enough, Toast.LENGTH_SHORT).show();
        }
        // The reload checks isEnded, so it does not end the round a second time.
        reloadMembers();

    }


}
