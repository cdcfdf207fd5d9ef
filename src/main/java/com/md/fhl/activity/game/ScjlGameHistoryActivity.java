/*
 * Shows the running history of one game round together with a countdown. onCreate reads the
 * RoomInfo extra, then init builds the list with a token header and starts a one-second tick
 * handler, and only then loadMembers fetches the players, whose userMap must exist before history
 * is requested. Each tick lowers remainingSeconds and polls history every 20 seconds. New server
 * entries reset the clock to waitTime minutes. When the clock hits zero or the server reports game
 * over, finishGame stops ticking and polling and shows the result popup with historyList and
 * userMap.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.game.ScjlHistoryAdapter;
import com.md.fhl.bean.game.FhlHistoryResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.ScjlHistory;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.views.popu.ScjlHistoryResultPopuView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LoadingHandler;
import unnamed.LogUtil;

/**
 * 游戏战绩页面
 */
public class ScjlGameHistoryActivity extends AbsBaseActivity {
    private static String TAG = ScjlGameHistoryActivity.class.getSimpleName();

    public int getLayoutResID() {
        return R.layout.activity_scjl_gamehistory;
    }

    public int getTitleName() {
        return 0;
    }

    public int getBackTvId() {
        return R.id.fhl_back_img_tv;
    }

    /**
     * Sent with both server requests; stays null if the intent carried no readable room.
     */
    Long roomGameId;                    //房间游戏id
    private RoomInfo roomInfo;          //房间信息

    //闹钟计时参数
    private int secondsPerUnit = 60;
    /**
     * Default of 60 seconds, used only if getIntentParams cannot read waitTime from the room.
     */
    private int remainingSeconds = 1 * secondsPerUnit;

    //玩家信息列表
    private List<GameMembersVo> members = new ArrayList<>();
    private TextView tokenTv;
    private TextView hiddenTv;
    private LayoutInflater inflater;
    private Bitmap bgBitmap;

    private String countdownFormat;
    private String pkTimeFormat;
    @BindView(R.id.fhl_set_lp_tv)
    TextView fhl_set_lp_tv;
    @BindView(R.id.fhl_pk_time_tv)
    TextView fhl_pk_time_tv;
    @BindView(R.id.fhl_pk_root)
    View fhl_pk_root;
    @BindView(R.id.shici_bg_img)
    ImageView shici_bg_img;

    @BindView(R.id.normal_listview)
    ListView normal_listview;
    private LoadingHandler timerHandler = null;
    private ScjlHistoryResultPopuView resultPopup = null;
    private boolean destroyed = false;

    //历史记录列表
    List<ScjlHistory> historyList = new ArrayList<>();
    /**
     * Paging cursor sent to the server; it starts null and is only overwritten by a non-null value
     * from a response, so a response without one keeps the previous cursor.
     */
    String lastItemTime;            //上次查询的时间
    /**
     * Maps userId to member so the adapter and result popup can resolve players; a repeated userId
     * keeps the later member.
     */
    HashMap<Long, GameMembersVo> userMap = new HashMap<>();
    private ScjlHistoryAdapter historyAdapter = null;
    /**
     * Set once by finishGame; afterwards loadHistory returns immediately, so no more polling
     * happens.
     */
    private boolean finished = false;
    /**
     * Guard read by startCountdown; resetCountdown also clears it.
     */
    private boolean timing = false;

    /**
     * 在onCreate方法中执行
     */
    private void getIntentParams() {
        try {
            // Any failure here, such as a missing extra, is caught, so remainingSeconds keeps its
            // 60-second default and roomGameId stays null.
            Intent intent = getIntent();
            roomInfo = intent.getParcelableExtra("roomInfo");
            // waitTime is in minutes: a waitTime of 2 gives 120 seconds.
            remainingSeconds = roomInfo.waitTime * secondsPerUnit;
            roomGameId = roomInfo.id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // Order matters: init reads roomInfo, and the member callback uses historyAdapter, which
        // init creates.
        getIntentParams();
        init();
        loadMembers();
    }

    /**
     * 页面资源加载完成后初始化
     */
    private void init() {
        initBitmap();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pkTimeFormat = getResources().getString(R.string.pk_time_str);
        countdownFormat = getResources().getString(R.string.countdown_str);
        resultPopup = new ScjlHistoryResultPopuView(this, roomInfo.gameId);
        fhl_set_lp_tv.setVisibility(View.GONE);
        shici_bg_img.setImageBitmap(bgBitmap);
        //初始化列表
        setupListView();
        //初始化定时器
        initTimerHandler();
    }

    private void initBitmap() {
        try {
            // Decoded only once; an OutOfMemoryError or other failure is swallowed, leaving
            // bgBitmap null, so the background image is simply empty.
            if (bgBitmap == null) {
                bgBitmap = BitmapUtil.decodeBitmap(this, R.drawable.img_bg);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    private void resetCountdown() {
        // Drops pending ticks and shows the current remaining time in the static pk-time format
        // instead of the countdown format.
        timerHandler.removeMessages(1);
        fhl_pk_time_tv.setText(String.format(pkTimeFormat, remainingSeconds + ""));
        timing = false;
    }

    /**
     * 定时器中执行
     */
    private void tickCountdown() {
        // While the result popup is open, ticks stop and none is rescheduled.
        if (resultPopup != null && resultPopup.isShowing()) {
            timerHandler.removeMessages(1);
            return;
        }
        if (isFinishing()) {
            return;
        }
        fhl_pk_time_tv.setText(String.format(countdownFormat, remainingSeconds + ""));

        // With 120 seconds, a tick shows 120 and lowers it to 119; polls fire when the value
        // reaches 100, 80, 60, 40, 20 and 0. The tick after reaching 0 shows 0 and ends the game.
        if (remainingSeconds > 0) {
            remainingSeconds--;
            if (remainingSeconds % 20 == 0) {   //每20秒轮询一次
                loadHistory();
            }
            sendTimerMessage(1, 1 * 1000);
        } else {
            finishGame();
        }
    }

    public void onDestroy() {
        // Makes a late showResult return early.
        destroyed = true;
        // Clears every pending tick so no callback touches views after destruction.
        timerHandler.removeCallbacksAndMessages(null);

        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }

        // The image is detached before recycle so the view never draws a recycled bitmap.
        if (shici_bg_img != null) {
            shici_bg_img.setImageBitmap(null);
        }
        if (bgBitmap != null) {
            bgBitmap.recycle();
        }
        super.onDestroy();
    }

    private void initTimerHandler() {
        timerHandler = new LoadingHandler(new LoadingHandler.PollingCallback() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    tickCountdown();
                }
            }
        });
        // The first tick fires one second after init; only messages with what == 1 are handled.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 创建列表数据
     */
    private void setupListView() {
        View view = inflater.inflate(R.layout.fhl_list_footer_layout, null, false);
        // The header sits at list position 0, which is why loadHistory adds getHeaderViewsCount
        // when scrolling.
        normal_listview.addHeaderView(createHeaderView());

        normal_listview.addFooterView(view);
        historyAdapter = new ScjlHistoryAdapter(this, historyList);
        normal_listview.setAdapter(historyAdapter);
    }

    /**
     * 加载游戏历史
     */
    private void loadHistory() {
        if (finished) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomGameId);
        params.put("lastItemTime", lastItemTime);

        ApiClient.post("/fhlgame/history/getFhlHistory", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<FhlHistoryResult<ScjlHistory>>() {
                }.getType();
                FhlHistoryResult<ScjlHistory> result = new Gson().fromJson(response, type);
                if (result != null) {
                    if (result.lastItemTime != null) {
                        lastItemTime = result.lastItemTime;
                    }
                    // Game over takes priority, so any list in the same response is not appended.
                    if (result.isGameOver) {
                        finishGame();
                    } else if (result.hasNew) {
                        // A new entry restarts the full waitTime countdown with an immediate tick;
                        // resetCountdown drops the old tick first, so only one tick chain runs.
                        startCountdown(true);

                        if (result.list != null && result.list.size() > 0) {
                            historyList.addAll(result.list);
                            historyAdapter.notifyDataSetChanged();
                            // Scrolls to the last history row: with 1 header and 5 items, position
                            // 1 + 5 - 1 = 5.
                            normal_listview.setSelection(normal_listview.getHeaderViewsCount() + historyAdapter.getCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "msg-->" + msg);
            }
        });
    }

    /**
     * 加载玩家信息
     */
    private void loadMembers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomGameId);

        ApiClient.post("/fhl/game/getGameMembers", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<List<GameMembersVo>>() {
                }.getType();
                List<GameMembersVo> data = new Gson().fromJson(response, type);
                if (data != null) {
                    // The first non-null response fills members; only when members is already
                    // filled does a response trigger the under-two-players check.
                    if (members.isEmpty()) {
                        members.addAll(data);
                        onMembersLoaded();
                    } else if (hasFewerThanTwoPlayers()) {
                        finishGame();

                        Toast.makeText(ScjlGameHistoryActivity.this, R.string.two_player_exit_str, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(ScjlGameHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 判断游戏已开始且未退出的玩家是否少于两个
     */
    private boolean hasFewerThanTwoPlayers() {
        // Applies only once the room has started; it counts members whose isExit is false, so 3
        // members with 2 exited gives 1, which returns true.
        if (roomInfo.isStart()) {
            int exitCount = 0;
            for (int i = 0; i < members.size(); i++) {
                GameMembersVo gameMembersVo = members.get(i);
                if (!gameMembersVo.isExit) {
                    exitCount++;
                }
            }
            if (exitCount < 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化列表头内容
     */
    private View createHeaderView() {
        View view = inflater.inflate(R.layout.fhl_gamehistory_ling_header_layout, null, false);
        tokenTv = view.findViewById(R.id.token_tv);
        View colorTv = view.findViewById(R.id.color_tv);
        hiddenTv = view.findViewById(R.id.hidden_tv);
        hiddenTv.setVisibility(View.GONE);

        // The header shows the room's startShiju as the token; the color and hidden views stay
        // hidden.
        tokenTv.setText("令牌：" + roomInfo.startShiju);
        colorTv.setVisibility(View.GONE);

        return view;
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(boolean isResetTime) {
        if (timing) {
            return;
        }
        LogUtil.log(TAG, "startJishi");
        resetCountdown();
        timing = true;
        // Without a reset the next tick waits 150 seconds; with a reset, remainingSeconds returns
        // to waitTime * 60 and the tick fires at once.
        int delaytime = 1000 * 150;
        if (isResetTime) {
            remainingSeconds = roomInfo.waitTime * secondsPerUnit;
            delaytime = 0;
        }
        sendTimerMessage(1, delaytime);
        timing = false;
    }


    private void sendTimerMessage(int what, int delaytime) {
        Message msg = Message.obtain();
        msg.what = what;
        timerHandler.sendEmptyMessageDelayed(what, delaytime);
    }

    /**
     * 显示游戏结果弹窗
     */
    private void showResult() {
        // Ticking is stopped before the destroyed check, so it stops even if the popup is never
        // shown.
        resetCountdown();
        if (destroyed) {
            return;
        }
        if (resultPopup != null) {
            if (!isFinishing()) {
                if (resultPopup.isShowing()) {
                    return;
                }
                // The popup receives the live list and map, so it shows whatever history has
                // arrived by now.
                resultPopup.setData(historyList, userMap);
                resultPopup.showAtLocation(fhl_pk_root, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 结束游戏：停止计时和轮询并显示结果
     */
    private void finishGame() {
        // Returns early if the result is already showing, so repeated game-over signals from
        // polling and the clock show only one popup.
        if (resultPopup != null && resultPopup.isShowing()) {
            return;
        }
        timerHandler.removeMessages(1);
        finished = true;
        showResult();
    }

    private void onMembersLoaded() {
        for(int i=0;i<members.size();i++){
            GameMembersVo gameMembersVo = members.get(i);
            userMap.put(gameMembersVo.userId, gameMembersVo);
        }
        // History loads only after userMap is filled and passed to the adapter, so rows can
        // resolve player ids.
        historyAdapter.setUserMap(userMap);
        loadHistory();
    }
}
