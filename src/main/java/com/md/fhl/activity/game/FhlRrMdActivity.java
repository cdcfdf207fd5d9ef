/*
 * Runs a turn-based poem-line PK room. While waiting it polls the server for room members; once
 * the game starts it counts down each turn, polls for new entries and submits the player's own
 * line; at the end it shows a result popup and reports the game end. A single Handler drives all
 * timing: REFRESH_MEMBERS_MSG repeats loadMembers every five or ten seconds while waiting,
 * UPDATE_COUNTDOWN_MSG ticks updateCountdown once a second, COUNT_DOWN_MSG plays a warning sound
 * near the end of the player's turn, and EXIT_MSG closes the room after the activity stays
 * stopped. Server entries and the player's own submissions both pass through handleResult, which
 * appends them to historyList, restarts the timer and refreshes the current token; isMyTurn
 * decides whose turn it is from lastHistory. isStarting and isResultShown gate the phases, so
 * member polling stops once either is set and finishAndReport shows the result only once.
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
import com.md.fhl.adapter.game.FhlRRAdapter;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.GameResult;
import com.md.fhl.bean.game.GmFhlHistory;
import com.md.fhl.bean.game.MemberResult;
import com.md.fhl.bean.game.RoomInfo;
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
import unnamed.TimeUtil;
import unnamed.ToastUtils;

/**
 * 车轮PK
 */
public class FhlRrMdActivity extends AbsFhlBaseActivity implements View.OnClickListener {

    public static String TAG = "FhlRrMdActivity";
    //***************************************views*******************************************
    public View zanwei_view;                                     //站位视图
    /**
     * Read from the "roomInfo" intent extra. updateOwner overwrites its userId, avatar and
     * nickname when the server names a different main member, and its start state is set locally
     * once the game begins.
     */
    public RoomInfo roomInfo;                                    //房间基本信息
    public View wait_pk_view;                                    //等待视图
    public ImageView shici_bg_img;                               //背景
    public TextView fhl_hege_tv;                                 //合格数量
    public TextView change_lp_tv;                                //令牌
    public TextView fhl_over_game_tv;                            //结束游戏
    public RelativeLayout fhl_pk_root;                           //最底层视图布局
    public ImageView fhl_start_img;                              //语音识别
    public TextView fhl_pk_time_tv;                              //计时器
    public TextView fhl_send_tv;                                 //发表按钮
    public TextView sfy_start_tv;                                //开始游戏
    public EditText fhl_start_et;                                //输入框
    public View fhl_footbar_root;                                //底部视图
    public View footerView;                                      //列表底部视图

    //***************************************adapter*******************************************
    public MemberAdapter recyclerAdapter;                        //成员adapter
    public FhlRRAdapter adapter = null;                              //适配器
    //***************************************list*******************************************
    public List<GameMembersVo> members = new ArrayList<>();        //成员列表
    /**
     * Keyed by userId, filled by syncMemberMap and handed to the history adapter so entries can be
     * matched to members.
     */
    public HashMap<Long, GameMembersVo> memberMap = new HashMap<>(); //成员表
    public List<GmFhlHistory> historyList = new ArrayList<>();     //记录列表
    //***************************************others*******************************************
    public GameMembersVo opponent=null;                               //对手信息
    /**
     * Last element of historyList after each appendHistory. It stays null until the first entry
     * arrives, which isMyTurn treats as the owner's turn.
     */
    public GmFhlHistory lastHistory;                             //最后一条
    /**
     * Set once by finishAndReport. It stops member polling, makes list entries clickable and
     * changes what Back and the back button do.
     */
    public boolean isResultShown = false;                         //是否显示结果
    /**
     * Set at the start of onDestroy so that late ticks and callbacks can stop before touching
     * views.
     */
    public boolean isDestroyed = false;                           //activity是否被销毁
    /**
     * Seconds per waitTime unit. The turn length is roomInfo.waitTime times this, so a waitTime of
     * 2 gives 120 seconds.
     */
    public int defaultWaitTime=60;
    /**
     * Seconds left in the current turn. updateCountdown counts it down and startTimer reloads it.
     */
    public int remainingTime = defaultWaitTime;                   //剩余时间
    public int gameTitleId;                                       //任务ID
    /**
     * Set when gameTitleId is positive. Together with gameTask it makes setHegeCount show the
     * task's target.
     */
    public boolean hasGameTitle = false;                          //是否有任务要求
    /**
     * Decided once from the intent by comparing roomInfo.userId with the current user. isMyTurn
     * uses it to give the owner the first turn.
     */
    public boolean isOwner = false;                               //是否是房主
    public String pkTimeFormat;
    public String countdownFormat;
    public GameTaskModel gameTask = null;                         //游戏任务
    public PkResultPopuView resultPopup = null;                  //结果
    //***************************************msg*******************************************
    public static final int REFRESH_MEMBERS_MSG = 1;          // 刷新成员信息消息
    public static final int COUNT_DOWN_MSG = 2;               // 倒计时消息
    public static final int UPDATE_COUNTDOWN_MSG = 4;         // 更新倒计时消息
    public static final int EXIT_MSG = 5;                     // 退出消息
    /**
     * Time in milliseconds of the last history request or own submission. loadHistory skips any
     * request within 3 seconds of it.
     */
    public long lastLoadTime = 0;                                 //最后更新时间
    /**
     * Server timestamp of the newest known entry, sent with history requests and submissions.
     * updateLastItemTime only moves it forward.
     */
    public String lastItemTime;                                   //最后条目时间
    /**
     * True once the game has started or a start request is in flight. It blocks repeated starts,
     * member polling and the delayed exit.
     */
    public boolean isStarting = false;                            //是否开始呢
    public AlertDialog confirmDialog = null;                      //确认对话框
    public AlertDialog exitDialog = null;                         //提示退出的对话框
    public LayoutInflater inflater;                               //view初始化
    public Bitmap bgBitmap;                                        //背景图片
    public SwipeRecyclerView recycler_view;                       //recyclerview
    public SpeakerManager speaker;                                //语音识别
    public ListView normal_listview;                              //两人模式列表
    /**
     * Qualified count as last reported by a submission result; it is passed to RoomTools.endGame.
     */
    public long hegeCount = 0;                                    //合格数量
    public boolean isSpecialGame = false;                         //小组预设题
    public MusicPlayer pkHelper = null;                          //音乐控制
    public GameGroup gameGroup = null;                            //题目组信息
    /**
     * Token list of the question group, when one was passed in. getCurrentShiju cycles through it
     * turn by turn.
     */
    public List<String> groupLps = null;                          //题目令牌


    /**
     * Handles Back in a fixed order. A soft input mode of SOFT_INPUT_STATE_UNSPECIFIED hides the
     * keyboard, a shown result popup is dismissed, an open exit or confirm dialog is closed, and
     * otherwise the exit dialog opens. Each of these consumes the event; other keys, and Back
     * while finishing, fall through to the default handling. Exceptions are caught and printed so
     * a key press does not crash the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
			/*隐藏软键盘*/
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 返回键
                    if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                        hideSoftInput();
                        return true;
                    } else if (isResultShown) {
                        if (this.resultPopup != null && this.resultPopup.isShowing()) {
                            this.resultPopup.dismiss();
                            return true;
                        }
                        return super.dispatchKeyEvent(event);
                    } else if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        return true;
                    } else if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                        return true;
                    } else {
                        if (!isFinishing()) {
                            exitDialog.show();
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

    /**
     * Passes every touch on to the default dispatch unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }


	/***********************************************初始化**************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // runs its setup.
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);

        /*活动资源初始化*/
        getIntentParams();
        // The order matters. initViews needs roomInfo and remainingTime from the intent. The
        // dialogs need the inflater created in initViews. initAdapter needs the normal_listview
        // and footerView set up there. Member polling starts last.
        initViews();
        createExitDialog();
        initConfirmDialog();
        initAdapter();
        initSpeaker();
        initPkHelper();
        loadMembers();
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_rongrong_pk2;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    //获取传递参数
    public final void getIntentParams() {
        // Reads the room, task and group extras set by start7, start8 and start9. An exception
        // partway is caught and printed, leaving the remaining fields at their defaults.
        try {
            Intent intent = getIntent();
            roomInfo = intent.getParcelableExtra("roomInfo");
            // Turn length in seconds; for example, waitTime 2 gives 2 * 60 = 120.
            remainingTime=roomInfo.waitTime*defaultWaitTime;
            gameTitleId = intent.getIntExtra("gameTitleId", 0);  //任务ID
            gameTask = (GameTaskModel) intent.getSerializableExtra("taskGame");
            if (gameTitleId > 0) {
                hasGameTitle = true;
            }

            /*如果不是群主*/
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

            /*小组预设题*/
            if (roomInfo.gameId == 6) {
                isSpecialGame = true;
            }

            // start9 and start8 pass a group. When present, its token list replaces
            // roomInfo.startShiju in getCurrentShiju, and its name is used in getStartShijuName.
            gameGroup = intent.getParcelableExtra("gameGroup");
            if (gameGroup != null) {
                groupLps = gameGroup.lps;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds historyList to the list view with the footer added first. Entries become clickable
     * only after the result is shown. An entry that was qualified, a repeat, or has more than one
     * item in shijuResult opens the poem detail; any other entry opens FhlAskActivity with the
     * entry's info and token.
     */
    public final void initAdapter() {
        normal_listview.addFooterView(footerView);
        adapter = new FhlRRAdapter(this, this.historyList, false);
        normal_listview.setAdapter(adapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isResultShown) {
                    return;
                }
                // Drops taps on the footer, whose position equals historyList.size() because it
                // follows the last entry.
                if (position < 0 || position >= historyList.size()) {
                    return;
                }
                GmFhlHistory history = historyList.get(position);
                if (history == null) {
                    return;
                }

                if (history.isHege ||
                        history.isRepet ||
                        history.shijuResult.size() > 1) {
                    ShiciDetailActivity.startDetailWithParams(FhlRrMdActivity.this, history.shiciId, history.lp);
                } else {
                    FhlAskActivity.start(FhlRrMdActivity.this,
                            GmFhlHistory.getFhlInfo(history),
                            history.lp);
                }
            }
        });
    }

    //背景
    public final void initBitmap() {

        // Decodes the background only once. An OutOfMemoryError or other failure leaves bgBitmap
        // null, so the background view is shown without it.
        try {
            if (bgBitmap == null) {
                bgBitmap = BitmapUtil.decodeResource(this, R.drawable.bg_fenghuangtai_sz);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception ex) {

        }
    }

    //初始化控件
    public final void initViews() {

        // Must run after roomInfo is read, since initWaitViews and the result popup use it.
        this.initBitmap();
        countdownFormat = this.getResources().getString(R.string.wait_ask_countdown);
        pkTimeFormat = getResources().getString(R.string.wait_for_pk);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is only inflated here; initAdapter adds it to the list.
        footerView = inflater.inflate(R.layout.footbar_ask_pk, null, false);
        shici_bg_img.setImageBitmap(bgBitmap);
        fhl_start_img.setOnClickListener(this);
        fhl_send_tv.setOnClickListener(this);
        fhl_over_game_tv.setOnClickListener(this);
        recycler_view.setLoadMoreEnable(false);
        this.initWaitViews();
        this.initBackButton();
        this.initRecycler();
        // Looked up here, before initAdapter uses it.
        normal_listview = (ListView) findViewById(R.id.normal_listview);
        resultPopup = new PkResultPopuView(this, getStartShijuName());
        fhl_pk_time_tv.setText(String.format(pkTimeFormat, "" + remainingTime));
        // This call replaces the text set on the line above, so the label starts in the countdown
        // format with the full turn length.
        fhl_pk_time_tv.setText(String.format(countdownFormat, "" + remainingTime));
    }

    /**
     * Created with the activity and routes the four message types; all timing in this activity
     * goes through it. onDestroy clears its queue and sets it to null.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_MEMBERS_MSG:
                    loadMembers();
                    break;
                // Queued only by startTimer on the player's own turn, 10 seconds before the turn
                // ends.
                case COUNT_DOWN_MSG:
                    onCountdownPaused();
                    break;
                case UPDATE_COUNTDOWN_MSG:
                    updateCountdown();
                    break;
                case EXIT_MSG:
                    exitActivity();
                    break;
            }
        }
    };

    /**
     * Dispatches by view id. Send submits the typed line, the microphone starts speech input, the
     * end button asks for confirmation, and the start button asks the server to start.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fhl_send_tv:
                this.submitInput();
                break;
            case R.id.fhl_start_img:
                startSpeaking();
                break;
            case R.id.fhl_over_game_tv:
                this.showConfirmDialog();
                break;
            case R.id.sfy_start_tv:
                startGame();
                break;
        }
    }

    /*停止后五分钟退出*/
    @Override
    public void onStop() {
        // Also cancels the pending warning sound. onRestart removes the queued EXIT_MSG, and
        // exitActivity acts on it only while the game has not started.
        super.onStop();
        handler.removeMessages(COUNT_DOWN_MSG);
        handler.sendEmptyMessageDelayed(EXIT_MSG, 300000);
    }

    /*重新进入移除退出消息*/
    @Override
    public void onRestart() {
        super.onRestart();
        handler.removeMessages(EXIT_MSG);
        Log.d(TAG, "onRestart---------------");
    }

    /*暂停*/
    @Override
    public void onPause() {
        // Only the warning is cancelled; the per-second countdown keeps running while paused.
        super.onPause();
        Log.d(TAG, "onPause---------------");
        handler.removeMessages(COUNT_DOWN_MSG);
    }

    @Override
    public void onDestroy() {
        // isDestroyed is set before teardown. After this, the handler field is null, which
        // exitActivity checks before doing anything.
        isDestroyed = true;
        speaker.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        LogUtil.log(TAG, "onDestroy");
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (pkHelper != null) {
            pkHelper.pause();
            pkHelper.release();
        }
        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
        super.onDestroy();
    }

	/*************************************************游戏主逻辑*****************************************************************/

    //开始游戏
    public final void startGame() {

        //如果已经开始返回
        if (isStarting || roomInfo.isStart()) {
            return;
        }

        // At least two members from the last member poll are needed before a start request is
        // sent.
        if (members.size() < 2) {
            ToastUtils.showShort(this, "人数不足");
            return;
        }
        // Set before the request so a second tap or a member poll is ignored while it is in
        // flight; onFailure clears it again.
        isStarting = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomInfo.id);
        ApiClient.post("/game/game/startGame", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                // isStarting is cleared here because loadMembers does nothing while it is true.
                disLoadingDialog();
                ToastUtils.showShort(FhlRrMdActivity.this, msg);
                isStarting = false;
                wait_pk_view.setVisibility(View.VISIBLE);
                sfy_start_tv.setVisibility(View.VISIBLE);
                // After a failed start, member polling is resumed in 10 seconds.
                handler.removeMessages(REFRESH_MEMBERS_MSG);
                handler.sendEmptyMessageDelayed(REFRESH_MEMBERS_MSG, 10000);//十秒
            }

            @Override
            public void onSuccess(String response) {
                // On success the token label is set, the room is marked started locally, the
                // waiting views hide and the first turn timer starts.
                isStarting = true;
                updateTitleInfo();
                if (roomInfo.isNotStart()) {
                    roomInfo.start();
                }
                disLoadingDialog();
                wait_pk_view.setVisibility(View.GONE);
                sfy_start_tv.setVisibility(View.GONE);
                startTimer();//游戏开始 调用倒计时
            }

        });
    }

    // 开始倒计时
    public boolean isTicking=false;
    /**
     * Starts a new turn of roomInfo.waitTime * 60 seconds. On the other player's turn the first
     * tick is delayed 5000 ms; on mine a warning is also scheduled 10 seconds before the end. For
     * example, with waitTime 1 on my turn, ticks start at once and COUNT_DOWN_MSG is due at 0 + 60
     * * 1000 - 10000 = 50000 ms.
     */
    public final void startTimer(){
        if(isTicking==true){
            return ;
        }
        int firstTimeWait = 0;
        if (!isMyTurn()) {
            firstTimeWait = 5000;
        }
        LogUtil.log(TAG, "startJishi");
        // Clears pending ticks and any queued warning before remainingTime is reloaded, so the old
        // and new timers do not overlap.
        resetCountdown();
        isTicking=true;
        remainingTime=roomInfo.waitTime*defaultWaitTime;
        sendDelayedMessage(UPDATE_COUNTDOWN_MSG,firstTimeWait);

        //若到我的时间开始倒计时
        if(isMyTurn()){
            sendDelayedMessage(COUNT_DOWN_MSG,firstTimeWait + remainingTime * 1000 - 10000) ;
        }
        isTicking=false;
    }

    //倒计时提示
    public final void onCountdownPaused() {
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(UPDATE_COUNTDOWN_MSG);
        } else {
            pkHelper.play();  //播放提示音乐
        }
    }

	/*************************************************语音识别***********************************************************/

    //语音识别
    public final void startSpeaking() {
        // Cancels the pending warning, stops its sound, clears the input box and starts the
        // speaker. The recognised text arrives in speakCallback.
        handler.removeMessages(COUNT_DOWN_MSG);
        pkHelper.pause();  //停止音乐
        fhl_start_et.setText("");
        speaker.start();
    }

	/**************************************************倒计时******************************************************************/

    // 重置计数器，不影响剩余时间
    public final void resetCountdown() {
        handler.removeMessages(UPDATE_COUNTDOWN_MSG);
        // Redraws the label in the waiting format with the current remainingTime; updateCountdown
        // switches it back to the countdown format on its next tick.
        fhl_pk_time_tv.setText(String.format(pkTimeFormat, "" + remainingTime));
        handler.removeMessages(COUNT_DOWN_MSG);
        pkHelper.pause();
        isTicking=false;
    }
    // 更新计时器
    public final void updateCountdown() {
        // One tick shows remainingTime, decrements it and reposts itself after one second, polling
        // history whenever the new value is a multiple of 5. At zero, the player whose turn it was
        // has run out, and the game ends through finishAndReport(true).
        Log.d(TAG, "updateJishi------mTime------>" + remainingTime);

        // A showing result popup ends the chain: nothing is reposted and any queued tick is
        // removed.
        if (resultPopup != null && resultPopup.isShowing()) {
            handler.removeMessages(UPDATE_COUNTDOWN_MSG);//移除计时器
            return;
        }
        if (isDestroyed) return;
        fhl_pk_time_tv.setText(String.format(countdownFormat, "" + remainingTime));
        if (remainingTime > 0) {
            remainingTime--;
            sendDelayedMessage(UPDATE_COUNTDOWN_MSG,1000); // 1秒后继续执行
            // For example, 116 becomes 115 and triggers loadHistory, whose own 3 second throttle
            // may still skip the request.
            if (remainingTime % 5 == 0)//每5秒加载一次记录
                loadHistory();
        } else {
            if (isMyTurn()) {
                ToastUtils.showShort(this, "您已经无言以对！");
            } else {
                ToastUtils.showShort(this, "对方已经无言以对！");
            }
            finishAndReport(true);
        }
    }

	/*******************************************退出确认对话框*******************************************************************/

    //退出房间
    public final void exitActivity() {
        // Runs from EXIT_MSG after five minutes stopped. handler is null after onDestroy, and
        // isDestroyed marks the same state.
        if (handler == null || isDestroyed) {
            return;
        }

        if (!isStarting) {
            handler.removeMessages(REFRESH_MEMBERS_MSG);
            handler.removeCallbacksAndMessages(null);
            // Reports the game end with isGameOver true before finishing; once the game has
            // started, the message is dropped.
            finishAndReport(true);
            finish();
        }
    }

    /*获取当前令牌*/
    public final String getCurrentShiju() {

        // With group tokens, the current token advances one per history entry and wraps; with 3
        // tokens and 5 entries the index is 5 % 3 = 2. Without a group, the room's start token is
        // used for every turn.
        if (groupLps != null && groupLps.size() > 0) {
            String lpShiju;
            if (historyList == null || historyList.size() == 0) {
                lpShiju = groupLps.get(0);
            } else {
                int index = historyList.size() % groupLps.size();
                lpShiju = groupLps.get(index);
            }

            return lpShiju;
        }

        return roomInfo.startShiju;
    }


    /**
     * Returns the group's name rather than a token when group tokens exist; the result popup is
     * built with this value.
     */
    public final String getStartShijuName() {
        if (groupLps != null && groupLps.size() > 0) {
            return gameGroup.name;
        }
        return roomInfo.startShiju;
    }


    //创建退出对话框
	public final void createExitDialog() {
		// Builds the exit dialog from the shared question layout at 80% of screen width and 40% of
		// height. Confirming reports the end with isGameOver false and closes the activity. It
		// needs inflater, so it runs after initViews.
		View exitView = inflater.inflate(R.layout.dialog_ask_questions, null,false);
		View contentView = exitView.findViewById(R.id.contentView);
		contentView.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
		contentView.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
		TextView ok_tv = (TextView) exitView.findViewById(R.id.ok_tv);
		exitDialog = DialogUtil.createDialog(this, "", -1, exitView, null, null, null, null);
		ok_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishAndReport(false);
				finish();
			}
		});
	}

    /*左上角的返回上级按钮*/
    public final void initBackButton() {
        // Once the result is shown, the back button finishes directly. Before that it toggles the
        // exit dialog, creating it if needed and closing the confirm dialog first.
        fhl_hege_tv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isResultShown) {
                    finish();
                } else {
                    if (exitDialog == null) {
                        createExitDialog();
                    } else {
                        if (exitDialog.isShowing()) {
                            exitDialog.dismiss();
                            return;
                        }
                    }
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    if (!isFinishing()) {
                        exitDialog.show();
                    }
                }
            }
        });
        fhl_pk_time_tv.setOnClickListener(this);
    }

    /*音乐资源*/
    public final void initPkHelper() {
        // Loads the warning sound once. The countdown, speech input and onDestroy drive its play,
        // pause and release.
        pkHelper = new MusicPlayer();
        pkHelper.load(this, R.raw.forenamegoo);
    }

    /*成员RecyclerView*/
    public final void initRecycler() {
        // The member adapter shares the members list, so loadMembers only has to refill it and
        // notify. Pull-to-refresh reloads members, while load-more was switched off in initViews.
        recyclerAdapter = new MemberAdapter(this, members);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(manager);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setOnLoadListener(loadListener);
    }

    /*刷新成员列表*/
    public SwipeRecyclerView.OnLoadListener loadListener = new SwipeRecyclerView.OnLoadListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "onRefresh---------");
            loadMembers();
        }

        @Override
        public void onLoadMore() {

        }
    };

    /*语音识别初始化*/
    public final void initSpeaker() {
        speaker = new SpeakerManager();
        speaker.init(this);
        speaker.setSpeakCallBack(speakCallback);
    }

    //语音回调
    public SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
        @Override
        public void onCompelete(String str) {
            // Recognised text goes to FhlTools.onSpeakEnd with the input box. If that throws, a
            // countdown tick is posted at once.
            try {
                FhlTools.onSpeakEnd(str, fhl_start_et);
            } catch (Exception e) {
                scheduleCountdown();
                LogUtil.log(TAG, "onCompelete", e);
            }
        }

        @Override
        public void onError(String str) {
            // Recognition errors are only logged.
            LogUtil.log(TAG, "onError str-->" + str);
        }
    };

    /*重新开始倒计时*/
    public final void scheduleCountdown() {
        // Posts an immediate tick without touching remainingTime, so the countdown continues from
        // where it was.
        sendDelayedMessage(UPDATE_COUNTDOWN_MSG, 0);// 马上发送
    }

    //确定退出的提示框
    public final void initConfirmDialog() {
        // Uses the same layout and size as the exit dialog but with the end-game question.
        // Confirming reports with isGameOver false; finishAndReport then shows the result popup,
        // or finishes directly while still waiting.
        View exitView = inflater.inflate(R.layout.dialog_ask_questions, null, false);
        View contentView = exitView.findViewById(R.id.contentView);
        contentView.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        contentView.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        TextView ok_tv = (TextView) exitView.findViewById(R.id.ok_tv);
        TextView question_des_tv = (TextView) exitView.findViewById(R.id.question_des_tv);
        question_des_tv.setText(R.string.str_game_confirm);
        confirmDialog = DialogUtil.createDialog(this, "", -1, exitView, null, null, null, null);
        ok_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                finishAndReport(false);
            }
        });
    }

    //初始化等待界面
    public final void initWaitViews() {
        // At first, only the room owner sees the start button. updateOwner can show or hide it
        // later when ownership changes.
        sfy_start_tv.setOnClickListener(this);
        wait_pk_view.setOnClickListener(this);
        if (roomInfo.userId != UserManager.getUserId()) {
            sfy_start_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是我的回合
     */
    public final boolean isMyTurn() {
        // Before any entry, the owner moves first. After that it is my turn whenever the last
        // entry came from another user; for example, lastHistory by user 7 with me as user 3
        // returns true.
        if (lastHistory == null) {
            if (isOwner) {
                return true;
            } else {
                return false;
            }
        }
        return lastHistory.userId != UserManager.getUserId();
    }


    /*加载过往记录*/
    public final void loadHistory() {
        if ((System.currentTimeMillis() - lastLoadTime) < 3000) {//两次访问服务器获取记录超过3秒才执行
            return;
        }
        // The request sends the room id and lastItemTime, and the parsed GameResult is handled
        // with isSelf false. Failures are only logged.
        lastLoadTime = System.currentTimeMillis();
        Log.d(TAG, "loadHistory-----mLastItemTime----->" + lastItemTime);
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomGameId", roomInfo.id);
        map.put("lastItemTime", lastItemTime);

        ApiClient.post("/gmfhl/history/getFhlHistory", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                Log.d(TAG, "msg-->" + msg);
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<GameResult>() {
                }.getType();
                GameResult result = new Gson().fromJson(response, type);
                handleResult(result, false);
            }
        });
    }

    /*加载成员列表*/
    public final void loadMembers() {
        if (isStarting || isResultShown) {//如果已经开始或者在展示结果不做处理
            handler.removeMessages(REFRESH_MEMBERS_MSG);
            return;
        }
        // Empty, failed or unparsable answers retry after 5 seconds. A finished game ends through
        // finishAndReport, and a started game hides the waiting view and starts the first turn. A
        // room with two or more members that has not started keeps polling every 5 seconds.
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomGameId", roomInfo.id);

        ApiClient.post("/game/game/getGameMembers", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                // Shows the message and retries in 5 seconds unless the activity is gone.
                Toast.makeText(FhlRrMdActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (!isDestroyed) {//五秒后再次获取成员
                    handler.sendEmptyMessageDelayed(REFRESH_MEMBERS_MSG, 5000);
                }
            }

            @Override
            public void onSuccess(String response) {
                // An empty JSON array or empty body counts as no members yet.
                if (response == null || response.equals("[]") || response.equals("")) {
                    handler.sendEmptyMessageDelayed(REFRESH_MEMBERS_MSG, 5000);//5秒更新一次成员列表
                    return;
                }
                // The pull-to-refresh indicator is stopped only for non-empty answers.
                recycler_view.complete();
                try {
                    Type type = new TypeToken<MemberResult>() {
                    }.getType();
                    MemberResult result = new Gson().fromJson(response, type);
                    if (result == null || result.list == null || result.list.size() == 0) {
                        handler.sendEmptyMessageDelayed(REFRESH_MEMBERS_MSG, 5000);
                        return;
                    }
                    if (result.isOver()) {
                        handler.removeMessages(REFRESH_MEMBERS_MSG);
                        handler.removeMessages(UPDATE_COUNTDOWN_MSG);
                        finishAndReport(true);
                        Toast.makeText(FhlRrMdActivity.this, R.string.finish_game, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    List<GameMembersVo> list = result.list;  //成员列表
                    members.clear();
                    members.addAll(list);
                    recyclerAdapter.notifyDataSetChanged();
                    Log.d(TAG, "list.size---->" + list.size());
                    // Runs before the start check so the start button matches the current main
                    // member.
                    updateOwner();
                    if (members.size() > 1) {
                        syncMemberMap();//更新成员MAP
                        //服务器说开始 开始倒计时
                        if (result.isStart()) {
                            wait_pk_view.setVisibility(View.GONE);
                            handler.removeMessages(REFRESH_MEMBERS_MSG);//去除按时刷新成员
                            if(isDestroyed){
                                return;
                            }
                            // Raised before startTimer so later polls and the delayed exit leave
                            // the game alone.
                            isStarting = true;
                            updateTitleInfo();//更新令牌
                            startTimer();//开始计时
                            if (roomInfo.isNotStart()) {
                                roomInfo.start();//已开始
                            }
                        } else {
                            if (result.isNotStart()) {
                                handler.sendEmptyMessageDelayed(REFRESH_MEMBERS_MSG, 5000);
                            }
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(REFRESH_MEMBERS_MSG, 5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessageDelayed(REFRESH_MEMBERS_MSG, 5000);
                }

            }
        });
    }

    //提交发送
    public final void submitInput() {
        try {
            // Blank input only shows a hint. Otherwise the text is submitted and the box is
            // cleared right away, before the server replies. Exceptions are ignored.
            String str = fhl_start_et.getText().toString();
            if (str == null || str.trim().equals("")) {
                Toast.makeText(this, R.string.please_input_ans, Toast.LENGTH_SHORT).show();
                return;
            }
            submitShici(str);
            fhl_start_et.setText("");
        } catch (Exception e) {
        }
    }

    public final void showConfirmDialog() {
        if (confirmDialog != null && !isFinishing()) {
            confirmDialog.show();
        }
    }

    //更新标题信息
    public final void updateTitleInfo() {
        // Turns the back button's text into a token label and shows getCurrentShiju. It is called
        // again after each batch of entries, since group tokens rotate with the history size.
        backTv.setText("令牌：");
        String lpStr = getCurrentShiju();
        change_lp_tv.setText(lpStr);
    }

    /*同步成员map*/
    public final void syncMemberMap() {
        // Records each member by userId. The opponent becomes the first member who is not me, or
        // the stored opponent is refreshed with the server's record for the same user. Nothing
        // changes once roomInfo is marked started.
        if (roomInfo.isStart()) {//已开始没变化
            return;
        }
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo vo = members.get(i);
            memberMap.put(vo.userId, vo);
            long userId = vo.userId;
            if (UserManager.getUserId() != userId) {
                if (opponent != null) {
                    if (opponent.userId == userId) {
                        opponent = vo;
                    }
                } else {
                    opponent = vo;
                }
            }
        }

        adapter.setMemberMap(memberMap);
    }


    /*结束  显示结果窗口*/
    public final void finishAndReport(final boolean isGameOver) {

        // Stops member polling, ticks and the warning sound first. While still waiting, it reports
        // and finishes at once. Otherwise it shows the result popup only on the first call, hides
        // the input bar and reports, so a timeout and a server isGameOver arriving together give
        // one popup and one report.
        handler.removeMessages(REFRESH_MEMBERS_MSG);
        handler.removeMessages(UPDATE_COUNTDOWN_MSG);
        pkHelper.pause();

        if (wait_pk_view.getVisibility() == View.VISIBLE) {//仍在等待直接退出
            reportGameEnd(isGameOver);
            finish();
            return;
        }
        if (isResultShown || (resultPopup != null && resultPopup.isShowing())) {
            return;
        }
        isResultShown = true;
        // Also removes the pending warning, which the removals above leave queued.
        resetCountdown();
        resultPopup.loadFhlResult(roomInfo.id);
        resultPopup.showAtLocation(fhl_pk_root, Gravity.CENTER, 0, 0);
        fhl_footbar_root.setVisibility(View.GONE);
        reportGameEnd(isGameOver);

    }

    /**
     * The extra keys must match those read in getIntentParams.
     */
    public static void start9(Context context, RoomInfo roomInfo, GameGroup group) {
        Intent intent = new Intent(context, FhlRrMdActivity.class);
        intent.putExtra("roomInfo", roomInfo);
        intent.putExtra("gameGroup", group);
        context.startActivity(intent);
    }

    /**
     * Passes no group, so getCurrentShiju uses roomInfo.startShiju. A positive gameTitleId turns
     * on the qualified-count target.
     */
    public static void start7(Context context, RoomInfo roomInfo, int gameTitleId, GameTaskModel gameTask) {
        Intent intent = new Intent(context, FhlRrMdActivity.class);
        intent.putExtra("roomInfo", roomInfo);
        intent.putExtra("gameTitleId", gameTitleId);
        intent.putExtra("taskGame", gameTask);
        context.startActivity(intent);
    }

    /**
     * Passes group, title and task together. The group's tokens drive the turns, and when
     * gameTitleId is positive the task's hegeCount is shown as the target.
     */
    public static void start8(Context context, RoomInfo roomInfo, GameGroup group, int gameTitleId, GameTaskModel gameTask) {
        Intent intent = new Intent(context, FhlRrMdActivity.class);
        intent.putExtra("roomInfo", roomInfo);
        intent.putExtra("gameGroup", group);
        intent.putExtra("gameTitleId", gameTitleId);
        intent.putExtra("taskGame", gameTask);
        context.startActivity(intent);
    }


    /*更新房主  调整活动资源*/
    public final void updateOwner() {
        // The first member flagged isMain becomes the owner in roomInfo. The start button is shown
        // to that user only while the room has not started; if no member is flagged, nothing
        // changes.
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo mvo = members.get(i);
            if (mvo.isMain) {
                if (mvo.userId != roomInfo.userId.longValue()) {
                    roomInfo.userId = mvo.userId;
                    roomInfo.avatar = mvo.avatar;
                    roomInfo.nickname = mvo.nickname;
                }
                if (UserManager.getUserId() == roomInfo.userId.longValue()) {
                    if (!roomInfo.isStart()) {//不是开始才显示按钮
                        sfy_start_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    sfy_start_tv.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    //将战绩上报服务器
    public final void reportGameEnd(boolean isGameOver) {
        // Sends the room id, whether the game ran to its end, the title id and the qualified count
        // through RoomTools.endGame; the third argument is false here.
        RoomTools.endGame(roomInfo.id, isGameOver, false, gameTitleId, hegeCount);
    }

    /**
     * With a task title, the label shows progress against the task's target; for example, a count
     * of 3 against 5 reads 合格:3/5. Otherwise it shows just the count.
     */
    public final void setHegeCount(int count) {
        hegeCount = count;
        if (hasGameTitle && gameTask != null) {
            fhl_hege_tv.setText("合格:" + count + "/" + gameTask.hegeCount);
        } else {
            fhl_hege_tv.setText("合格:" + count);
        }
    }

    /**
     * 提交诗句
     *
     * @param et 输入的诗句
     */
    public final void submitShici(String et) {

        if (et == null || et.trim().equals("")) {
            ToastUtils.showShort(this, "请输入诗句");
            return;
        }
        // Counts as a history load, so a poll within the next 3 seconds is skipped. The submission
        // carries the current token and lastItemTime.
        lastLoadTime = System.currentTimeMillis();
        submitFhlDuishi(et, getCurrentShiju(), roomInfo.id, lastItemTime, isSpecialGame, new GameResultCallback() {
            @Override
            public void onResult(GameResult result) {
                fhl_start_et.setText("");//输出框内容为空
                handleResult(result, true);//处理返回信息
                // Only a positive hegeCount updates the label, so a zero in the reply keeps the
                // previous count shown.
                if (result != null && result.hegeCount > 0) {
                    setHegeCount(result.hegeCount);//更新合格数
                }
            }
        });
    }

    /**
     * 处理返回结果
     *
     * @param result
     * @param isSelf 是否是自己的数据
     */
    public final void handleResult(GameResult result, boolean isSelf) {

        // A server isGameOver ends the game. Otherwise a batch is appended only when there is no
        // entry yet, or when its first entry has a larger id than lastHistory and a different
        // author. Each accepted batch restarts the turn timer.
        if (result == null) {
            return;
        }
        Log.d(TAG, "result.isGameOver------->" + result.isGameOver + "   result.hasNew--->" + result.hasNew);
        // Advanced first, even when the returned entries are then ignored.
        updateLastItemTime(result);
        if (result.isGameOver) {
            finishAndReport(true);
        } else {
            if (result.hasNew) {
                if (result.list != null && result.list.size() > 0) {

                    GmFhlHistory last = result.list.get(0);
                    if (lastHistory != null) {
                        if (lastHistory.id < last.id && lastHistory.userId != last.userId) {
                            appendHistory(result.list);
                            startTimer();// 开始计时
                        }
                    } else {
                        appendHistory(result.list);
                        startTimer();// 开始计时
                    }
                    // The token label is refreshed for any non-empty batch, whether accepted or
                    // not.
                    updateTitleInfo();   //更新标题
                }
            }
        }
    }

    /*更新列表显示*/
    public final void appendHistory(List<GmFhlHistory> list) {

        // Appends in the order given, scrolls to the last row and takes that row as lastHistory,
        // so isMyTurn passes the turn to the player who did not write it.
        if (list == null || list.size() == 0) {
            return;
        }
        historyList.addAll(list);
        adapter.notifyDataSetChanged();
        normal_listview.setSelection(adapter.getCount() - 1);
        lastHistory = historyList.get(historyList.size() - 1);
    }

    /**
     * Keeps the later of the stored and returned timestamps, compared after TimeUtil.toMillis. A
     * null in the result changes nothing, and the first non-null value is taken as is.
     */
    public final void updateLastItemTime(GameResult result) {
        if (result.lastItemTime == null) {
            Log.d(TAG, "mLastItemTime is null-->" + lastItemTime);
            return;
        }
        Log.d(TAG, "mLastItemTime------------>" + lastItemTime);
        if (lastItemTime == null) {
            lastItemTime = result.lastItemTime;
        } else {
            long time1 = TimeUtil.toMillis(lastItemTime);
            long time2 = TimeUtil.toMillis(result.lastItemTime);

            if (time1 < time2) {
                lastItemTime = result.lastItemTime;
            }
        }
    }

    // 发送延迟消息
    public final void sendDelayedMessage(int msgType, int delayTime) {
        // Delays are in milliseconds, so 0 posts the message for the next pass of the handler's
        // queue.
        Message msg = Message.obtain();
        msg.what = msgType;
        handler.sendEmptyMessageDelayed(msgType, delayTime);

    }
}
