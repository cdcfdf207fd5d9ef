/*
 * Runs a two-player verse game for one room: the screen polls the server for members every five
 * seconds until the game is seen as started, then drives a one-second countdown through a Handler
 * and pulls new history entries from the server. Handler message 1 reloads members, 2 plays the
 * warning sound, 4 ticks the countdown and 5 ends the screen five minutes after it stops. Typed or
 * spoken text is sent through submitSfyDuishi, and that reply and the history polls both go to
 * handleResult. handleResult advances lastItemTime, appends entries and restarts the countdown
 * after a passing entry. showResult ends play: it stops handler work, shows the result popup and
 * calls RoomTools.endGame. Two flags gate the flow: gameFinished is set once a start is requested
 * or seen, and gameOver is set once the result is shown.
 */
package com.md.fhl.activity.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.adapter.game.SfyMdAdapter;
import com.md.fhl.bean.game.GmSfyHistoryVo;
import com.md.fhl.bean.game.MemberResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.SfyResult;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.tools.RoomTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;
import com.md.fhl.views.popu.PkResultPopuView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.MemberAdapter;
import unnamed.MusicPlayer;
import unnamed.TimeUtils;
import unnamed.ToastUtils;

/**
 * One onClick serves the start, end, voice and send buttons, so each listener registered with this
 * in initViews, initStartButtons and initBackButton goes through the switch below.
 */
public class SfyRrMdActivity extends AbsScjlBaseActivity implements View.OnClickListener {

    public static String TAG = "SfyRrMdActivity";

    /**
     * Read from the "gameTitleId" extra with a default of 0; any value above 0 sets hasGameTitle,
     * which switches the pass count to the count/target form.
     */
    private int gameTitleId;
    public RelativeLayout fhl_pk_root;
    public ImageView shici_bg_img;
    /**
     * Taken from the intent and changed in place afterwards: updateOwnerRoom moves userId, avatar
     * and nickname to whichever member is marked main, and start() marks it started locally.
     */
    private RoomInfo roomInfo;
    public View fhl_footbar_root;
    public View wait_pk_view;
    private Bitmap bgBitmap;
    public SwipeRecyclerView recycler_view;
    private MemberAdapter recyclerAdapter;
    private TextView shijuLeftTv;
    private TextView shijuRightTv;
    public TextView sfy_start_tv;
    private View headerView;
    public ListView normal_listview;
    private SfyMdAdapter adapter = null;
    private View footerView;
    private LayoutInflater inflater;
    public EditText fhl_start_et;
    public ImageView fhl_start_img;
    public View zanwei_view;
    public TextView fhl_set_lp_tv;
    /**
     * Set only in showResult when the result popup opens; it stops member polling, enables item
     * clicks in the history list and changes what the back key does.
     */
    private boolean gameOver = false;
    /**
     * Both format strings take the countdown as a String argument; waitFormat is shown while
     * stopped, countdownFormat while ticking.
     */
    private String countdownFormat;
    private String waitFormat;
    /**
     * Multiplier for roomInfo.waitTime: a waitTime of 2 gives a countdown of 120, and each tick
     * takes 1000 ms.
     */
    private int defaultWaitTime = 60;
    private int countdown = defaultWaitTime;
    public TextView fhl_over_game_tv;
    public TextView fhl_send_tv;

    public TextView fhl_pk_time_tv;


    private boolean hasGameTitle = false;
    public TextView fhl_hege_tv;
    /**
     * Newest appended history entry; isOpponentTurn compares its userId with the current user to
     * decide start delay and warning sound.
     */
    private GmSfyHistoryVo lastHistory;
    /**
     * Decided once from the room creator at launch; updateOwnerRoom does not change it, even when
     * another member becomes main.
     */
    private boolean isOwner = false;
    public ImageView user_header_fhl;
    /**
     * When present together with a game title, its hegeCount is shown as the target in the pass
     * counter.
     */
    private GameTaskModel taskGame = null;

    /**
     * Backs recyclerAdapter; each successful member poll clears it and refills it with the server
     * list.
     */
    private List<GameMembersVo> members = new ArrayList<>();
    private GameMembersVo opponent = null;


    /**
     * Set first in onDestroy so that late handler messages and late showResult calls return
     * without touching views.
     */
    private boolean destroyed = false;
    /**
     * Loaded with the raw huanle sound; message 2 plays it, and it is paused whenever the
     * countdown stops or a result is shown.
     */
    private MusicPlayer loadingDialog = null;
    /**
     * While this popup is showing, countdown and warning ticks remove pending tick messages and
     * return.
     */
    private PkResultPopuView resultPopup = null;
    /**
     * Shared with SfyMdAdapter; it only grows, through appendHistory.
     */
    private List<GmSfyHistoryVo> historyList = new ArrayList<>();
    /**
     * Maps userId to member and is handed to the history adapter in refreshMemberMap.
     */
    private HashMap<Long, GameMembersVo> memberMap = new HashMap<>();
    /**
     * Both dialogs inflate the same layout; their top-left button dismisses the dialog and calls
     * showResult(false).
     */
    private AlertDialog pkDialog = null;
    private AlertDialog exitDialog = null;

    // 最后一条记录的时间
    private String lastItemTime;
    /**
     * True only when roomInfo.gameId is 6; passed on with every submission.
     */
    private boolean isSpecialGame = false;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sfy_poem_group;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }


    /**
     * Pull-to-refresh on the member list reloads members at once; load-more is disabled in
     * initViews and its callback does nothing.
     */
    private SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh---------");
            loadMembers();
        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * Back press order: hide the keyboard, then after game over close the result popup or leave,
     * otherwise close the exit dialog, close the end dialog, or open the exit dialog. Any
     * exception is printed and the press falls through to default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // When the window's softInputMode is still unspecified, the press only hides the
                // keyboard and is consumed.
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    hideSoftInput();
                    return true;
                }
                if (gameOver) {
                    // 对局结果是显示状态，返回结果隐藏
                    if (resultPopup != null && resultPopup.isShowing()) {
                        resultPopup.dismiss();
                        return true;
                    }
                    return super.dispatchKeyEvent(event);
                }

                // During a game back never leaves directly; leaving goes through the exit dialog,
                // whose button calls showResult(false).
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    return true;
                }
                if (pkDialog != null && pkDialog.isShowing()) {
                    pkDialog.dismiss();
                    return true;
                }
                if (!isFinishing()) {
                    exitDialog.show();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Cancels a pending warning sound so it is not played while paused; countdown ticks (message
     * 4) keep running.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(2);
    }


    /**
     * Schedules message 5 for 300000 ms, five minutes; unless onRestart removes it first,
     * finishIfAllowed runs then.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(5, 300000);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        handler.removeMessages(5);
        Log.d(TAG, "onRestart---------------");
    }


    /**
     * Checked on entry to startCountdown; cleared by stopCountdown and again at the end of
     * startCountdown.
     */
    private boolean timerRunning = false;

    /**
     * Resets countdown to waitTime * 60 and schedules the first tick. When isOpponentTurn is false
     * the first tick waits 5000 ms, otherwise it runs at once. With waitTime 1 and isOpponentTurn
     * true, the warning is due at 0 + 60 * 1000 - 10000 = 50000 ms.
     */
    private void startCountdown() {
        if (timerRunning) {
            return;
        }
        int startTimerDelay = 0;
        if (!isOpponentTurn()) {
            startTimerDelay = 5000;
        }
        LogUtil.log(TAG, "startJishi");
        // Clearing pending ticks and sound first keeps a single tick chain running even when a new
        // passing entry restarts the countdown.
        stopCountdown();

        timerRunning = true;
        countdown = roomInfo.waitTime * defaultWaitTime;
        sendDelayed(4, startTimerDelay);
        // 超时前 10 秒播放提示音
        if (isOpponentTurn()) {
            sendDelayed(2, startTimerDelay + ((countdown) * 1000 - 10000));
        }
        timerRunning = false;
    }

    // 1: 加载成员  2: 播放提示音  4: 倒计时  5: 结束页面
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after onDestroy are dropped here.
            if (destroyed) return;
            switch (msg.what) {
                case 4:
                    tickCountdown();
                    break;
                case 2:
                    tickPk();
                    break;
                case 1:
                    loadMembers();
                    break;
                case 5:
                    finishIfAllowed();
                    break;
            }
        }

    };

    /**
     * Plays the warning unless the result is already showing; in that case pending countdown ticks
     * are removed as well.
     */
    private void tickPk() {
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
            return;
        }
        loadingDialog.play();
    }


    /**
     * Cancels the warning, pauses the sound and clears the input before speech recognition starts;
     * the recognized text comes back through speakCallback.
     */
    private void restartSpeech() {
        handler.removeMessages(2);
        loadingDialog.pause();
        fhl_start_et.setText("");
        speaker.start();
    }

    /**
     * Shows the waiting text with the current countdown value, which is kept, not reset.
     */
    private void stopCountdown() {
        handler.removeMessages(4);
        fhl_pk_time_tv.setText(String.format(waitFormat, "" + countdown));
        handler.removeMessages(2);
        loadingDialog.pause();
        timerRunning = false;
    }


    /**
     * Each tick displays the value, decrements it and schedules the next tick 1000 ms later. At 0
     * no further tick is queued and the round ends through showResult(true).
     */
    private void tickCountdown() {
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(4);
            return;
        }
        if (destroyed) {
            return;
        }
        fhl_pk_time_tv.setText(String.format(countdownFormat, "" + countdown));
        if (countdown > 0) {
            countdown--;

            sendDelayed(4, 1000);

            // Polls history on every fifth value: a start of 60 shows 60, 59, 58, 57, 56 and loads
            // after the decrement to 55. loadHistory may still skip the poll if the last send or
            // load was under 3000 ms ago.
            if (countdown % 5 == 0) {
                loadHistory();
            }
        } else {
            if (isOpponentTurn()) {
                ToastUtils.showShort(this, "您已经无言以对！");
            } else {
                ToastUtils.showShort(this, "对方已经无言以对！");
            }

            showResult(true);
        }
    }

    /**
     * Set when the owner requests a start or a poll reports the game started; it stops member
     * polling and blocks a second start request, and a failed start resets it.
     */
    private boolean gameFinished = false;

    /**
     * Reached by message 5 after five minutes in the background; it acts only if no start was
     * requested or seen, ending the room without posting the end, stopping polling and the
     * countdown, and closing.
     */
    private void finishIfAllowed() {
        handler.removeMessages(2);
        if (!gameFinished) {
            endGame(false);
            handler.removeMessages(1);
            stopCountdown();
            finish();
        }
    }

    /**
     * Any exception while reading extras is printed, and fields not yet set keep their defaults.
     */
    private void getIntentParams() {
        try {
            Intent intent = getIntent();
            roomInfo = intent.getParcelableExtra("roomInfo");
            countdown = roomInfo.waitTime * defaultWaitTime;
            gameTitleId = intent.getIntExtra("gameTitleId", 0);
            taskGame = (GameTaskModel) intent.getSerializableExtra("taskGame");
            if (gameTitleId > 0) {
                hasGameTitle = true;
            }

            // A visitor knows the room creator from the intent alone, so the creator is preset as
            // the main, non-exited opponent before any member poll.
            if (roomInfo.userId != UserManager.getUserId()) {
                opponent = new GameMembersVo();
                opponent.userId = roomInfo.userId;
                opponent.nickname = roomInfo.nickname;
                opponent.avatar = roomInfo.avatar;
                opponent.isMain = true;
                opponent.isExit = false;
                isOwner = false;
            } else {
                isOwner = true;
            }
            if (roomInfo.gameId == 6) {
                isSpecialGame = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The order matters: roomInfo must be read before initViews splits its starting verse and
     * compares its userId; initViews creates the inflater and header the dialogs and adapter use;
     * member polling starts last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        getIntentParams();

        initViews();
        initExitDialog();
        initPkDialog();
        initAdapter();
        initSpeaker();
        initLoading();
        loadMembers();
    }

    private void initLoading() {
        loadingDialog = new MusicPlayer();
        loadingDialog.load(SfyRrMdActivity.this, R.raw.huanle);
    }

    /**
     * Header and footer are added before setAdapter. A tap opens the poem detail only after game
     * over and only for entries flagged isHege, isRepet or isShiju.
     */
    private void initAdapter() {

        normal_listview.addHeaderView(headerView);
        normal_listview.addFooterView(footerView);
        adapter = new SfyMdAdapter(this, historyList, false);

        normal_listview.setAdapter(adapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!gameOver) return;
                // One header row shifts positions: position 1 maps to index 0, and the footer maps
                // to historyList.size(), which the range check rejects.
                int position2 = position - 1;
                if (position2 < 0 || position2 >= historyList.size()) {
                    return;
                }
                GmSfyHistoryVo item = historyList.get(position2);
                if (item != null) {
                    if (item.isHege || item.isRepet || item.isShiju) {
                        ShiciDetailActivity.startDetailWithParams(SfyRrMdActivity.this, item.shiciId, roomInfo.startShiju);
                    }
                }
            }
        });
    }

    private void initSpeaker() {
        speaker = new SpeakerManager();
        speaker.init(this);
        speaker.setSpeakCallBack(speakCallback);

    }

    /**
     * The dialog is sized to 80% of screen width and 40% of height; confirming ends the game
     * through showResult(false), so RoomTools.endGame gets needPostEnd false.
     */
    private void initPkDialog() {
        final View v = inflater.inflate(R.layout.game_enter_ticket_layout, null, false);
        final View game_dialog_wrap = v.findViewById(R.id.game_ly_lp_wrap);
        game_dialog_wrap.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        game_dialog_wrap.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        TextView fhl_dialog_top_left = (TextView) v.findViewById(R.id.fhl_dialog_top_left);
        TextView fhl_room_message = (TextView) v.findViewById(R.id.fhl_room_message);
        fhl_room_message.setText(R.string.pk_exit_pks);
        pkDialog = DialogUtil.createDialog(SfyRrMdActivity.this, "", -1, v, null, null, null, null);
        fhl_dialog_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pkDialog.dismiss();
                showResult(false);
            }
        });
    }

    /**
     * Skips when under 3000 ms have passed since lastSendTime, which sendPoem also sets, so a
     * submission suppresses polling for three seconds. lastItemTime is sent with the room id, so
     * the reply can be limited to entries after it; failures are only logged.
     */
    private void loadHistory() {
        long sub = System.currentTimeMillis() - lastSendTime;
        if (sub < 3000) return;
        lastSendTime = System.currentTimeMillis();
        Log.d(TAG, "loadHistory-----mLastItemTime----->" + lastItemTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomGameId", roomInfo.id);
        map.put("lastItemTime", lastItemTime);
        ApiClient.post("/gmsfy/history/getHistory", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Log.d(TAG, "msg-->" + msg);
            }

            @Override
            public void onSuccess(String json) {
                Type type = new TypeToken<SfyResult>() {
                }.getType();
                SfyResult result = (SfyResult) new Gson().fromJson(json, type);
                handleResult(result);
            }
        });
    }

    private SpeakerManager speaker;

    /**
     * Both texts are set on fhl_pk_time_tv at the end; the countdown format is set last, so that
     * text is the one shown.
     */
    protected void initViews() {
        initBitmap();
        countdownFormat = getResources().getString(R.string.countdown_info);
        waitFormat = getResources().getString(R.string.wait_pk_countdown_info);

        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.poem_group_footer_layout, null, false);
        shici_bg_img.setImageBitmap(bgBitmap);

        fhl_start_img.setOnClickListener(this);

        fhl_send_tv.setOnClickListener(this);
        fhl_over_game_tv.setOnClickListener(this);

        recycler_view.setLoadMoreEnable(false);

        initHeader();
        initStartButtons();
        initBackButton();
        initRecycler();
        // The list is looked up here, after initHeader, and initAdapter fills it later in
        // onCreate.
        normal_listview = (ListView) findViewById(R.id.lv_minute_message);
        resultPopup = new PkResultPopuView(SfyRrMdActivity.this, "双飞燕");
        fhl_pk_time_tv.setText(String.format(waitFormat, "" + countdown));
        fhl_pk_time_tv.setText(String.format(countdownFormat, countdown + ""));

    }


    /**
     * An OutOfMemoryError is caught and bgBitmap stays null, so the screen opens without its
     * background instead of failing; a later call retries only while it is null.
     */
    private void initBitmap() {
        try {
            if (bgBitmap == null) {
                bgBitmap = BitmapUtil.decodeResource(this, R.drawable.fhl_bg);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Exception ex) {

        }
    }

    private void initRecycler() {
        recyclerAdapter = new MemberAdapter(this, members);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setOnLoadListener(loadListener);

    }

    /**
     * startShiju must contain at least one '#': "A#B" puts A on the left and B on the right, and a
     * value without '#' makes index 1 throw.
     */
    private void initHeader() {
        headerView = inflater.inflate(R.layout.yuliu, null, false);

        shijuLeftTv = (TextView) headerView.findViewById(R.id.yl_judge_type_tv);
        shijuRightTv = (TextView) headerView.findViewById(R.id.yl_score_tv);
        String str = roomInfo.startShiju;
        String[] shijus = str.split("#");
        shijuLeftTv.setText(shijus[0]);
        shijuRightTv.setText(shijus[1]);

    }

    /**
     * Mirrors the back key: after game over it closes the screen, otherwise it closes an open exit
     * dialog or opens it, closing the end dialog first.
     */
    private void initBackButton() {
        fhl_set_lp_tv.setVisibility(View.GONE);
        fhl_hege_tv.setVisibility(View.VISIBLE);
        user_header_fhl.setOnClickListener(this);
        backTv.setText(R.string.main_title_back);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameOver) {
                    finish();
                } else {
                    if (exitDialog == null) {
                        initExitDialog();
                    } else if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        return;
                    }
                    if (pkDialog != null && pkDialog.isShowing()) {
                        pkDialog.dismiss();
                    }
                    if (!isFinishing()) {
                        exitDialog.show();
                    }
                }

            }
        });
        fhl_pk_time_tv.setOnClickListener(this);

    }

    /**
     * The start button is hidden for anyone but the room creator; updateOwnerRoom can show it
     * again if the current user becomes main.
     */
    private void initStartButtons() {
        sfy_start_tv.setOnClickListener(this);
        wait_pk_view.setOnClickListener(this);
        if (roomInfo.userId != UserManager.getUserId()) {
            sfy_start_tv.setVisibility(View.GONE);
        }
    }

    private void initExitDialog() {
        final View v = inflater.inflate(R.layout.game_enter_ticket_layout, null, false);
        final View game_dialog_wrap = v.findViewById(R.id.game_ly_lp_wrap);
        game_dialog_wrap.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        game_dialog_wrap.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        TextView fhl_dialog_top_left = (TextView) v.findViewById(R.id.fhl_dialog_top_left);
        exitDialog = DialogUtil.createDialog(SfyRrMdActivity.this, "", -1, v, null, null, null, null);
        fhl_dialog_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                showResult(false);
            }
        });
    }

    /**
     * Refuses when a start was already requested, the room is started, or fewer than 2 members are
     * listed. gameFinished is set before the request so repeated taps are ignored while it is
     * pending. On success only the owner's countdown starts here; other players start theirs in
     * loadMembers.
     */
    private void startGame() {
        if (gameFinished) return;
        if (roomInfo.isStart()) return;
        if (members.size() < 2) {
            ToastUtils.showShort(SfyRrMdActivity.this, "人数不足");
            return;
        }
        gameFinished = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomGameId", roomInfo.id);

        ApiClient.post("/game/game/startGame", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                disLoadingDialog();

                ToastUtils.showShort(SfyRrMdActivity.this, msg);
                gameFinished = false;
                wait_pk_view.setVisibility(View.VISIBLE);
                sfy_start_tv.setVisibility(View.VISIBLE);
                // After a failed start, member polling resumes.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5000);
            }

            @Override
            public void onSuccess(String json) {

                gameFinished = true;
                if (roomInfo.isNotStart()) {
                    roomInfo.start();
                }
                disLoadingDialog();
                wait_pk_view.setVisibility(View.GONE);
                sfy_start_tv.setVisibility(View.GONE);
                startCountdown();
            }
        });
    }

    /**
     * While the waiting view is still visible play never began, so the room is ended and the
     * screen closed with no popup. Otherwise it runs once: gameOver is set, the countdown stopped,
     * the popup loads the result and the input bar is hidden. Timeouts and server-reported endings
     * pass true; the dialogs pass false.
     */
    private void showResult(boolean needPostEnd) {
        if (destroyed) return;
        handler.removeMessages(1);
        handler.removeMessages(4);
        loadingDialog.pause();

        if (wait_pk_view.getVisibility() == View.VISIBLE) {
            endGame(needPostEnd);
            finish();
            return;
        }
        if (gameOver) return;
        if (resultPopup != null && resultPopup.isShowing()) return;
        gameOver = true;
        stopCountdown();
        resultPopup.showAtLocation(fhl_pk_root, Gravity.CENTER, 0, 0);

        resultPopup.loadFhlResult(roomInfo.id, "/gmsfy/history/getResult");
        fhl_footbar_root.setVisibility(View.GONE);

        // The end is posted here when needPostEnd is true.
        endGame(needPostEnd);
    }

    /**
     * 加载对战成员
     */
    private void loadMembers() {
        // Every outcome below except a seen start and a finished game schedules another poll in
        // 5000 ms.
        if (gameFinished || gameOver) {
            handler.removeMessages(1);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomGameId", roomInfo.id);
        ApiClient.post("/game/game/getGameMembers", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(SfyRrMdActivity.this, msg, Toast.LENGTH_SHORT).show();
                // After a failure, polling goes on until the start is requested or seen, or the game is over.
                if (!gameFinished && !gameOver) {
                    handler.sendEmptyMessageDelayed(1, 5000);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (json == null || json.equals("[]") || json.equals("")) {
                    // 发生错误
                    handler.sendEmptyMessageDelayed(1, 5000);
                    return;
                }
                recycler_view.complete();
                try {
                    Type type = new TypeToken<MemberResult>() {
                    }.getType();
                    MemberResult result = (MemberResult) new Gson().fromJson(json, type);
                    if (result == null ||
                            result.list == null ||
                            result.list.size() == 0) {

                        // 没有数据，要等侍
                        handler.sendEmptyMessageDelayed(1, 5000);
                        return;
                    }
                    // The server already reports the game as over, so the screen shows the result
                    // straight away and tells the user the game has been observed.
                    if (result.isOver()) {
                        handler.removeMessages(1);
                        handler.removeMessages(4);
                        showResult(true);
                        Toast.makeText(SfyRrMdActivity.this, R.string.has_observed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<GameMembersVo> list = result.list;

                    members.clear();
                    members.addAll(list);
                    recyclerAdapter.notifyDataSetChanged();
                    Log.d(TAG, "list.size---->" + list.size());

                    // updateOwnerRoom runs before the member count check, so the start button
                    // follows the main member even while alone.
                    updateOwnerRoom();
                    if (members.size() > 1) {
                        refreshMemberMap();
                        // The owner's countdown was started by startGame, so only other players
                        // start it here and mark the room started locally.
                        if (result.isStart()) {
                            gameFinished = true;
                            wait_pk_view.setVisibility(View.GONE);

                            handler.removeMessages(1);
                            if (!isOwner) {
                                startCountdown();
                                if (roomInfo.isNotStart()) {
                                    roomInfo.start();
                                }
                            }
                        } else if (result.isNotStart()) {
                            handler.sendEmptyMessageDelayed(1, 5000);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(1, 5000);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handler.sendEmptyMessageDelayed(1, 5000);

                }

            }
        });
    }


    /**
     * 更新房主
     */
    private void updateOwnerRoom() {

        // The first member with isMain becomes the room creator in roomInfo, and the start button
        // is shown only to that user while the room is not started; with no main member nothing
        // changes.
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo membersVo = members.get(i);
            if (membersVo.isMain) {
                if (membersVo.userId != roomInfo.userId.longValue()) {
                    roomInfo.userId = membersVo.userId;
                    roomInfo.avatar = membersVo.avatar;
                    roomInfo.nickname = membersVo.nickname;
                }
                if (UserManager.getUserId() == roomInfo.userId) {
                    if (!roomInfo.isStart()) {
                        sfy_start_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    sfy_start_tv.setVisibility(View.GONE);
                }
                return;
            }
        }
    }


    /**
     * Only roomInfo is passed, so gameTitleId reads as 0 and taskGame as null in the started
     * screen.
     */
    public static void launch(Context context, final RoomInfo mRoomInfo) {
        Intent intent = new Intent(context, SfyRrMdActivity.class);
        intent.putExtra("roomInfo", mRoomInfo);
        context.startActivity(intent);
    }

    /**
     * 刷新对手
     */
    private void refreshMemberMap() {
        // 游戏已开始时不更新
        if (roomInfo.isStart()) return;
        // Every member goes into memberMap; opponent becomes the first member who is not the
        // current user, or is replaced by the fresh object with the same userId.
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo membersVo = members.get(i);
            memberMap.put(membersVo.userId, membersVo);
            if (UserManager.getUserId() != membersVo.userId) {
                if (opponent != null) {
                    if (opponent.userId == membersVo.userId) {
                        opponent = membersVo;
                    }
                } else {
                    opponent = membersVo;
                }
            }
        }
        adapter.setMemberMap(memberMap);
    }


    /**
     * wait_pk_view, user_header_fhl and fhl_pk_time_tv also register this listener but have no
     * case, so their taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sfy_start_tv:
                startGame();
                break;
            case R.id.fhl_over_game_tv:
                showPkDialog();
                break;
            case R.id.fhl_start_img:
                restartSpeech();
                break;
            case R.id.fhl_send_tv:
                submitPoem();
                break;
        }
    }

    private void showPkDialog() {
        if (pkDialog != null && !isFinishing()) {
            pkDialog.show();
        }
    }

    /**
     * Shared by sendPoem and loadHistory for the 3000 ms throttle.
     */
    private long lastSendTime = 0L;

    /**
     * The reply goes through handleResult like a history poll, then the pass counter is updated
     * when hegeCount is above 0.
     */
    private void sendPoem(String text) {
        if (text == null || text.trim().equals("")) {
            ToastUtils.showShort(SfyRrMdActivity.this, "请输入诗句");
            return;
        }
        lastSendTime = System.currentTimeMillis();
        submitSfyDuishi(text, roomInfo.id, lastItemTime, isSpecialGame, new SfyResultCallback() {
            @Override
            public void onResult(SfyResult result) {
                fhl_start_et.setText("");
                handleResult(result);
                if (result != null) {
                    if (result.hegeCount > 0) {
                        showHegeCount(result.hegeCount);
                    }
                }
            }
        });
    }

    /**
     * With a task, a count of 3 and a target of 10 shows "合格:3/10"; without one it shows "合格:3".
     */
    private void showHegeCount(long count) {
        if (hasGameTitle && taskGame != null) {
            fhl_hege_tv.setText("合格:" + count + "/" + taskGame.hegeCount);
        } else {
            fhl_hege_tv.setText("合格:" + count);
        }
    }


    /**
     * Queues an empty message with the given what after time milliseconds.
     */
    private void sendDelayed(int what, int time) {
        Message message = Message.obtain();
        message.what = what;
        handler.sendEmptyMessageDelayed(what, time);
    }


    /**
     * lastItemTime is advanced first so the next poll asks only for later entries. A passing
     * newest entry restarts the countdown for the next turn.
     */
    private void handleResult(SfyResult result) {
        if (result == null) return;
        Log.d(TAG, "result.isGameOver------->" + result.isGameOver + "   result.hasNew--->" + result.hasNew);
        // 更新 time
        updateLastItemTime(result);
        if (result.isGameOver) {
            showResult(true);
        } else if (result.hasNew) {
            if (result.list == null || result.list.size() <= 0) {
                return;
            }
            appendHistory(result.list);
            if (result.list.get(result.list.size() - 1).isHege) {
                startCountdown();
            }

        }
    }

    /**
     * Queues a countdown tick to run at once.
     */
    private void scheduleStartCheck() {
        sendDelayed(4, 0);
    }

    /**
     * Keeps the later of the stored and received times by comparing parsed values; a null from the
     * server leaves the stored time as it is.
     */
    private void updateLastItemTime(SfyResult result) {
        if (result.lastItemTime == null) {
            Log.d(TAG, "mLastItemTime is null-->" + lastItemTime);
        } else {
            Log.d(TAG, "mLastItemTime------------>" + lastItemTime);
            if (lastItemTime == null) {
                lastItemTime = result.lastItemTime;
            } else if (TimeUtils.parseTime(lastItemTime) < TimeUtils.parseTime(result.lastItemTime)) {
                lastItemTime = result.lastItemTime;
            }
        }

    }

    /**
     * needPostEnd is passed through to RoomTools.endGame unchanged.
     */
    private void endGame(boolean needPostEnd) {
        RoomTools.endGame(roomInfo.id, needPostEnd);
    }

    private void appendHistory(List<GmSfyHistoryVo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        historyList.addAll(list);
        adapter.notifyDataSetChanged();
        // getCount counts only the entries, so the header rows are added to reach the newest one.
        normal_listview.setSelection(normal_listview.getHeaderViewsCount() + adapter.getCount() - 1);
        // The newest entry decides isOpponentTurn for the next countdown.
        lastHistory = historyList.get(historyList.size() - 1);

    }

    /**
     * The field is cleared and the keyboard hidden as soon as the request is sent, before the
     * reply arrives; exceptions are swallowed.
     */
    private void submitPoem() {
        try {
            String text = fhl_start_et.getText().toString();
            if (text == null || text.trim().equals("")) {
                Toast.makeText(this, R.string.please_input, Toast.LENGTH_SHORT).show();
                return;
            } else {
                sendPoem(text);
                fhl_start_et.setText("");
                hideSoftInput();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Before any entry the owner counts as true; afterwards it is true when the newest entry came
     * from another user. An owner with no history gets no start delay and a warning sound.
     */
    private boolean isOpponentTurn() {
        if (lastHistory == null) {
            return isOwner;
        }
        return lastHistory.userId != UserManager.getUserId();
    }

    /**
     * Recognized text is handed with the input field to FhlTools.onSpeakEnd; recognition errors
     * are only logged.
     */
    private SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {

        @Override
        public void onCompelete(String str) {
            try {
                FhlTools.onSpeakEnd(str, fhl_start_et);
            } catch (Exception ex) {
                // If the recognized text cannot be applied, a countdown tick is queued at once
                // unless one is already pending.
                if (!handler.hasMessages(4)) {
                    scheduleStartCheck();
                }
                LogUtil.logError(TAG, "onCompelete", ex);
            }

        }

        @Override
        public void onError(String str) {
            LogUtil.log(TAG, "onError str-->" + str);
        }

    };

    /**
     * destroyed is set first so late messages and callbacks are ignored. Dialogs and the popup are
     * dismissed so none stays attached to the closing window, and the sound player is paused and
     * released.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        speaker.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LogUtil.log(TAG, "onDestroy");

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.pause();
            loadingDialog.release();
        }
        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
        super.onDestroy();
    }
}
