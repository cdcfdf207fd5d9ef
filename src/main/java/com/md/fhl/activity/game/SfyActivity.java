/*
 * Runs one multiplayer room of a verse-answering game over chat-room command messages: players
 * join the room, the room owner starts the match, and each turn's verse is checked, shown locally
 * and broadcast to the other members. Incoming commands arrive on the chat SDK's listener thread
 * and are turned into numbered messages on MessageHandler, so every state change (round countdown,
 * turn clock, joins, exits, game over) runs on the UI thread. remainingTime is the shared turn
 * clock: it is seeded from the room's wait time, overwritten by a received GAME_START or verse,
 * and decremented once a second by tickCountdown until the game ends. The start path is
 * requestStartGame, then sendStartCommand, then startGameTimer, then tickRounds, then onAllReady,
 * then startCountdown.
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
import com.md.fhl.adapter.game.SfyPkAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.game.MsgSfy;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.SfyInfo;
import com.md.fhl.bean.game.SfyShouju;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.tools.ChatTools;
import com.md.fhl.tools.RoomTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;
import com.md.fhl.views.popu.RoomPkResultPopuView;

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

public class SfyActivity extends BaseFhlActivity implements View.OnClickListener {

    public static String TAG = "SfyActivity";
    /**
     * Seconds left in the pre-game round countdown shown in roundCountView; tickRounds counts it
     * down and onPlayerQuit puts it back to 3.
     */
    public int remainingRounds = 3;
    /**
     * Multiplied by roomInfo.waitTime to get the turn length in seconds, e.g. a wait time of 3
     * gives 180.
     */
    public int secondsPerUnit = 60;//对诗游戏时间单位变量
    public TextView startGameTextView, roundCountView;
    public SwipeRecyclerView swipeRecyclerView;
    /**
     * Pull-to-refresh only reloads the member list; load-more is switched off in initViews, so
     * onLoadMore stays empty.
     */
    public SwipeRecyclerView.OnLoadListener refreshListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh---------");
            loadGameMembers();
        }

        @Override
        public void onLoadMore() {

        }
    };
    public EditText inputEditText;
    public ListView msgListView;
    public SfyShouju sfyShouju;
    public AlertDialog exitDialog = null;
    /**
     * Verse history taken from a received GAME_START; onAllReady copies it into displayList only
     * when it is longer, then clears it.
     */
    public List<SfyInfo> receivedList = new ArrayList<>();
    public String countdownFormat;
    /**
     * Verses shown by pkAdapter in arrival order; also serialized into GAME_START for newcomers
     * and passed to the result popup.
     */
    public List<SfyInfo> displayList = new ArrayList<>();
    public RoomInfo roomInfo;
    public SfyPkAdapter pkAdapter = null;
    /**
     * Seconds left in the current turn; starts at one time unit here and is replaced in
     * getIntentParams before any view shows it.
     */
    public int remainingTime = secondsPerUnit;
    /**
     * Set by endGame; afterwards sendShijuMessage refuses input and Back or the exit text close
     * the screen without the confirmation dialog.
     */
    public boolean gameEnded = false;
    public ImageView closeImageView;
    public RelativeLayout rootLayout;
    public ImageView voiceImageView;
    public TextView sendTextView;
    public SpeakerManager speakerManager;
    public MusicPlayer matchTimer = null;
    public MusicPlayer soundPlayer = null;
    public RoomPkResultPopuView resultPopup = null;//小结
    /**
     * Set first in onDestroy so MessageHandler, tickCountdown and showResultPopup stop acting on a
     * torn-down screen.
     */
    public boolean destroyed = false;
    public TextView exitTextView;
    public AlertDialog quitDialog = null;//退出
    public TextView firstNameView, secondNameView, countdownView;
    public TextView rulesTextView;
    public TextView hiddenTextView;
    public View startButtonView;
    public LayoutInflater inflater;
    public List<GameMembersVo> memberList = new ArrayList<>();
    public MemberAdapter recyclerAdapter;
    /**
     * Start of the match in epoch milliseconds; 0 means not known yet, so a received GAME_START
     * may fill it, and showResultPopup measures the match length from it.
     */
    public long startTime = 0;
    public String waitTimeFormat;//等待时间
    /**
     * The speech result is handed to FhlTools with the input box; if that throws, ticking is
     * restarted when no tick is pending.
     */
    public SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onCompelete(String str) {
            try {
                FhlTools.onSpeakEnd(str, inputEditText);
            } catch (Exception e) {
                startCountdownNow();
                LogUtil.e(TAG, "onCompelete", e);
            }
        }

        @Override
        public void onError(String str) {
            LogUtil.d(TAG, "onError str-->" + str);
        }
    };
    /**
     * All delayed work (ticks, round countdown, handling of received commands) goes through this
     * handler, and onDestroy clears its queue.
     */
    public MessageHandler handler = new MessageHandler(this);

    public View headerView, footerView;

    /**
     * With softInputMode 0, Back only hides the keyboard. Otherwise, before the game ends, Back
     * never leaves directly but toggles the exit confirmation, closing the surrender dialog first
     * so only one is shown. After the game ends the default Back behaviour applies, and any
     * exception falls through to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (getWindow().getAttributes().softInputMode == 0) {
                    hideSoftInput();
                    return true;
                } else {
                    if (gameEnded) {
                        return super.dispatchKeyEvent(event);
                    }
                    if (exitDialog.isShowing()) {
                        exitDialog.dismiss();// 隐藏对话框
                    } else {
                        if (quitDialog != null && quitDialog.isShowing()) {
                            quitDialog.dismiss();// 隐藏对话框
                        }
                        if (!isFinishing()) {
                            exitDialog.show();
                        }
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
     * Any touch down silences the start sound that startSoundTimer plays during the round
     * countdown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopSoundTimer();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Expects a RoomInfo extra named roomInfo whose startShiju has the form first#second#netId,
     * e.g. "A#B#12" gives first "A", second "B", netId 12; fewer parts or a non-numeric id throw
     * and are only printed. A waitTime of 2 gives remainingTime 2 * 60 = 120 seconds.
     */
    public final void getIntentParams() {
        try {
            roomInfo = getIntent().getParcelableExtra("roomInfo");
            remainingTime = roomInfo.waitTime * secondsPerUnit;//将统一创建游戏时的等待时间用于本地计时变量
            String[] shiju = roomInfo.startShiju.split("#");
            sfyShouju = new SfyShouju();
            sfyShouju.first = shiju[0];
            sfyShouju.second = shiju[1];
            sfyShouju.netId = Integer.parseInt(shiju[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header and footer are added before setAdapter; initViews runs earlier in onCreate and has
     * inflated both.
     */
    public final void initAdapter() {
        msgListView.addHeaderView(headerView);
        msgListView.addFooterView(footerView);
        pkAdapter = new SfyPkAdapter(this, displayList, false);
        msgListView.setAdapter(pkAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_sfy1_surrender_text:// 退出
                showQuitDialog();
                break;
            case R.id.item_sfy1_send_text:// 发送
                sendTextMessage();
                break;
            case R.id.item_sfy1_voice_img:
                startSpeaking();
                break;
            case R.id.item_sfy1_start_text://开始游戏
                requestStartGame();
                break;
            case R.id.item_sfy1_start:
                stopSoundTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the intent is read first because initViews and both dialogs read roomInfo,
     * initViews sets the inflater the dialogs use, and the message listener is registered before
     * enableStartButton joins the room, so the replies to this client's JOIN_IN_ROOM reach it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfy);
        getIntentParams();
        initViews();
        initExitDialog();
        initSurrenderDialog();
        initAdapter();
        initSpeaker();
        initTimers();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        loadGameMembers();
        enableStartButton();
    }

    /**
     * matchTimer plays about ten seconds before a turn runs out (message 5) and is paused when the
     * clock is frozen or the game ends; soundPlayer is the start sound, created with false passed
     * to MusicPlayer.
     */
    public final void initTimers() {
        matchTimer = new MusicPlayer();
        matchTimer.load(this, R.raw.jishi);
        soundPlayer = new MusicPlayer(false);
        soundPlayer.load(this, R.raw.ming);
    }

    /**
     * destroyed is set before anything is released, so a message already queued is dropped; the
     * listener is removed so the SDK thread stops posting, and both players are released last.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        speakerManager.onDestroy();
        handler.removeCallbacksAndMessages(null);
        LogUtil.d(TAG, "onDestroy");
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        if (matchTimer != null) {
            matchTimer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the ticking sound is paused; the countdown messages keep running while the screen is
     * stopped.
     */
    @Override
    public void onStop() {
        matchTimer.pause();
        super.onStop();
    }
    /**
     * Status callback for the owner's GAME_START command: on success the match starts locally
     * through GameStartTask, and on failure startRequested is cleared so the owner can press start
     * again. Both run on the UI thread because the SDK calls back on its own thread.
     */
    public EMCallBack sendCallback = new EMCallBack() {

        @Override
        public void onSuccess() {

            SfyActivity.this.runOnUiThread(new GameStartTask());

        }

        @Override
        public void onProgress(int progress, String status) {

        }

        @Override
        public void onError(int code, String error) {
            SfyActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startRequested = false;
                    ToastUtils.showShortResource(SfyActivity.this, R.string.sendFail);
                }
            });
        }
    };
    public boolean countingDown = false;
    /**
     * Only command messages are handled; each action is turned into a handler message so the work
     * runs on the UI thread. Because the try wraps the whole loop, a failure on one message skips
     * the rest of that batch.
     */
    public EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            try {

                LogUtil.d(TAG, "msg--11111111->");

                if (messages == null) {
                    return;
                }
                for (EMMessage msg : messages) {
                    EMCmdMessageBody body = (EMCmdMessageBody) msg.getBody();
                    String action = body.action();//获取自定义action
                    LogUtil.d(TAG, "action------>" + action);
                    boolean eq = action.equals("STOP_JS");

                    if (eq) {
                        // STOP_JS freezes the turn clock through refreshCountdownLabel.
                        sendDelayedMessage(8, 0L);
                        continue;
                    }

                    String ACTION_JOIN_IN_ROOM = "JOIN_IN_ROOM";
                    if (action.equals(ACTION_JOIN_IN_ROOM)) {

                        LogUtil.d(TAG, "msg--有人进入房间->");

                        // A newcomer is answered one second later by broadcastGameStart, which
                        // sends the verse list only once the match has started.
                        sendDelayedMessage(20, 1000L);
                        continue;
                    }


                    if (action.equals("GAME_START")) {
                        try {
                            // The json attribute holds the sender's verse list; an empty string or
                            // list keeps the current receivedList. TIME_DJS replaces the local
                            // turn clock, and TIME_START is taken only when no start time is known
                            // here, so the owner keeps the time it recorded when pressing start.
                            String str = msg.getStringAttribute("json", null);
                            if (str != null && !str.equals("")) {
                                Type type = new TypeToken<List<SfyInfo>>() {
                                }.getType();
                                List<SfyInfo> list = new Gson().fromJson(str, type);
                                if (list != null && list.size() > 0) {
                                    receivedList = list;
                                }
                            }
                            remainingTime = msg.getIntAttribute("TIME_DJS");

                            if (startTime==0) {
                                startTime = msg.getLongAttribute("TIME_START");
                            }

                            Log.d(TAG, "GAME_START  mTime---->" + remainingTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Posted in finally so the match starts locally even when an attribute
                            // is missing and parsing failed.
                            sendDelayedMessage(15, 0L);
                        }
                        continue;
                    }

                    // START_JS goes through startGameTimer, which on a started room only completes
                    // the switch to the game view once.
                    if (action.equals("START_JS")) {
                        sendDelayedMessage(9, 0L);
                        continue;
                    }

                    if (action.equals("EXIT")) {//对方退出
                        try {
                            // If reading userId throws, no exit message is posted.
                            Long value = msg.getLongAttribute("userId");
                            Message m = Message.obtain();
                            m.what = 19;
                            m.obj = value;
                            handler.sendMessage(m);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.d(TAG, "对方逃跑");
                        continue;
                    }

                    if (action.equals("IS_ON_READY")) {//准备

                        continue;
                    }
                    if (action.equals("GAME_OVER")) {

                        // GAME_OVER ends the game locally unless it has already ended.
                        sendDelayedMessage(21, 0L);
                        continue;
                    }
                    // Each verse arrives as MsgSfy JSON in the dui_shi attribute and is parsed
                    // before being posted with code 7; a null or empty value is ignored.
                    if (action.equals("dui_shi")) {//对诗
                        String value = msg.getStringAttribute("dui_shi", null);

                        long time = msg.getMsgTime();

                        LogUtil.d(TAG, "duishi TIME----->" + time);

                        if (value != null && !value.equals("")) {
                            LogUtil.d(TAG, "value--->" + value);
                            sendParsedMessage(value, 7);
                        }

                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

            LogUtil.d(TAG, "msg--->");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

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
     * Runs on the UI thread after the start command was sent.
     */
    public class GameStartTask implements Runnable {

        @Override
        public void run() {
            startGameTimer();// 开始游戏
        }
    }

    /**
     * Pauses rather than releases the start sound, so startSoundTimer can play it again.
     */
    public final void stopSoundTimer() {
        if (soundPlayer != null && soundPlayer.isPlaying()) {
            soundPlayer.pause();
        }
    }

    /**
     * Reads the two display formats, inflates the footer, binds the input row, then calls the init
     * helpers; initHeaderView relies on inflater being set here first. roomInfo must already be
     * set, since the header and the result popup read it. The message list stays hidden until
     * onAllReady shows it.
     */
    public final void initViews() {
        countdownFormat = getResources().getString(R.string.djs__format);
        waitTimeFormat = getResources().getString(R.string.etWaitTime);//等待时间


        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.shijumessagedesc, null, false);

        swipeRecyclerView =  findViewById(R.id.refreshRecyclerView);


        home_bg_img = findViewById(R.id.bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        rootLayout = findViewById(R.id.sfy_root);
        sendTextView = findViewById(R.id.item_sfy1_send_text);
        rulesTextView = findViewById(R.id.item_sfy1_surrender_text);
        inputEditText = findViewById(R.id.item_sfy1_content_edt);
        voiceImageView = findViewById(R.id.item_sfy1_voice_img);
        voiceImageView.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        rulesTextView.setOnClickListener(this);
       swipeRecyclerView.setLoadMoreEnable(false);

        initHeaderView();
        initStartViews();
        initCountdownViews();
        initRecyclerView();

        msgListView = findViewById(R.id.item_sfy1_listview);
        resultPopup = new RoomPkResultPopuView(this, roomInfo.gameId);
        countdownView.setText(String.format(waitTimeFormat, remainingTime + ""));//倒计时
        msgListView.setVisibility(View.GONE);
        countdownView.setText(String.format(countdownFormat, remainingTime + ""));
    }

    /**
     * Joins asynchronously; only on success is JOIN_IN_ROOM broadcast, and a failure is only
     * logged.
     */
    public final void joinChatRoom3(String roomId) {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(EMChatRoom value) {
                // 加入聊天室成功
                SfyActivity.this.runOnUiThread(new JoinRoomTask());
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 加入聊天室失败
                Log.d(TAG, "error-->" + error + "  errorMsg-->" + errorMsg);
            }
        });
    }

    /**
     * Before the match starts, an exit also resets the round countdown through onPlayerQuit; after
     * it starts only a toast is shown.
     */
    public final void onPlayerExit(String name) {
        stopSoundTimer();

        if (roomInfo.isStart()) {
            showPlayerQuitToast(name);
        } else {
            onPlayerQuit(name);
        }
    }

    /**
     * The exit text either closes a finished game or toggles the exit confirmation, creating the
     * dialog if it does not exist yet and hiding the surrender dialog first.
     */
    public final void initCountdownViews() {
        closeImageView = findViewById(R.id.item_sfy1_close_img);
        countdownView = findViewById(R.id.item_sfy1_countdown_text);
        hiddenTextView = findViewById(R.id.item_sfy1_hidden_txt);
        hiddenTextView.setVisibility(View.GONE);

        exitTextView = findViewById(R.id.item_sfy1_exit);

        closeImageView.setOnClickListener(this);

   exitTextView.setText(R.string.quit);

        exitTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gameEnded) {
                    finish();
                } else {
                    if (exitDialog == null) {
                        initExitDialog();
                    } else if (exitDialog.isShowing()) {
                        exitDialog.dismiss();// 隐藏对话框
                        return;
                    }
                    if (quitDialog != null && quitDialog.isShowing()) {
                        quitDialog.dismiss();// 隐藏对话框
                    }
                    if (!isFinishing()) {
                        exitDialog.show();
                    }
                }
            }
        });

        countdownView.setOnClickListener(this);
    }

    /**
     * Shows the two starting lines from roomInfo.startShiju split on '#', the same source
     * getIntentParams parses.
     */
    public final void initHeaderView() {
        headerView = inflater.inflate(R.layout.shijuheader, null, false);
        firstNameView = headerView.findViewById(R.id.item_sfy_first_name);
   secondNameView = headerView.findViewById(R.id.item_sfy_second_name);
        String[] shiju = roomInfo.startShiju.split("#");

        firstNameView.setText(shiju[0]);
        secondNameView.setText(shiju[1]);
    }
	
    public final void initRecyclerView() {
        recyclerAdapter = new MemberAdapter(this, memberList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipeRecyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        swipeRecyclerView.setAdapter(recyclerAdapter);
        swipeRecyclerView.setOnLoadListener(refreshListener);
    }
	

    public final void initSpeaker() {
        speakerManager = new SpeakerManager();
        speakerManager.init(this);
        speakerManager.setSpeakCallBack(speakCallback);
    }

    /**
     * Sized to 80% of the screen width and 40% of its height. Confirming broadcasts EXIT, reports
     * the result as false to the server and shows the result summary instead of closing the
     * screen.
     */
    public final void initSurrenderDialog() {
        View v = inflater.inflate(R.layout.common_dialog, null, false);
        View content = v.findViewById(R.id.common_dialog_content);
        content.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        content.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        TextView yesButton = v.findViewById(R.id.common_dialog_yes);
        TextView tipsText = v.findViewById(R.id.common_dialog_tips_txt);
        tipsText.setText(R.string.surrender_tips);
        quitDialog = DialogUtil.create(this, "", -1, v, null, null, null, null);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
                ChatTools.sendReadyMessage("EXIT", roomInfo.roomId);
                leaveAndEndGame(false);
                endGame();
            }
        });
    }

    /**
     * Leaves the chat room and reports the result for the room game id; the time-out,
     * opponent-gone and GAME_OVER paths pass true, exit and surrender pass false.
     */
    public final void leaveAndEndGame(boolean result) {
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomInfo.roomId);
        RoomTools.endGame(roomInfo.id, result);
    }

    /**
     * The start text is visible only to the room owner; updateMainMember can change this when the
     * owner changes.
     */
    public final void initStartViews() {
        findViewById(R.id.item_sfy1_timetext);
        View startButton = findViewById(R.id.item_sfy1_start);
        startButtonView = startButton;
        startGameTextView = findViewById(R.id.item_sfy1_start_text);
        roundCountView = findViewById(R.id.item_sfy1_counttext);//局数
        roundCountView.setVisibility(View.GONE);
        startGameTextView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        if (roomInfo.userId != UserManager.getUserId()) {
            startGameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether this user is still in the chat room and joins again when the room
     * cannot be fetched, has no members, lacks the current user, or the check throws; otherwise
     * the member names are only logged.
     */
    public final void checkRoomMembers() {

        try {
            EMChatRoom chatRoom = EMClient.getInstance()
                    .chatroomManager().fetchChatRoomFromServer(roomInfo.roomId);

            if (chatRoom == null) {
                joinChatRoom3(roomInfo.roomId);
                return;
            }

            List<String> members = chatRoom.getMemberList();

            if (members == null || members.size() == 0
                    || !members.contains(EMClient.getInstance().getCurrentUser())) {
                joinChatRoom3(roomInfo.roomId);
                return;
            }

            for (int i = 0; i < members.size(); i++) {
                String userName = members.get(i);
                LogUtil.d(TAG, "name-->" + userName);
            }
        } catch (Exception e) {
            joinChatRoom3(roomInfo.roomId);
        }
    }

    /**
     * Marks one outgoing verse as not sent, refreshes the list, shows a toast and re-checks room
     * membership.
     */
    public class SendFailTask implements Runnable {

        public SfyInfo sfyInfo;

        public SendFailTask(SfyInfo sfyInfo) {

            this.sfyInfo = sfyInfo;
        }

        @Override
        public void run() {

            try {
                sfyInfo.sendSuccess = false;
                pkAdapter.notifyDataSetChanged();
                ToastUtils.showShortResource(SfyActivity.this,
                        R.string.sendFail);
                checkRoomMembers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after a verse was delivered: when its is flag is set, restarts the local turn clock at
     * full length and tells the others with START_JS.
     */
    public class StartJsTask implements Runnable {

        public SfyInfo sfyInfo;

        public StartJsTask(SfyInfo sfyInfo) {

            this.sfyInfo = sfyInfo;
        }

        @Override
        public void run() {

            try {
                if (sfyInfo != null && sfyInfo.is)

                {
                    startCountdown(true);
                    ChatTools.sendCMDMessage("START_JS", roomInfo.roomId,
                            EMMessage.ChatType.ChatRoom);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Status callback for one outgoing verse, holding that entry so success and failure act on it.
     */
    public class SendCallback implements EMCallBack {

        public SfyInfo sfyInfo;

        public SendCallback(SfyInfo sfyInfo) {
            this.sfyInfo = sfyInfo;
        }

        @Override
        public void onSuccess() {

            SfyActivity.this.runOnUiThread(new StartJsTask(sfyInfo));
        }

        @Override
        public void onProgress(int progress, String status) {

        }

        @Override
        public void onError(int code, String error) {
            SfyActivity.this.runOnUiThread(new SendFailTask(sfyInfo));
            LogUtil.d(TAG, "onError s-->" + error + "  i--->" + code);
        }
    }

    /**
     * Enabling start also joins the chat room, which leads to the JOIN_IN_ROOM broadcast.
     */
    public final void enableStartButton() {


        startGameTextView.setEnabled(true);
        joinChatRoom3(roomInfo.roomId);
    }

    /**
     * Replaces memberList with the server's list for this room game; a null list leaves it
     * unchanged. Once the match is running and fewer than two members are still in, this player is
     * reported as winning. The refresh spinner is stopped on both outcomes.
     */
    public final void loadGameMembers() {
        HashMap<String, Object> params = new HashMap<String, Object>();// 添加请求参数
        params.put("roomGameId", roomInfo.id);
        ApiClient.post("/fhl/game/getGameMembers", params, new ApiClient.ResponseCallback() {

            @Override
            public void onFailure(int code, String msg) {
                swipeRecyclerView.complete();
                Toast.makeText(SfyActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                swipeRecyclerView.complete();
                Type type = new TypeToken<List<GameMembersVo>>() {
                }.getType();
                List<GameMembersVo> list = new Gson().fromJson(response, type);
                if (list != null) {
                    memberList.clear();
                    memberList.addAll(list);
                    recyclerAdapter.notifyDataSetChanged();
                    Log.d(TAG, "list.size---->" + list.size());
                    if (isOpponentGone()) {
                        leaveAndEndGame(true);
                        endGame();
                        Toast.makeText(SfyActivity.this, R.string.youWin, Toast.LENGTH_SHORT).show();
                    }
                    updateMainMember();
                }

            }
        });
    }

    /**
     * Counts members without isExit; only a started room can return true, e.g. three members with
     * two exited gives 1, which is below 2.
     */
    public final boolean isOpponentGone() {
        if (roomInfo.isStart()) {
            int count = 0;
            for (int i = 0; i < memberList.size(); i++) {
                GameMembersVo vo = memberList.get(i);
                if (!vo.isExit) {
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
     * Blank input is rejected with a toast; otherwise the text is sent as this player's verse and
     * the box is cleared before the lookup completes.
     */
    public final void sendTextMessage() {
        try {
            String text = inputEditText.getText().toString();
            if (text != null && !text.trim().equals("")) {
                sendShijuMessage(text, true);//输完内容后点发送
                inputEditText.setText("");
            } else {
                Toast.makeText(this, R.string.contentEmpty, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reply to a newcomer: always reloads members, and once the match has started sends GAME_START
     * with the verse list (an empty string when there are none) and a clock four seconds shorter,
     * e.g. 100 left locally is sent as 96. Unlike sendStartCommand, no status callback is set.
     */
    public final void broadcastGameStart() {
        loadGameMembers();
        if (roomInfo.isStart()) {
            String json = "";
            if (!displayList.isEmpty()) {
                json = new Gson().toJson(displayList);
            }

            EMMessage msg = ChatTools.getCMDMessage("GAME_START", roomInfo.roomId, json);
            msg.setAttribute("TIME_DJS", remainingTime - 4);

            msg.setAttribute("TIME_START",startTime);

            EMClient.getInstance().chatManager().sendMessage(msg);

        }
    }

    public final void showQuitDialog() {
        if (quitDialog != null && !isFinishing()) {
            quitDialog.show();
        }
    }


    /**
     * Does nothing once the game has ended; otherwise freezes the clock, shows the summary and
     * reports true.
     */
    public final void forceEndGame() {
        if (gameEnded) {
            return;
        }
        refreshCountdownLabel();
        endGame();
        leaveAndEndGame(true);
    }

    /**
     * On a room that has not started, marks it started, swaps the start text for the round
     * counter, plays the start sound and begins the 3-2-1 round countdown. On a started room it
     * only switches to the game view, once, while the start button is still showing, without
     * resetting the clock.
     */
    public final void startGameTimer() {
        if (roomInfo.isStart()) {
            if (startButtonView.getVisibility() != View.GONE) {
                startButtonView.setVisibility(View.GONE);
                onAllReady(false);
            }
            return;
        }
        roomInfo.start();
        startGameTextView.setVisibility(View.GONE);
        roundCountView.setVisibility(View.VISIBLE);
        startSoundTimer();
        tickRounds();
    }

    /**
     * Sent by the owner after the server accepted the start; carries the full local clock and the
     * start time, and sendCallback starts the local match once sending succeeds.
     */
    public final void sendStartCommand() {
        EMMessage msg = ChatTools.getCMDMessage("GAME_START", roomInfo.roomId, "");
        msg.setAttribute("TIME_DJS", remainingTime);
        msg.setAttribute("TIME_START",startTime);
        msg.setMessageStatusCallback(sendCallback);
        EMClient.getInstance().chatManager().sendMessage(msg);
    }

    /**
     * The clock is frozen before any check, so it stops even when the popup is not shown.
     */
    public final void showResultPopup() {
        refreshCountdownLabel();
        if (destroyed) return;
        if (resultPopup == null || isFinishing() || resultPopup.isShowing()) {
            return;
        }
        //startTime是(开始游戏时刻)
        int usedTime = (int) (System.currentTimeMillis() - startTime);
        // Elapsed milliseconds since startTime become whole seconds, e.g. a start at 1,000,000 ms
        // and now 1,095,500 ms gives 95500 / 1000 = 95.
        resultPopup.setData(displayList, roomInfo, usedTime / 1000, memberList);//小结
        resultPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Guards against sending the start request twice; cleared on server or send failure and left
     * set after success.
     */
    public boolean startRequested = false;
    //发送开始命令
    public final void requestStartGame(){
        // Starts only with at least two members in the loaded list; startTime is recorded before
        // the server call, so it is the moment of the press.
        if(startRequested) return;
        if (memberList.size() < 2) {
            ToastUtils.showShort(this,"人数不足");
            return;
        }

          startRequested = true;
          startTime = System.currentTimeMillis();//获取开始游戏时的手机当时时间
        HashMap<String, Object> params = new HashMap<String, Object>();// 添加请求参数
        params.put("roomGameId", roomInfo.id);

        ApiClient.post("/fhl/game/startGame", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                disLoadingDialog();
                startRequested = false;
                ToastUtils.showShort(SfyActivity.this,msg);
            }

            @Override
            public void onSuccess(String response) {
                disLoadingDialog();
                sendStartCommand();
            }
        });
    }

    /**
     * Runs about ten seconds before the turn clock reaches zero: plays the ticking sound, or, if
     * the summary is showing, cancels further ticks instead. With under ten seconds left the
     * computed delay is negative and the handler runs it at once.
     */
    public final void resumeCountdown() {
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
        } else {
            matchTimer.play();
        }
    }

    /**
     * Pauses the ticking sound and cancels its pending start, but the turn clock keeps ticking
     * while speech input runs.
     */
    public final void startSpeaking() {
        handler.removeMessages(5);
        matchTimer.pause();
        inputEditText.setText("");
        speakerManager.start();
    }

    /**
     * Halts the clock: pending ticks and the ticking-sound message are cancelled, the sound is
     * paused, and the last value is shown with the wait-time format.
     */
    public final void refreshCountdownLabel() {//进入游戏后的计时
        handler.removeMessages(4);
        String time = "" + remainingTime;
        countdownView.setText(String.format(waitTimeFormat, time));
        handler.removeMessages(5);
        matchTimer.pause();
    }

    /**
     * Plays only when not already playing, so repeated calls do not restart the sound.
     */
    public final void startSoundTimer() {
        if (soundPlayer != null && !soundPlayer.isPlaying()) {
            soundPlayer.play();
        }
    }

    /**
     * While the result popup is visible, further calls return early. gameEnded is set before the
     * popup appears so later verses are refused.
     */
    public final void endGame() {
        if (resultPopup != null && resultPopup.isShowing()) {
            return;
        }
        handler.removeMessages(4);
        gameEnded = true;
        matchTimer.pause();
        showResultPopup();//小结

    }

    /**
     * Switches from the waiting view to the game view: adopts a longer received verse list, hides
     * the start button, shows the surrender text and the message list, then starts the clock; send
     * true resets it to the full turn with no delay, false keeps remainingTime and waits five
     * seconds.
     */
    public final void onAllReady(boolean send) {
        stopSoundTimer();
        roomInfo.state = 1;
        if (receivedList.size() > displayList.size()) {
            displayList.clear();
            displayList.addAll(receivedList);
            pkAdapter.notifyDataSetChanged();
            receivedList.clear();
        }
        startButtonView.setVisibility(View.GONE);
        rulesTextView.setVisibility(View.VISIBLE);
        msgListView.setVisibility(View.VISIBLE);
        LogUtil.d(TAG, "onAllReady startJishi");
        startCountdown(send);
    }
    /**
     * Same layout and size as the surrender dialog, but confirming broadcasts EXIT, reports false
     * and closes the screen.
     */
    public final void initExitDialog() {
        View v = inflater.inflate(R.layout.common_dialog, null, false);

        View content = v.findViewById(R.id.common_dialog_content);
        content.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        content.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);

        TextView yesButton = v.findViewById(R.id.common_dialog_yes);
        exitDialog = DialogUtil.create(this, "", -1, v, null, null, null, null);

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 在点离开时发送广播消息
                ChatTools.sendReadyMessage("EXIT", roomInfo.roomId);

                leaveAndEndGame(false);
                finish();
            }
        });
    }

    /**
     * Scroll target is the last data row: header rows plus adapter count minus one, e.g. one
     * header and five verses give position 5.
     */
    public final void addShiju(SfyInfo info) {
        displayList.add(info);
        pkAdapter.notifyDataSetChanged();
        msgListView.setSelection(msgListView.getHeaderViewsCount() + pkAdapter.getCount() - 1);
    }


    //对方退出
    public final void onMemberExit(long userId) {
        // Marks the member with this userId as exited, announces it, and counts members still in;
        // a started game with fewer than two left is reported as a win. The member list is
        // reloaded afterwards either way.
        int gameMembers = 0;
        for (int i = 0; i < memberList.size(); i++) {
            GameMembersVo gameMember = memberList.get(i);
            if (gameMember.userId == userId) {
                gameMember.isExit = true;
                onPlayerExit(gameMember.nickname);
            }
            if (!gameMember.isExit) {
                gameMembers++;
            }
        }
        if (roomInfo.isStart() && gameMembers < 2) {
            leaveAndEndGame(true);
            endGame();
            Toast.makeText(this, R.string.youWin, Toast.LENGTH_SHORT).show();
        }
        loadGameMembers();
    }

    /**
     * Posts code messageId to handler after delayMillis; an int overload behaves the same and is
     * picked by calls with int literals.
     */
    public final void sendDelayedMessage(int messageId, long delayMillis) {
        Message msg = Message.obtain();
        msg.what = messageId;
        handler.sendEmptyMessageDelayed(messageId, delayMillis);
    }

    /**
     * A null nickname shows nothing.
     */
    public final void showPlayerQuitToast(String nickname) {
        if (nickname != null) {
            Toast.makeText(SfyActivity.this, nickname + "退出战斗！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The first member flagged isMain becomes the room owner in roomInfo; the start text is then
     * shown only to that owner and only before the match starts. Without such a member nothing
     * changes.
     */
    public final void updateMainMember() {
        for (int i = 0; i < memberList.size(); i++) {
            GameMembersVo gameMember = memberList.get(i);
            if (gameMember.isMain) {
                if (gameMember.userId != roomInfo.userId) {
                    roomInfo.userId = gameMember.userId;
                    roomInfo.avatar = gameMember.avatar;
                    roomInfo.nickname = gameMember.nickname;
                }
                if (UserManager.getUserId() == roomInfo.userId) {
                    if (!roomInfo.isStart()) {
                        startGameTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    startGameTextView.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

//    启动计时并显示

    public final void startCountdown(boolean resetTime) {
        // Starts the turn clock: cancels pending ticks, then schedules the first tick and the
        // ticking sound. With resetTime the clock is set to the full turn and starts at once, e.g.
        // waitTime 2 gives 120 s and the sound at 0 + 120000 - 10000 = 110000 ms; without it the
        // first tick waits 5000 ms, so 30 s left puts the sound at 5000 + 30000 - 10000 = 25000
        // ms.
        if (countingDown)
            return;
        LogUtil.d(TAG, "startJishi");

        refreshCountdownLabel();

        int delay = 5000;
        countingDown = true;
        if (resetTime) {
            remainingTime = roomInfo.waitTime * secondsPerUnit;
            delay = 0;
        }
        sendDelayedMessage(4, delay);//记倒计时
        sendDelayedMessage(5, delay + remainingTime * 1000 - 10000);
        countingDown = false;

    }

    /**
     * Fallback after a failed speech or verse step: starts ticking only when no tick is already
     * pending, so the clock is never driven twice.
     */
    public final void startCountdownNow() {
        if (handler.hasMessages(4)) return;
        sendDelayedMessage(4, 0);
    }
    /**
     * Ignored for blank text or after the game ended. queryFhl looks the text up; an unknown verse
     * (null result or netId not above 0) is wrapped as the typed text, a known one is split into
     * lines from the response. Fewer than two lines only raises a warning toast, and the entry is
     * still sent.
     */
    public final void sendShijuMessage(String fhl, boolean isMine) {
        if (fhl == null || fhl.trim().equals("")) {
            return;
        }
        if (gameEnded) {
            return;
        }
        queryFhl(fhl, new FhlLookupCallback() {

            @Override
            public void onResult(Fhl fhlInfo, String resConent,
                                 boolean devMode) {
                try {

                    SfyInfo sfyInfo = null;
                    if (fhlInfo == null || fhlInfo.netId <= 0) {
                        List<String> content = new ArrayList<String>();
                        content.add(fhl);
                        sfyInfo = FhlTools.getSfy(displayList, fhlInfo, false,
                                content, sfyShouju, devMode);
                    } else {
                        List<String> content = StringTools.getFhlShiju3(
                                fhlInfo, resConent);
                        sfyInfo = FhlTools.getSfy(displayList, fhlInfo, true,
                                content, sfyShouju, devMode);

                        if (sfyInfo != null && sfyInfo.shiju != null && sfyInfo.shiju.size() < 2)
                        {
                            ToastUtils.showShortResource(SfyActivity.this, R.string.donotcasually);

                        }
                    }
					// The entry is shown locally before sending; SendCallback later marks it
					// failed or restarts the clock.
					displayList.add(sfyInfo);
					pkAdapter.notifyDataSetChanged();
                    msgListView.setSelection(msgListView.getHeaderViewsCount() + pkAdapter.getCount() - 1);

                    // The clock sent with the verse is five seconds below the local one, e.g. 60
                    // is sent as 55.
                    MsgSfy msg = new MsgSfy(sfyInfo, remainingTime - 5);

                    String json = new Gson().toJson(msg);
                    ChatTools.sendRoomShiju(roomInfo.roomId, json,
                            new SendCallback(sfyInfo));
                } catch (Exception e) {
                    // Any failure while building or sending restarts ticking if no tick is
                    // pending.
                    startCountdownNow();
                    LogUtil.e(TAG, "onCompelete", e);
                }
            }
        });

    }
    /**
     * Holds the activity weakly so queued messages do not keep it alive, and drops every message
     * once it is gone or destroyed. Codes: 4 tick, 5 ticking sound, 7 received verse, 8 freeze
     * clock, 9 and 15 start, 13 append, 16 round tick, 17 full clock restart, 19 member exit, 20
     * reply to newcomer, 21 game over.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<SfyActivity> activityRef;

        public MessageHandler(SfyActivity activity) {
            activityRef = new WeakReference<SfyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {

                SfyActivity activity = activityRef.get();
                if (activity == null || activity.destroyed) {
                    return;
                }

                switch (msg.what) {
                    case 4:
                        activity.tickCountdown();//记倒计时
                        break;
                    case 5:
                        activity.resumeCountdown();
                        break;
                    case 7:

                        MsgSfy sfy = (MsgSfy) msg.obj;
                        activity.onSfyReceived(sfy);
                        break;
                    case 8:
                        activity.refreshCountdownLabel();
                        break;
                    case 9:
                        activity.startGameTimer();
                        break;
                    case 13:
                        SfyInfo info = (SfyInfo) msg.obj;
                        activity.addShiju(info);
                        break;
                    case 15:
                        activity.startGameTimer();// 开始游戏
                        break;
                    case 16:
                        activity.tickRounds();
                        break;
                    case 17:
                        activity.startCountdown(true);
                        LogUtil.d(TAG, "等待超时，开始计时");
                        break;
                    case 19:
                        long userId = 0;

                        if (msg.obj != null) {
                            // A missing obj leaves userId at 0.
                            userId = (Long) msg.obj;
                        }
                        activity.onMemberExit(userId);
                        break;
                    case 20:
                        activity.broadcastGameStart();
                        break;
                    case 21:
                        activity.forceEndGame();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Used when a player leaves before the match starts: cancels the round countdown and resets it
     * to 3, so the next start counts from the beginning.
     */
    public final void onPlayerQuit(String nickname) {
        handler.removeMessages(16);
        remainingRounds = 3;
        if (nickname != null) {

            Toast.makeText(SfyActivity.this, nickname + "退出战斗！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public final void sendDelayedMessage(int messageId, int delayMillis) {
        Message msg = Message.obtain();
        msg.what = messageId;
        handler.sendEmptyMessageDelayed(messageId, delayMillis);
    }
    /**
     * Parses a MsgSfy from JSON and posts it with the given code; malformed JSON is printed and
     * nothing is posted.
     */
    public final void sendParsedMessage(String msg, int id) {
        try {
            Type type = new TypeToken<MsgSfy>() {
            }.getType();
            MsgSfy content = new Gson().fromJson(msg, type);
            Message m = Message.obtain();
            m.what = id;
            m.obj = content;
            handler.sendMessage(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles another player's verse. A receiver still in state 0 first takes the sender's clock
     * and opens the game view without resetting; a start button still visible then opens it with a
     * full reset. An entry whose count is below the last local one is dropped. At equal count with
     * the incoming is flag set, only the entry with the earlier time keeps the flag.
     */
    public final void onSfyReceived(MsgSfy msg) {
        SfyInfo sfyInfo = msg.sfyInfo;
        if (roomInfo.state == 0) {
            remainingTime = msg.djsTime;
            onAllReady(false);
        }
        if (startButtonView.getVisibility() == View.VISIBLE) {
            onAllReady(true);
        }

        if (displayList != null && displayList.size() > 0) {
            SfyInfo local = FhlTools.getLastSfy(displayList);
            if (local != null) {
                if (local.count > sfyInfo.count) {
                    return;
                } else if (sfyInfo.is && local.count == sfyInfo.count) {
                    if (sfyInfo.time < local.time) {
                        local.is = false;
                    } else {
                        sfyInfo.is = false;
                    }
                }
            }
        }

        // For an entry with is set, missing index lists are computed by comparing the last shown
        // lines with the incoming ones, and the clock restarts at full length.
        if (sfyInfo.is) {
            if (FhlTools.isKwNull(sfyInfo.firstIndexList)
                    || FhlTools.isKwNull(sfyInfo.secondIndexList)) {
                List<String> shiju = FhlTools.getLastShuju(displayList,
                        sfyShouju);
                sfyInfo.firstIndexList = StringTools.getSfyIndexList(
                        shiju.get(0), sfyInfo.shiju.get(0));
                sfyInfo.secondIndexList = StringTools.getSfyIndexList(
                        shiju.get(1), sfyInfo.shiju.get(1));
            }
            startCountdown(true);
        }
        displayList.add(sfyInfo);
        pkAdapter.notifyDataSetChanged();
        msgListView.setSelection(msgListView.getHeaderViewsCount() + pkAdapter.getCount() - 1);
        LogUtil.d(TAG, "onReceiveShiju startJishi");
    }

    /**
     * Sent after this client joins the room; existing members answer with GAME_START.
     */
    public class JoinRoomTask implements Runnable {
        @Override
        public void run() {
            try {
                EMMessage msg = ChatTools.getCMDMessage("JOIN_IN_ROOM", roomInfo.roomId, "");
                EMClient.getInstance().chatManager().sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * One tick per second: shows remainingTime, then decrements and reschedules; at zero the game
     * ends and true is reported. E.g. 2 shows 2, then 1, then 0 and ends, two seconds after the
     * first tick. A visible summary cancels ticking.
     */
    public final void tickCountdown() {//倒计时所有显示内容
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
            return;
        }
        if (destroyed) {
            return;
        }
        String time = "" + remainingTime;
        countdownView.setText(String.format(countdownFormat, time));
        if (remainingTime > 0) {
            remainingTime--;

            sendDelayedMessage(4, 1000);
        } else {
            endGame();
            leaveAndEndGame(true);
        }
    }

    /**
     * Shows 3, waits 3000 ms, shows 2 and 1 a second apart, then 0 and calls onAllReady(true), so
     * the game view opens about 5000 ms after the start.
     */
    public final void tickRounds() {
        roundCountView.setText("" + remainingRounds);
        if (remainingRounds > 0) {
            remainingRounds--;
            if (remainingRounds == 2) {
                handler.sendEmptyMessageDelayed(16, 3000);
            } else {
                handler.sendEmptyMessageDelayed(16, 1000);
            }
        } else {
            onAllReady(true);
        }
    }
}
