/*
 * Runs one two-player round of a turn-based verse game inside a room, using the room and member
 * data passed in the intent and fetched from the server. Turns and the start are coordinated
 * through command messages on the EMClient chat manager. msgListener turns each incoming action
 * into a message code, and RenrenAdapterHandler dispatches that code to a method on this activity.
 * The state these methods share is fhlList (the ordered entries, whose size also picks the current
 * lp), countdown, and speakable (whether it is this user's turn). A submitted line is looked up,
 * appended, and sent to the opponent; when delivery succeeds the turn passes over and the
 * countdown restarts. The round ends when the countdown reaches zero, after too many failing
 * entries, when the opponent reports GAME_OVER, or when fewer than two members remain; ending
 * shows the result popup and ends the room on the server.
 */
package com.md.fhl.activity.game;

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
import com.hyphenate.chat.EMGroupReadAck;
import com.hyphenate.chat.EMMessage;
import com.md.fhl.R;
import com.md.fhl.adapter.game.RenrenChangeLpAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.GameGroup;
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
import com.md.fhl.views.popu.FhlRRChangeLpPopuView;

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

public class FhlChangeLpRRActivity extends BaseFhlActivity implements View.OnClickListener {

    /**
     * Log tag shared by every log call here and in the nested handler class.
     */
    static String TAG = FhlChangeLpRRActivity.class.getSimpleName();
    /**
     * Handler message codes. Each value is distinct, and RenrenAdapterHandler.handleMessage maps
     * each one to a single activity method.
     */
    private static final int MSG_REPLY_TIME = 4;
    private static final int MSG_HAS_SHIJU = 7;
    private View hintView;
    private TextView startButton;
    private TextView startTimerText;
    private View footerView;

    /**
     * History received in a GAME_START command. startRound adopts it in place of fhlList only when
     * it holds more entries than the local list.
     */
    private List<FhlInfo> pendingList = new ArrayList<>();
    /**
     * Entries from both players in turn order. The adapter, the result tally, the GAME_START
     * history and currentLp all read this one list.
     */
    private List<FhlInfo> fhlList = new ArrayList<FhlInfo>();
    private GameGroup gameGroup;
    private RenrenChangeLpAdapter fhlAdapter = null;
    /**
     * Seconds per unit of roomInfo.waitTime. A waitTime of 2 gives a full turn of 120 seconds.
     */
    private int defaultWaitSeconds = 60;
    /**
     * Seconds left in the current turn. tickCountdown decrements it, startCountdown(true) refills
     * it, and a received GAME_START overwrites it.
     */
    private int countdown = defaultWaitSeconds;
    /**
     * Set by endRound. Once set, sendShiju ignores input, onOpponentOverflow returns early, and
     * the back key and title click close the screen instead of asking to quit.
     */
    private boolean isEnding = false;
    private static final int MSG_MEMBER_QUIT = 19;
    private static final int MSG_OPPONENT_OVERFLOW = 21;
    private static final int MSG_START_PRESSED = 15;
    private FhlRRChangeLpPopuView resultPopup = null;
    /**
     * Set at the start of onDestroy. The handler and tickCountdown check it so that messages
     * handled after destruction do nothing.
     */
    private boolean destroyed = false;
    private static final int MSG_OPPONENT_TIMEOUT = 17;
    private static final int MSG_SEND_SHIJU = 20;

    private static final int MSG_READY_COUNTDOWN = 16;
    /**
     * Ready countdown value shown before the first turn. It steps 3, 2, 1, 0, and onOpponentQuit
     * sets it back to 3.
     */
    private int readyCountdown = 3;
    private static final int MSG_STOP_TIME = 8;
    private RoomInfo roomInfo;

    private String countdownFormat;
    private static final int MSG_HAI_SHIJU = 5;

    private List<GameMembersVo> memberList = new ArrayList<GameMembersVo>();

    private String waitFormat;

    /**
     * The other player. It is seeded from roomInfo when someone else owns the room, otherwise
     * refreshOpponent takes it from the member list. buildResult(false) needs it to be set.
     */
    private GameMembersVo opponent = null;

    private TextView timerText;

    private EditText inputEdit;
    private ListView messageList;
    private TextView scoreText;

    /**
     * Number of own entries that FhlTools.isNotHege flagged. Reaching 10 ends the round and sends
     * GAME_OVER.
     */
    private int cuohe = 0;

    private int gameTitleId;

    private RelativeLayout rootLayout;
    private static final int MSG_START_GAME = 9;
    private static final int MSG_ONE_SHIJU = 13;

    private SpeakerManager speaker;

    /**
     * Start of the game in epoch milliseconds. It is set by the first of a start press, a received
     * GAME_START or the ready timer, and the result popup's cost time is measured from it.
     */
    private long startTime = 0;
    /**
     * Chat name of the opponent, which every outgoing command is addressed to. While it is null,
     * onStartGameClicked refuses to start.
     */
    private String hxName = null;

    /**
     * True while it is this user's turn. The send and speak actions refuse input when it is false.
     * Sending hands the turn over, and receiving the opponent's entry takes it back.
     */
    private boolean speakable = false;
    /**
     * Taken from gameGroup.lps. currentLp cycles through it by entry count.
     */
    private List<String> lpList = null;

    /**
     * True when gameTitleId is positive. Together with gameTask it makes the score text show a
     * target.
     */
    private boolean hasGameTitle = false;

    private GameTaskModel gameTask = null;

    private AlertDialog exitDialog = null;
    private AlertDialog surrenderDialog = null;

    private TextView titleText;
    protected LayoutInflater inflater;
    private ImageView bgImage;
    private View tokenView;
    private TextView tokenCountView;
    private TextView tokenTitleView;

    private TextView infoButton;
    private TextView tokenText;
    /**
     * Sound loaded from R.raw.yin. It is played through MSG_HAI_SHIJU near the end of this user's
     * turn, and paused on reset, on speaking and in onStop.
     */
    private MusicPlayer speakTimer = null;
    private TextView sendButton;

    private SwipeRecyclerView recyclerView;

    private MemberAdapter memberAdapter;

    /**
     * Sound loaded from R.raw.yang and played during the ready countdown. Any touch-down pauses it
     * through stopPlayerTimer.
     */
    private MusicPlayer readyTimer = null;

    /**
     * Speech recognition results. Recognized text goes to FhlTools.onSpeakEnd together with the
     * input box. If that throws, the turn is given back and countdown ticking restarts at once
     * from its current value.
     */
    SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {

        @Override
        public void onError(String arg0) {
            LogUtil.log(TAG, "onError str-->" + arg0);
        }

        @Override
        public void onCompelete(String value) {
            try {
                FhlTools.onSpeakEnd(value, inputEdit);
            } catch (Exception e) {
                speakable = true;
                scheduleTimeout();
                LogUtil.log(TAG, "onCompelete", e);
            }

        }
    };

    /**
     * Pull-to-refresh on the member list reloads members from the server. Load-more is switched
     * off in initViews.
     */
    private SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh---------");

            loadGameMembers();

        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * Created when the activity instance is built, so it uses the looper of that thread. Every
     * dispatched step and every posted runnable therefore runs on that one thread, in queue order.
     */
    private RenrenAdapterHandler handler = new RenrenAdapterHandler(this);

    /**
     * Holds the activity only weakly, so delayed messages still queued after the screen closes do
     * not keep it alive. Each message returns early when the activity is gone or marked destroyed,
     * and an exception in any case is caught and printed instead of propagating.
     */
    final static class RenrenAdapterHandler extends Handler {

        WeakReference<FhlChangeLpRRActivity> outer;

        public RenrenAdapterHandler(FhlChangeLpRRActivity acitivty) {
            outer = new WeakReference<FhlChangeLpRRActivity>(acitivty);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                FhlChangeLpRRActivity mActivity = outer.get();
                if (mActivity == null) {
                    return;
                }
                if (mActivity.destroyed) {
                    return;
                }
                switch (msg.what) {
                    case MSG_ONE_SHIJU: {
                        mActivity.addFhlInfo((FhlInfo) msg.obj);
                    }
                    break;
                    case MSG_SEND_SHIJU:
                        mActivity.sendGameStart();
                        break;
                    case MSG_HAS_SHIJU:
                        mActivity.appendOpponentShiju((FhlInfo) msg.obj);
                        break;
                    // 倒计时每秒刷新
                    case MSG_REPLY_TIME:
                        mActivity.tickCountdown();
                        break;
                    case MSG_HAI_SHIJU:
                        mActivity.resumeTurnTimer();
                        break;
                    case MSG_STOP_TIME:
                        mActivity.resetTimer();
                        break;
                    case MSG_READY_COUNTDOWN:
                        mActivity.tickRoundCount();
                        break;
                    case MSG_START_PRESSED:
                        mActivity.onStartPressed();
                        break;
                    case MSG_OPPONENT_OVERFLOW:
                        mActivity.onOpponentOverflow();
                        break;
                    // Sent for a START_JS command. It runs the same entry point as a start press,
                    // so the phase of onStartPressed decides what happens.
                    case MSG_START_GAME:
                        mActivity.onStartPressed();
                        LogUtil.log(TAG, "收到诗句后，开始计时");
                        break;
                    case MSG_OPPONENT_TIMEOUT:
                        // startCountdown(true) refills countdown to the full wait time before
                        // ticking.
                        mActivity.startCountdown(true);
                        LogUtil.log(TAG, "等待超时，开始计时");
                        break;
                    case MSG_MEMBER_QUIT:
                        // When the EXIT command carried no id, 0 is passed. Unless a member has id
                        // 0, onMemberExit then only recounts members and reloads them.
                        long exitUserId = 0;
                        // 此时是IM消息回调处理
                        if (msg.obj != null) {
                            exitUserId = (Long) msg.obj;
                        }
                        mActivity.onMemberExit(exitUserId);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    ;

    /**
     * Registered in onCreate and removed in onDestroy. Work that touches activity state is routed
     * through the handler so that it runs on the handler's thread.
     */
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            LogUtil.log(TAG, "msg--00000000000->");

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtil.log(TAG, "msg--->");
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            LogUtil.log(TAG, "msg--->");

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        // Dispatches each command message by its action string. The actions are join, start, start
        // of timing, exit, ready, game over, and an opponent entry. A failure anywhere in the loop
        // is caught, which also skips the remaining messages of that batch.
        @Override
        public void onCmdMessageReceived(List<EMMessage> cmdMsgList) {
            try {
                LogUtil.log(TAG, "msg--11111111->");
                if (cmdMsgList == null) return;
                for (EMMessage cmdMessage : cmdMsgList) {
                    EMCmdMessageBody body = (EMCmdMessageBody) cmdMessage.getBody();
                    String action = body.action();
                    LogUtil.log(TAG, "action------>" + action);
                    // Another member joined. sendGameStart reloads members and, if the game has
                    // started, sends the current history and countdown so the newcomer can catch
                    // up.
                    if (action.equals("JOIN_IN_ROOM")) {
                        LogUtil.log(TAG, "msg--有人进入房间->");
                        sendDelayed(MSG_SEND_SHIJU, 0);

                    } else if (action.equals("GAME_START")) {
                        // An absent, empty or zero-length json list leaves received as null, so
                        // the runnable below keeps the existing pendingList.
                        try {
                            List<FhlInfo> received = null;
                            String json = cmdMessage.getStringAttribute("json", null);
                            if (json != null && !json.equals("")) {
                                Type type = new TypeToken<List<FhlInfo>>() {
                                }.getType();
                                List<FhlInfo> nowList = new Gson().fromJson(json, type);
                                if (nowList != null && nowList.size() > 0) {
                                    received = nowList;
                                }
                            }

                            final List<FhlInfo> nowHistory = received;
                            // Read without a default, so a missing TIME_DJS throws. The runnable
                            // is then skipped, but the finally block still queues
                            // MSG_START_PRESSED.
                            final int nowCountdown = cmdMessage.getIntAttribute("TIME_DJS");
                            final long nowStart = cmdMessage.getLongAttribute("TIME_START", 0);
                            // Posted before the finally block queues MSG_START_PRESSED with zero
                            // delay. On the same looper, pendingList, countdown and startTime are
                            // therefore set before onStartPressed reads them.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (nowHistory != null) {
                                        pendingList = nowHistory;
                                    }
                                    countdown = nowCountdown;
                                    // A start time that is already set locally is kept. A sender
                                    // value of 0 falls back to the current time.
                                    if (startTime == 0) {
                                        startTime = nowStart;
                                        if (startTime == 0) startTime = System.currentTimeMillis();
                                    }
                                    Log.d(TAG, "GAME_START  mTime---->" + countdown);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            sendDelayed(MSG_START_PRESSED, 0);
                        }

                    } else if (action.equals("START_JS")) {

                        // The opponent sends START_JS from StartJsTask after its entry was
                        // delivered.
                        sendDelayed(MSG_START_GAME, 0);
                    } else if (action.equals("EXIT")) {
                        try {
                            // Boxed to Long so it can travel in msg.obj. handleMessage unboxes it,
                            // treating null as 0.
                            Long uid = cmdMessage.getLongAttribute("userId");
                            Message msg = Message.obtain();
                            msg.what = MSG_MEMBER_QUIT;
                            msg.obj = uid;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log(TAG, "对方逃跑");
                    } else if (action.equals("IS_ON_READY")) {
                        // 不做处理
                    } else if (action.equals("GAME_OVER")) {

                        // The opponent sends GAME_OVER when its own failing count reaches 10.
                        sendDelayed(MSG_OPPONENT_OVERFLOW, 0);
                    } else if (action.equals("dui_shi")) {

                        // Carries one FhlInfo as JSON. handleRemoteMsg parses it and queues
                        // MSG_HAS_SHIJU, which leads to appendOpponentShiju. Null or empty values
                        // are ignored.
                        String duishi = cmdMessage.getStringAttribute("dui_shi", null);
                        long sendTime = cmdMessage.getMsgTime();
                        LogUtil.log(TAG, "duishi TIME----->" + sendTime);
                        if (duishi != null && !duishi.equals("")) {
                            LogUtil.log(TAG, "value--->" + duishi);
                            handleRemoteMsg(duishi, MSG_HAS_SHIJU);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReadAckForGroupMessageUpdated() {
            EMMessageListener.super.onReadAckForGroupMessageUpdated();
        }

        @Override
        public void onGroupMessageRead(List<EMGroupReadAck> groupReadAcks) {
            EMMessageListener.super.onGroupMessageRead(groupReadAcks);
        }
    };

    /**
     * Handles the back key. With soft input mode unspecified, back only hides the keyboard. After
     * the round has ended, it closes the result popup and falls through to default back handling.
     * During play it toggles the exit dialog, closing the surrender dialog first, and consumes the
     * key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    hideSoftInput();
                    return true;
                } else {
                    // This branch returns nothing itself, so execution reaches
                    // super.dispatchKeyEvent and the default back action runs after the popup is
                    // dismissed.
                    if (isEnding) {
                        /** 关闭分享窗口 */
                        if (resultPopup != null && resultPopup.isShowing()) {
                            resultPopup.dismiss();
                        }
                    } else {
                        if (exitDialog.isShowing()) {
                            exitDialog.dismiss();
                            return true;
                        } else {
                            if (surrenderDialog != null && surrenderDialog.isShowing()) {
                                surrenderDialog.dismiss();
                            }
                            if (!isFinishing()) {
                                exitDialog.show();
                            }
                            return true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopPlayerTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    /***
     * 获取传递参数
     */
    private void getIntentParams() {
        try {
            Intent intent = getIntent();
            roomInfo = (RoomInfo) intent.getParcelableExtra("roomInfo");
            gameGroup = intent.getParcelableExtra("gameGroup");
            if (gameGroup != null) {
                lpList = gameGroup.lps;
            }

            // Full turn length in seconds. For example, a waitTime of 1 gives 60.
            countdown = roomInfo.waitTime * defaultWaitSeconds;

            gameTitleId = intent.getIntExtra("gameTitleId", 0);
            gameTask = (GameTaskModel) intent.getSerializableExtra("taskGame");
            if (gameTitleId > 0) {
                hasGameTitle = true;
            }
            // 房主不是自己时，先把房主记为对手
            if (roomInfo.userId != UserManager.getUserId()) {
                opponent = new GameMembersVo();
                hxName = HxTools.id2huanxinName(roomInfo.userId);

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
     * The footer is added before setAdapter. The adapter is given fhlList itself, so
     * notifyDataSetChanged after each change to that list refreshes the view.
     */
    private void initAdapter() {
        messageList.addFooterView(footerView);
        fhlAdapter = new RenrenChangeLpAdapter(this, fhlList, false);
        messageList.setAdapter(fhlAdapter);
    }

    /**
     * timerText also registers this listener. Its id matches no case, so a click on it falls to
     * default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_chat_send: {
                sendChatMessage();
                break;
            }
            case R.id.headline_left_tv: {
                showSurrenderDialog();
                break;
            }
            case R.id.wait_pk_view: {
                stopPlayerTimer();
                break;
            }
            // The start button, which initBottomViews and refreshMainState show only to the room
            // owner.
            case R.id.faqi: {
                onStartGameClicked();
            }
            break;
            case R.id.im_chat_speak: {
                startSpeaking();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The order matters. Intent data is read first because the view setup depends on it, and the
     * message listener is added before joinRoomCmd so that a GAME_START reply to the join is not
     * missed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat2);
        // 获取传递参数
        getIntentParams();
        initViews();
        initExitDialog();
        initSurrenderDialog();
        initAdapter();
        initSpeaker();
        initTimers();
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        loadGameMembers();
        joinRoomCmd();

    }

    /**
     * destroyed is set and the handler queue cleared before anything else is torn down, so pending
     * ticks do not touch released players. The dialogs are dismissed so no window is left
     * attached, the listener is unregistered, and both sound players are released.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        speaker.onDestroy();
        handler.removeCallbacksAndMessages(null);
        LogUtil.log(TAG, "onDestroy");
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (surrenderDialog != null && surrenderDialog.isShowing()) {
            surrenderDialog.dismiss();
        }
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (readyTimer != null) {
            readyTimer.release();
        }
        if (speakTimer != null) {
            speakTimer.release();
        }
        // 关闭分享窗口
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
     * Pauses the turn sound while the screen is not visible. The ready sound is not touched here.
     */
    @Override
    protected void onStop() {
        speakTimer.pause();
        super.onStop();
    }

    /**
     * Tallies both players from fhlList. Each entry adds to huihe, and then to exactly one of
     * chongfu (isRepet), hege (isHege, plus the netId) or qita. For example, own entries of one
     * repeat, two hege and one other give huihe 4, chongfu 1, hege 2 and qita 1. Only own hege
     * verses go into the list passed to the popup.
     */
    private void showResultPopup() {
        /* 关闭上次计时 */
        resetTimer();
        List<Fhl> list = new ArrayList<Fhl>();
        // 自己
        RenrenPkResult benWin = buildResult(true);
        // 对方
        RenrenPkResult daiWin = buildResult(false);
        for (int i = 0; i < fhlList.size(); i++) {
            FhlInfo info = fhlList.get(i);
            if (info.userId == UserManager.getUserId()) {
                // 自己的回合
                benWin.huihe++;

                if (info.isRepet) {
                    benWin.chongfu++;
                } else if (info.isHege) {
                    // 合规
                    benWin.hege++;
                    benWin.ids.add(info.fhl.netId);
                    list.add(info.fhl);
                } else {
                    benWin.qita++;
                }
            } else {
                daiWin.huihe++;

                if (info.isRepet) {
                    daiWin.chongfu++;
                } else if (info.isHege) {
                    // 合规
                    daiWin.hege++;
                    daiWin.ids.add(info.fhl.netId);
                } else {
                    daiWin.qita++;
                }
            }
        }

        // The tally is built before these checks, but nothing is shown if the screen is destroyed
        // or finishing, or if the popup is already visible.
        if (destroyed) {
            return;
        }

        if (resultPopup == null || isFinishing()) {
            return;
        } else if (resultPopup.isShowing()) {
            return;
        }

        // The cast applies to the millisecond difference before the division. For example, 95,400
        // ms gives 95 seconds.
        int costTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        resultPopup.setData(benWin, daiWin, fhlList, list, roomInfo, costTime, rightCount);
        resultPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 切换阅读模式按钮点击
     */
    private void startSpeaking() {
        if (speakable == false) {
            Toast.makeText(this, R.string.waiting_opponent, Toast.LENGTH_SHORT).show();
            return;
        }
        handler.removeMessages(MSG_HAI_SHIJU);
        speakTimer.pause();
        inputEdit.setText("");
        // 开始监听用户说话
        speaker.start();
    }

    /**
     * startRequested blocks repeated presses until the request fails or the start command errors.
     * The start needs a known opponent and at least two loaded members. A server success then
     * sends the GAME_START command. A failure clears the flag so the user can try again.
     */
    private void onStartGameClicked() {
        if (startRequested) return;
        if (hxName == null) {
            ToastUtils.showShort(this, "人数不足");
            return;
        }
        if (memberList.size() < 2) {
            ToastUtils.showShort(this, "人数不足");
            return;
        }
        startRequested = true;
        startTime = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomGameId", roomInfo.id);
        ApiClient.post("/fhl/game/startGame", params, new ApiClient.ResponseCallback() {

            @Override
            public void onSuccess(String json) {
                disLoadingDialog();
                sendStartGameCmd();
            }

            @Override
            public void onFailure(int error, String msg) {
                disLoadingDialog();
                startRequested = false;
                ToastUtils.showShort(FhlChangeLpRRActivity.this, msg);
            }
        });

    }

    /**
     * 开始准备倒计时
     */
    private void startReadyTimer() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (readyTimer != null && !readyTimer.isPlaying()) {
            readyTimer.play();
        }
    }

    /**
     * 恢复答题计时
     */
    private void resumeTurnTimer() {
        // 结果对话框没关闭时，不做重置
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(MSG_REPLY_TIME);
            return;
        }
        speakTimer.play();
    }

    /**
     * 重置定时器
     */
    private void resetTimer() {
        // 关闭上次计时
        handler.removeMessages(MSG_REPLY_TIME);
        timerText.setText(String.format(countdownFormat, "" + countdown));
        handler.removeMessages(MSG_HAI_SHIJU);
        speakTimer.pause();
        countdownRunning = false;
    }

    /**
     * 停止播放计时器音乐
     */
    private void stopPlayerTimer() {
        if (readyTimer != null && readyTimer.isPlaying()) {
            readyTimer.pause();
        }
    }

    /*
     * 倒计时每秒刷新
     */
    private void tickCountdown() {
        // 结果对话框没关闭时，不做重置
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(MSG_REPLY_TIME);
            return;
        }
        if (destroyed) {
            return;
        }

        timerText.setText(String.format(waitFormat, "" + countdown));
        if (countdown > 0) {
            // 自减
            countdown--;
            sendDelayedInt(MSG_REPLY_TIME, 1000);
        } else {
            if (speakable) {
                ToastUtils.showShort(this, "您已经无言以对！");
            } else {
                ToastUtils.showShort(this, "对方已经无言以对！");
            }
            endRound();
            // 结束群
            endGameRoom(true);

        }
    }

    /*
     * 初始化视图
     */
    private void initViews() {
        waitFormat = getResources().getString(R.string.wait_seconds);
        countdownFormat = getResources().getString(R.string.countdown_sec);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_view, null, false);
        tokenText = (TextView) findViewById(R.id.chicken_token);

        recyclerView = findViewById(R.id.recycler_view);

        home_bg_img = (ImageView) findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        sendButton = (TextView) findViewById(R.id.im_chat_send);
        infoButton = (TextView) findViewById(R.id.headline_left_tv);
        inputEdit = (EditText) findViewById(R.id.message_content);
        bgImage = findViewById(R.id.im_chat_speak);
        bgImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        recyclerView.setLoadMoreEnable(false);

        initTokenView();
        initBottomViews();
        initTitleViews();
        initRecycler();
        messageList = (ListView) findViewById(R.id.message_list);

        resultPopup = new FhlRRChangeLpPopuView(this, gameGroup, gameTitleId);
        // 设置总倒计时
        timerText.setText(String.format(countdownFormat, "" + countdown));

        messageList.setVisibility(View.GONE);
        timerText.setText(String.format(waitFormat, "" + countdown));
    }

    /**
     * After the game has started, a quit only shows a toast. Before the start, the pending ready
     * countdown is also cancelled and set back to 3.
     */
    private void onMemberQuit(String nickname) {
        stopPlayerTimer();

        if (roomInfo.isStart()) {
            onSelfQuit(nickname);
        } else {
            onOpponentQuit(nickname);
        }
    }

    /**
     * Picks the lp by entry count. For example, with 3 lps and 4 entries the index is 4 % 3 = 1,
     * the second lp. The choice therefore advances by one whenever fhlList grows. An empty lpList
     * makes the modulo throw ArithmeticException.
     */
    private String currentLp() {
        int lpIndex = fhlList.size() % lpList.size();
        String lp = lpList.get(lpIndex);

        return lp;
    }

    /**
     * Builds the quit dialog, sized to 80% of the screen width and 40% of its height. Confirming
     * sends EXIT to the opponent, ends the room on the server with finish set to false, and closes
     * the screen.
     */
    private void initExitDialog() {
        View ruleView = inflater.inflate(R.layout.dialog_assess, null, false);
        View viewYi = ruleView.findViewById(R.id.dialog_assess_top_rl);
        viewYi.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        viewYi.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);

        TextView doneButton = (TextView) ruleView.findViewById(R.id.dialog_assess_zixun_tv1);

        exitDialog = DialogUtil.createDialog(this, "", -1, ruleView, null, null, null, null);

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChatTools.sendChatReadyMessage("EXIT", hxName);
                endGameRoom(false);
                finish();
            }
        });

    }

    /**
     * A click on the title behaves like the back key during play. After the round has ended it
     * closes the screen.
     */
    private void initTitleViews() {
        scoreText = (TextView) findViewById(R.id.game_score);
        timerText = (TextView) findViewById(R.id.timer);
        titleText = (TextView) findViewById(R.id.headline_text);

        titleText.setText(gameGroup.name);
        titleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isEnding) {
                    finish();
                } else {
                    if (exitDialog == null) {
                        initExitDialog();
                    } else if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        return;
                    }
                    if (surrenderDialog != null && surrenderDialog.isShowing()) {
                        surrenderDialog.dismiss();
                    }

                    if (!isFinishing()) {
                        exitDialog.show();
                    }
                }
            }
        });
        timerText.setOnClickListener(this);
    }

    /**
     * The token view starts with the fixed label and the lp picked for an empty history, which is
     * the first entry of lpList. The count and the static label are hidden.
     */
    private void initTokenView() {
        tokenView = inflater.inflate(R.layout.chicken_token_rr_layout, null, false);
        tokenTitleView = (TextView) tokenView.findViewById(R.id.token_tv);
        View laba = tokenView.findViewById(R.id.token_tv_static);
        tokenCountView = (TextView) tokenView.findViewById(R.id.token_count);
        tokenCountView.setVisibility(View.GONE);
        tokenTitleView.setText("令牌：" + currentLp());
        laba.setVisibility(View.GONE);
    }

    /**
     * speakTimer uses the default MusicPlayer constructor and readyTimer passes false. Both must
     * exist before onStop or onDestroy runs.
     */
    private void initTimers() {
        speakTimer = new MusicPlayer();
        speakTimer.load(FhlChangeLpRRActivity.this, R.raw.yin);

        readyTimer = new MusicPlayer(false);
        readyTimer.load(this, R.raw.yang);
    }

    /**
     * Binds memberList to the member adapter. loadGameMembers later refills the same list in place
     * and notifies it.
     */
    private void initRecycler() {

        memberAdapter = new MemberAdapter(this, memberList);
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

    /**
     * Same layout and sizing as the exit dialog, with the surrender text. Confirming sends EXIT
     * and ends the room unfinished, but keeps the screen open and shows the result through
     * endRound.
     */
    private void initSurrenderDialog() {
        View ruleView = inflater.inflate(R.layout.dialog_assess, null, false);
        View viewYi = ruleView.findViewById(R.id.dialog_assess_top_rl);
        viewYi.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        viewYi.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);

        TextView doneButton = (TextView) ruleView.findViewById(R.id.dialog_assess_zixun_tv1);

        TextView tip = (TextView) ruleView.findViewById(R.id.dialog_assess_zixun_tv);
        tip.setText(R.string.surrender_hint);

        surrenderDialog = DialogUtil.createDialog(this, "", -1, ruleView, null, null, null, null);

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                surrenderDialog.dismiss();
                ChatTools.sendChatReadyMessage("EXIT", hxName);
                endGameRoom(false);
                endRound();

            }
        });

    }

    /*
     * 初始化视图
     */
    private void initBottomViews() {
        View confirmButton = findViewById(R.id.zanwei_view);

        hintView = findViewById(R.id.wait_pk_view);
        startButton = (TextView) findViewById(R.id.faqi);

        startTimerText = (TextView) findViewById(R.id.start_timer);
        startTimerText.setVisibility(View.GONE);
        startButton.setOnClickListener(this);
        hintView.setOnClickListener(this);
        // 设置只有楼主才能点击重新开始
        if (roomInfo.userId != UserManager.getUserId()) {
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * *
     * 发送加入房间指令
     */
    private void joinRoomCmd() {
        Log.d(TAG, "joinRoom  mHxName---->" + hxName);
        EMMessage message = ChatTools.getChatCMDMessage("JOIN_IN_ROOM", hxName, "");

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 加载群成员信息
     */
    private void loadGameMembers() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomGameId", roomInfo.id);

        ApiClient.post("/fhl/game/getGameMembers", params, new ApiClient.ResponseCallback() {

            @Override
            public void onSuccess(String json) {
                Log.d(TAG, "json---->" + json);
                recyclerView.complete();
                Type type = new TypeToken<List<GameMembersVo>>() {
                }.getType();
                List<GameMembersVo> list = new Gson().fromJson(json, type);
                if (list != null) {
                    memberList.clear();
                    memberList.addAll(list);
                    memberAdapter.notifyDataSetChanged();
                    Log.d(TAG, "list.size---->" + list.size());
                    if (isAloneInRoom() && !isEnding) {
                        endGameRoom(true);
                        //结束这轮
                        endRound();
                        Toast.makeText(FhlChangeLpRRActivity.this, R.string.game_over_hint, Toast.LENGTH_SHORT)
                                .show();
                    }
                    refreshMainState();
                    if (memberList.size() > 1) {
                        refreshOpponent();
                        if (roomInfo.userId == UserManager.getUserId()) {
                            startButton.performClick();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                recyclerView.complete();
                Toast.makeText(FhlChangeLpRRActivity.this, msg, Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Counts members not marked isExit. Fewer than two means alone. Before the start it returns
     * false regardless of the count.
     */
    private boolean isAloneInRoom() {
        if (roomInfo.isStart()) {
            // 判断群里只剩下一个人
            int count = 0;
            for (int i = 0; i < memberList.size(); i++) {
                GameMembersVo member = memberList.get(i);
                if (!member.isExit) {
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
     * 发送输入的诗句
     */
    private void sendChatMessage() {
        try {
            if (speakable == false) {
                Toast.makeText(this, R.string.waiting_opponent, Toast.LENGTH_SHORT).show();
                return;
            }
            String value = inputEdit.getText().toString();
            if (value == null || value.trim().equals("")) {
                Toast.makeText(this, R.string.empty_msg_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            sendShiju(value, true);
            inputEdit.setText("");
        } catch (Exception e) {
        }
    }

    /**
     * Answers a join. Members are reloaded first. Only after the start does it send the history
     * (an empty string when there are no entries) and a countdown five seconds below the local
     * value. For example, 42 local seconds are sent as 37.
     */
    private void sendGameStart() {
        loadGameMembers();
        if (roomInfo.isStart()) {
            // 发送游戏开始指令
            String json = "";
            if (!fhlList.isEmpty()) {
                json = new Gson().toJson(fhlList);
            }
            EMMessage message = ChatTools.getChatCMDMessage("GAME_START", hxName, json);
            message.setAttribute("TIME_DJS", countdown - 5);
            message.setAttribute("TIME_START", startTime);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 投降点击
     */
    private void showSurrenderDialog() {
        if (surrenderDialog != null && !isFinishing()) {
            surrenderDialog.show();
        }
    }

    /**
     * Handler step for the opponent's GAME_OVER. The isEnding check keeps a second notice from
     * repeating the end.
     */
    private void onOpponentOverflow() {
        if (isEnding) {
            return;
        }
        ToastUtils.showShort(this, "对方不合格数量太多,游戏结束！");
        resetTimer();
        endRound();
        // 结束群
        endGameRoom(true);
    }

    /***
     * 开始按钮被按下
     */
    private void onStartPressed() {
        if (roomInfo.isStart()) {
            if (hintView.getVisibility() != View.GONE) {
                hintView.setVisibility(View.GONE);
                startRound(false);
            }
        } else {
            roomInfo.start();
            startButton.setVisibility(View.GONE);
            startTimerText.setVisibility(View.VISIBLE);
            startReadyTimer();
            tickRoundCount();
        }

    }

    /***
     * 发送游戏开始指令
     */
    private void sendStartGameCmd() {
        EMMessage message = ChatTools.getChatCMDMessage("GAME_START", hxName, "");
        message.setAttribute("TIME_DJS", countdown);
        message.setAttribute("TIME_START", startTime);
        message.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new UpdateTokenTitleTask());
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onError(int arg0, String arg1) {
                // On a send error a network hint is shown and the start can be pressed again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startRequested = false;
                        ToastUtils.showShortResource(FhlChangeLpRRActivity.this, R.string.tts_netWork_hint);
                    }
                });
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * For example, a rightCount of 3 with a task hegeCount of 10 shows 3/10. Without a task only
     * the count is shown.
     */
    private void updateScoreText() {
        if (hasGameTitle && gameTask != null) {
            scoreText.setText("合格:" + rightCount + "/" + gameTask.hegeCount);
        } else {
            scoreText.setText("合格:" + rightCount);
        }
    }

    /**
     * The title shows a fixed label and the token text shows the current lp. Call it after fhlList
     * changes so the displayed lp follows the entry count.
     */
    private void updateTokenTitle() {
        titleText.setText("令牌：");
        tokenText.setText(currentLp());
    }

    /**
     * Only runs while no opponent name is known or the game has not started. The first member who
     * is not this user becomes the opponent. If an opponent is already known, only the member with
     * the same id replaces it, so fresher nickname and avatar data is picked up.
     */
    private void refreshOpponent() {
        if (hxName == null || !roomInfo.isStart()) {
            for (int i = 0; i < memberList.size(); i++) {
                GameMembersVo member = memberList.get(i);
                if (member.userId != UserManager.getUserId()) {
                    if (opponent != null) {
                        if (opponent.userId == member.userId) {
                            opponent = member;
                        }
                    } else {
                        opponent = member;
                        hxName = HxTools.id2huanxinName(member.userId);
                    }
                }
            }

            Log.d(TAG, "mHxName---->" + hxName);
        }
    }

    /**
     * Builds an empty score record for one side, with all counters at 0. isLeizhu reflects this
     * user's ownership and is the same for both records. With isMe false, opponent must be
     * non-null.
     */
    public RenrenPkResult buildResult(boolean isMe) {
        RenrenPkResult daiWin = new RenrenPkResult();
        daiWin.huihe = 0;
        daiWin.hege = 0;
        daiWin.chongfu = 0;
        daiWin.qita = 0;
        daiWin.lp = roomInfo.startShiju;
        daiWin.isMe = isMe;
        if (roomInfo.userId == UserManager.getUserId()) {
            daiWin.isLeizhu = true;
        } else {
            daiWin.isLeizhu = false;
        }

        if (isMe) {
            daiWin.tx = UserManager.getAvatarUrl();
            daiWin.nickname = UserManager.getNickName();
            daiWin.userId = UserManager.getUserId();
        } else {
            daiWin.tx = opponent.avatar;
            daiWin.nickname = opponent.nickname;
            daiWin.userId = opponent.userId;
        }
        return daiWin;
    }

    /**
     * Guards the start request. It is set on the first press and cleared on a failed request or a
     * failed send.
     */
    private boolean startRequested = false;
    /**
     * Checked by startCountdown so a countdown is not armed twice, and cleared by resetTimer.
     */
    private boolean countdownRunning = false;

    /**
     * Does nothing while the result popup is showing, so a second end signal does not rebuild it.
     * Otherwise it stops ticking and the turn sound, marks the round as ending, and shows the
     * results.
     */
    private void endRound() {
        // 结果对话框没关闭时，不做重置
        if (resultPopup != null && resultPopup.isShowing()) {
            return;
        }
        handler.removeMessages(MSG_REPLY_TIME);
        isEnding = true;
        speakTimer.pause();
        showResultPopup();
    }

    /**
     * 所有人准备好后开始回合
     */
    private void startRound(boolean slow) {
        if (roomInfo.userId == UserManager.getUserId()) {
            speakable = true;
        } else {
            speakable = false;
        }
        stopPlayerTimer();
        roomInfo.state = 1;
        // 收到的记录比本地多时，以收到的为准
        if (pendingList.size() > fhlList.size()) {
            fhlList.clear();
            fhlList.addAll(pendingList);
            fhlAdapter.notifyDataSetChanged();
            pendingList.clear();
        }
        hintView.setVisibility(View.GONE);
        infoButton.setVisibility(View.VISIBLE);
        messageList.setVisibility(View.VISIBLE);
        LogUtil.log(TAG, "onAllReady startJishi");
        startCountdown(slow);
    }

    /**
     * Runs on the UI thread after this user's entry is delivered. It restarts the displayed
     * countdown at full length and sends START_JS so the opponent's side proceeds. The constructor
     * argument is not stored.
     */
    class StartJsTask implements Runnable {

        StartJsTask(FhlInfo info) {
        }

        public void run() {
            try {
                startCountdown(true);
                EMMessage message = ChatTools.getChatCMDMessage("START_JS", hxName, "");
                EMClient.getInstance().chatManager().sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 开始游戏的倒计时
     */
    private void tickRoundCount() {
        startTimerText.setText("" + readyCountdown);
        if (readyCountdown > 0) {
            //开始倒计时
            readyCountdown--;
            if (readyCountdown == 2) {
                handler.sendEmptyMessageDelayed(MSG_READY_COUNTDOWN, 3000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_READY_COUNTDOWN, 1000);
            }
        } else {
            //开始回合
            startRound(true);
        }
    }

    /**
     * 刷新mainstate
     */
    private void refreshMainState() {
        for (int i = 0; i < memberList.size(); i++) {
            GameMembersVo member = memberList.get(i);
            if (member.isMain) {
                if (member.userId != roomInfo.userId) {
                    // 更新房主的信息
                    roomInfo.userId = member.userId;
                    roomInfo.avatar = member.avatar;
                    roomInfo.nickname = member.nickname;
                }
                // 设置只有楼主才能点击重新开始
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

    /**
     * Runs onStartPressed on the UI thread once the start command is delivered.
     */
    public class UpdateTokenTitleTask implements Runnable {
        public void run() {
            onStartPressed();
        }
    }


    /**
     * Count of this user's entries that passed as isHege. It is shown in the score, passed to the
     * result popup and reported in endGameRoom.
     */
    private int rightCount = 0;

    /**
     * Builds the lookup input for FhlTools.getFhl. mLp is read before the new entry is appended,
     * so it is the lp this entry answers. sendShiju passes isShiju as true for found verses and
     * false for unknown lines.
     */
    private FhlTools.FhlParam buildFhlParam(Fhl fhl, boolean sayByMe, List<String> shijuList,
                                            boolean isFull) {
        FhlTools.FhlParam param = new FhlTools.FhlParam();
        param.fhl = fhl;
        param.fhlList = fhlList;
        param.isShiju = sayByMe;
        param.userId = UserManager.getUserId();
        param.nickName = UserManager.getNickName();
        param.txImg = UserManager.getAvatarUrl();
        param.mLp = currentLp();
        param.shiju = shijuList;
        param.isWhole = isFull;

        return param;
    }

    /**
     * Delivery result of this user's entry. On success the turn passes to the opponent and
     * StartJsTask runs. On error the turn comes back and the list is refreshed with a retry hint,
     * while the entry stays in fhlList.
     */
    class FhlSendCallback implements EMCallBack {

        FhlInfo info;

        FhlSendCallback(FhlInfo info) {
            this.info = info;
        }

        @Override
        public void onSuccess() {
            speakable = false;
            runOnUiThread(new StartJsTask(info));

        }

        @Override
        public void onProgress(int arg0, String arg1) {

        }

        @Override
        public void onError(int arg0, String arg1) {
            // 消息发送失败
            speakable = true;
            runOnUiThread(new NotifyAdapterTask(info));
            LogUtil.log(TAG, "onError s-->" + arg1 + "  i--->" + arg0);
        }
    }

    class NotifyAdapterTask implements Runnable {
        NotifyAdapterTask(FhlInfo info) {
        }

        @Override
        public void run() {
            try {
                fhlAdapter.notifyDataSetChanged();
                ToastUtils.showShortResource(FhlChangeLpRRActivity.this, R.string.send_msg_fail_try_again);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 解析句子答案
     *
     * @param info
     */
    private void appendOpponentShiju(FhlInfo info) {
        if (!roomInfo.isStart()) {
            return;
        }
        speakable = true;
        fhlList.add(info);
        fhlAdapter.notifyDataSetChanged();
        messageList.setSelection(fhlAdapter.getCount() - 1);
        LogUtil.log(TAG, "onReceiveShiju startJishi");
        //开始每个人计时
        startCountdown(true);

    }

    /**
     * Reached for a quit after the start. It only shows a toast; ending the round for too few
     * members is decided in onMemberExit.
     */
    private void onSelfQuit(String nickname) {
        if (nickname != null) {
            Toast.makeText(this, nickname + "退出战斗！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reached for a quit before the start. It cancels the pending ready tick and sets the ready
     * countdown back to 3.
     */
    private void onOpponentQuit(String nickname) {
        // 不再刷新
        handler.removeMessages(MSG_READY_COUNTDOWN);
        readyCountdown = 3;

        if (nickname != null) {
            Toast.makeText(this, nickname + "退出战斗！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Blank input and input after the round has ended are ignored. The lookup result decides the
     * entry: a found verse counts toward cuohe or rightCount, while an unknown line is wrapped by
     * getWeizhiFhl. The entry is appended, shown and sent to the opponent as JSON. Any exception
     * gives the turn back and restarts ticking.
     */
    private void sendShiju(String value, boolean isMeSay) {
        if (value == null || value.trim().equals("")) {
            return;
        }
        if (isEnding) {
            return;
        }
        queryFhl(value, new FhlLookupCallback() {
            @Override
            public void onResult(Fhl fhl, String word, boolean isFull) {
                try {
                    FhlInfo info = null;
                    // A positive netId marks a verse found by the lookup. Anything else is treated
                    // as an unknown line.
                    if (fhl != null && fhl.netId > 0) {
                        List<String> shijuList = StringTools.getFhlShiju3(fhl, word);
                        info = FhlTools.getFhl(buildFhlParam(fhl, true, shijuList, isFull));
                        if (info != null && info.shiju != null) {

                            if (info.shiju.size() < 2) {
                                ToastUtils.showShortResource(FhlChangeLpRRActivity.this, R.string.qianju_error);
                            }
                        }
                        if (FhlTools.isNotHege(info)) {
                            cuohe++;
                        }
                        // 统计所有合格句子数量
                        if (info.isHege) {
                            rightCount++;
                            updateScoreText();
                        }
                    } else {
                        List<String> shijuList = new ArrayList<>();
                        shijuList.add(value);
                        fhl = FhlTools.getWeizhiFhl(value);
                        info = FhlTools.getFhl(buildFhlParam(fhl, false, shijuList, false));
                    }

                    fhlList.add(info);
                    fhlAdapter.notifyDataSetChanged();
                    messageList.setSelection(fhlAdapter.getCount() - 1);
                    updateTokenTitle();

                    String json = new Gson().toJson(info);
                    // A null opponent name is resolved from the member list just before sending.
                    if (hxName == null) {
                        refreshOpponent();
                    }
                    ChatTools.sendFhlShiju(hxName, json, new FhlSendCallback(info));
                    // 10次不合格，游戏结束
                    if (cuohe >= 10) {
                        ToastUtils.showShort(FhlChangeLpRRActivity.this, "不合格数量太多,游戏结束！");
                        endRound();
                        endGameRoom(true);
                        ChatTools.sendChatReadyMessage("GAME_OVER", hxName);
                    }
                } catch (Exception e) {
                    speakable = true;
                    scheduleTimeout();
                    LogUtil.log(TAG, "onCompelete", e);
                }
            }
        });

    }

    /**
     * 立即开始倒计时刷新
     */
    private void scheduleTimeout() {
        sendDelayedInt(MSG_REPLY_TIME, 0);
    }

    /**
     * 开始发言倒计时
     */
    private void startCountdown(boolean slow) {

        updateTokenTitle();
        if (countdownRunning) {
            return;
        }

        LogUtil.log(TAG, "startJishi");
        // 开始玩家发言默认间隔
        resetTimer();
        countdownRunning = true;
        int gameSpeaker = 5000;
        if (slow) {
            countdown = roomInfo.waitTime * defaultWaitSeconds;
            gameSpeaker = 0;
        }
        sendDelayedInt(MSG_REPLY_TIME, gameSpeaker);
        if (speakable) {
            sendDelayedInt(MSG_HAI_SHIJU, gameSpeaker + countdown * 1000 - 10000);
        }

        countdownRunning = false;
    }

    /***
     * 延时发送回复
     *
     * @param what  消息类型
     * @param delay 延时毫秒
     */
    private void sendDelayed(int what, long delay) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendEmptyMessageDelayed(what, delay);
    }

    /***
     * 延时发送回复
     *
     * @param what  消息类型
     * @param delay 延时毫秒
     */
    private void sendDelayedInt(int what, int delay) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * finish is true when the game ended normally (timeout, too many failures, too few members).
     * It is false on quit or surrender. rightCount is reported with it.
     */
    private void endGameRoom(boolean finish) {
        RoomTools.endGame(roomInfo.id, finish, false, gameTitleId, rightCount);
    }

    /**
     * Parses one FhlInfo and queues it under the given code. A malformed payload is printed and
     * dropped.
     */
    private void handleRemoteMsg(String msg, int what) {
        try {
            Type type = new TypeToken<FhlInfo>() {
            }.getType();
            FhlInfo info = new Gson().fromJson(msg, type);
            Message msgResult = Message.obtain();
            msgResult.what = what;
            msgResult.obj = info;
            handler.sendMessage(msgResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handler step for MSG_ONE_SHIJU. It appends and scrolls to the end without changing whose
     * turn it is.
     */
    private void addFhlInfo(FhlInfo info) {
        fhlList.add(info);
        fhlAdapter.notifyDataSetChanged();
        messageList.setSelection(fhlAdapter.getCount() - 1);
    }

    /**
     * Marks the matching member as exited and reports the quit, while counting members still
     * active in the same pass. After the start, fewer than two active members ends the round. The
     * server list is reloaded afterwards and replaces the local flags.
     */
    private void onMemberExit(long userId) {
        int count = 0;
        for (int i = 0; i < memberList.size(); i++) {
            GameMembersVo member = memberList.get(i);
            if (member.userId == userId) {
                member.isExit = true;
                onMemberQuit(member.nickname);
            }
            if (!member.isExit) {
                count++;
            }
        }
        if (roomInfo.isStart() && count < 2) {
            endGameRoom(true);
            endRound();
            Toast.makeText(this, R.string.game_over_hint, Toast.LENGTH_SHORT).show();
        }
        loadGameMembers();
    }

}
