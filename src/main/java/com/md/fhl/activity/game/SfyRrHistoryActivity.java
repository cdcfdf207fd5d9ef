/*
 * Shows the move history of one room game as a list under a header built from the starting
 * couplet, and counts down each turn on screen. onCreate reads the RoomInfo extra, sets up the
 * views, then loads the members; once the member map is built, loadHistory runs. A Handler tick
 * updates the countdown once a second and polls the history every ten seconds. New entries are
 * appended with a lastItemTime cursor, and a passing last entry restarts the countdown. A
 * game-over reply, an expired countdown or too few remaining players opens the single result
 * popup, after which list rows open poem details.
 */
package com.md.fhl.activity.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.adapter.game.SfyMdAdapter;
import com.md.fhl.bean.game.GmSfyHistoryVo;
import com.md.fhl.bean.game.MemberResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.SfyResult;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.views.popu.PkResultPopuView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;

/**
 * 双飞燕
 *
 */
public class SfyRrHistoryActivity extends AbsBaseActivity {

    private static String TAG = "SfyRrHistoryActivity";
    /**
     * Seconds per unit of roomInfo.waitTime: a waitTime of 2 gives a 120-second countdown.
     */
    int defaultWaitTime= 60;
    /**
     * Countdown in seconds, decremented by each tick in updateJishi and reset by startJishi.
     */
    int remainingTime = defaultWaitTime;
    LayoutInflater inflater;
    String title;
    public TextView fhl_pk_time_tv, fhl_set_lp_tv;
    public View fhl_pk_root;
    ImageView shici_bg_img;
    Bitmap bgBitmap;
    RoomInfo roomInfo;
    Long roomGameId;

    List<GameMembersVo> members = new ArrayList<>();
    HashMap<Long, GameMembersVo> memberMap = new HashMap<>();
    boolean destroyed=false;
    /**
     * Accumulates every page received by loadHistory and is shared by reference with the adapter,
     * so entries must be added here before notifyDataSetChanged.
     */
    List<GmSfyHistoryVo> historyList = new ArrayList<>();
    ListView normal_listview;
    SfyMdAdapter adapter = null;
    PkResultPopuView resultPopup = null;

    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Both message codes run the same tick; startJishi alternates between them.
                case 1:
                case 2:
                    updateJishi();
                    break;
            }

        }
    };

    /**
     * Paging cursor sent to the server; it stays null until a reply carries one and is never
     * cleared by a null reply.
     */
    private String lastItemTime;
    /**
     * Set once by showResult; it blocks further results and is the only state in which list rows
     * are clickable.
     */
    private boolean resultShowing = false;

    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, SfyRrHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("roomInfo", roomInfo);
        context.startActivity(intent);
    }

    /**
     * Message code of the live countdown, 1 or 2; every remove and send for the countdown uses it.
     */
    private int timerPhase = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        getIntentParams();
        init();
        loadMembers();//加载房间成员信息
    }

    private void getIntentParams() {
        try {
            roomInfo = getIntent().getParcelableExtra("roomInfo");
            // With the extra missing or unreadable the exception is caught and the fields keep
            // their defaults.
            remainingTime = roomInfo.waitTime * defaultWaitTime;
            roomGameId = roomInfo.id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化参数和UI内容
     */
    private void init() {
        initBitmap();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        title = getResources().getString(R.string.fhl_pk_time);
        resultPopup = new PkResultPopuView(this, "双飞燕");
        // The history screen hides this view from the shared layout.
        fhl_set_lp_tv.setVisibility(View.GONE);

        shici_bg_img.setImageBitmap(bgBitmap);
        initListView();
    }

    /**
     * 初始化背景
     */
    private void initBitmap() {
        try {
            if (bgBitmap == null) {
                // Decoded only once; if memory runs out it stays null and the background is simply
                // left empty.
                bgBitmap = BitmapUtil.decodeResource(this, R.drawable.pk_main_bg1);
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sfy_rr_history_view;
    }

    @Override
    public int getBackTvId() {
        return R.id.pk_back;
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    /**
     * 用起始诗句的上下两句生成列表头部
     *
     * @return Header view
     */
    private View createHeaderView() {
        View header = inflater.inflate(R.layout.sfy_header_view, null, false);
        TextView mdflTv = header.findViewById(R.id.mdflTv);
        TextView dtcyTv = header.findViewById(R.id.dtcyTv);

        // The starting line must contain at least one '#': the part before it fills the first
        // header line and the part after it fills the second.
        String[] zyList = roomInfo.startShiju.split("#");

        mdflTv.setText(zyList[0]);
        dtcyTv.setText(zyList[1]);

        return header;
    }

    private void initListView() {
        // 使用inflate 初始化listview 布局
        View header;
        View footerView = inflater.inflate(R.layout.boda_footer_view, null, false);
        //初始化头部填充
        header = createHeaderView();
        //将头部填充加入到 listview中
        normal_listview.addHeaderView(header);
        //添加尾部填充
        normal_listview.addFooterView(footerView);
        //创建adapter 对象
        adapter = new SfyMdAdapter(this, historyList, true);

        //将adapter 和 listview 进行关联  自动将头部和尾部视图进行适配
        normal_listview.setAdapter(adapter);

        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are ignored while the game is still running.
                if(!resultShowing){
                    return ;
                }
                // The header view takes list position 0, so position 1 maps to historyList index
                // 0; the footer falls outside the range check.
                int index = position - 1;
                if (index >= 0 && index < historyList.size()) {
                    GmSfyHistoryVo shic = historyList.get(index);
                    if (shic != null) {
                        ShiciDetailActivity.start(SfyRrHistoryActivity.this, shic.shiciId);
                    }
                }

            }
        });
    }

    private void loadHistory() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomGameId);
        // May be null on the first request, and then asks for history from the start.
        params.put("lastItemTime", lastItemTime);
        ApiClient.post("/gmsfy/history/getHistory", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "msg-->" + msg);
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<SfyResult>() {
                }.getType();
                Gson gson = new Gson();
                SfyResult result = gson.fromJson(response, type);
                if (result != null) {
                    // 可能为空
                    String tmpLastItemTime = result.lastItemTime;
                    // A reply without a cursor keeps the previous one, so the next poll does not
                    // start over.
                    if(tmpLastItemTime == null ){
                        Log.d(TAG, "lastItemTime is null-->" + lastItemTime);
                    }else{
                        lastItemTime = tmpLastItemTime;
                    }
                    Log.d(TAG, "result.isGameOver------->"+result.isGameOver+"   result.hasNew--->"+result.hasNew);
                    // Game over takes precedence over any entries in the same reply, which are not
                    // shown.
                    if (result.isGameOver) {
                        showResult();
                        return;
                    }
                    if (result.hasNew && result.list != null && result.list.size() > 0) {
                        historyList.addAll(result.list);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the last data row by skipping the header rows.
                        normal_listview.setSelection(normal_listview.getHeaderViewsCount() + adapter.getCount() - 1);
                        //最后一条合格时重新开始计时
                        List<GmSfyHistoryVo> resultList = result.list;
                        GmSfyHistoryVo historyVo = resultList.get(resultList.size()-1);
                        // Only the newest entry of this page decides whether the countdown
                        // restarts for the next turn.
                        if(historyVo.isHege){
                            startJishi();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载房间内成员
     */
    private void loadMembers() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomGameId", roomGameId);
        ApiClient.post("/game/game/getGameMembers", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(SfyRrHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<MemberResult>() {
                }.getType();
                Gson gson = new Gson();
                MemberResult result = gson.fromJson(response, type);
                if (result == null || result.list == null) {
                    return;
                }
                // The first reply fills the member list and starts the history chain; later
                // replies only recheck the player count against the stored list.
                if(members.isEmpty()){
                    members.addAll(result.list);
                    initMemberMap();
                }else {
                    if(isMemberNotEnough()){
                        showResult();
                        Toast.makeText(SfyRrHistoryActivity.this, R.string.game_error_entry_not_enouth,Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * 是否人员不够了
     */
    private boolean isMemberNotEnough(){
        // Before the game starts the count is never checked. After the start, 3 members with 2
        // exited leave 1 active player, which is under 2, so the result is true.
        if(roomInfo.isStart()){
            int allCount = 0;
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).isExit) {
                } else {
                    allCount++;
                }
            }
            if (allCount < 2) {
                return true;
            }
        }
        return false;
    }

    private void initMemberMap(){
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo user = members.get(i);
            // Members are keyed by userId, so a duplicated id keeps the later entry.
            memberMap.put(user.userId, user);
        }
        // The adapter needs the map to resolve users before the first page of history is loaded.
        adapter.setMemberMap(memberMap);
        loadHistory();
    }

    private void startJishi() {
        LogUtil.debug(TAG, "startJishi");

        // Every restart gives a full turn again, for example 2 × 60 = 120 seconds.
        remainingTime = roomInfo.waitTime * defaultWaitTime;
        // Clears the pending tick of the current code before switching codes, so only one
        // countdown stays queued.
        timerHandler.removeMessages(timerPhase);
        if (timerPhase == 1) {
            LogUtil.debug(TAG, "startJishi 11111111111");
            timerPhase = 2;
            timerHandler.sendEmptyMessageDelayed(timerPhase,0);
        } else {
            LogUtil.debug(TAG, "startJishi 22222222");
            timerPhase = 1;
            timerHandler.sendEmptyMessageDelayed(timerPhase,0);
        }
    }

    private void updateJishi() {
        Log.d(TAG, "updateJishi----111111111111------");
        // While the result popup is open the countdown halts and queues nothing more.
        if (resultPopup != null && resultPopup.isShowing()) {
            timerHandler.removeMessages(timerPhase);
            Log.d(TAG, "updateJishi----3333333333------");
            return;
        }
        if(destroyed){
            return ;
        }
        // title is a format string that receives the remaining seconds as text.
        fhl_pk_time_tv.setText(String.format(title, remainingTime + ""));
        if (remainingTime > 0) {
            remainingTime--;
            // Decrementing before the check means polls fire at 110, 100 and so on when counting
            // down from 120, and also at 0.
            if(remainingTime % 10 == 0){
                loadHistory();
            }
            scheduleMessage(timerPhase, 1000);
            Log.d(TAG, "updateJishi----2222222222222------");
        } else {
            // Reaching 0 ends the turn by showing the result.
            showResult();
        }
    }

    private void scheduleMessage(int what, int delay) {
        Message message = Message.obtain();
        message.what = what;
        timerHandler.sendEmptyMessageDelayed(what, delay);
    }

    private void showResult() {
        // resultPopup is null after onDestroy, so late callbacks stop here.
        if ((resultPopup == null || resultPopup.isShowing())) {//弹框中，所以退出
            return;
        }
        if (resultShowing) {//有结果在显示中
            return;
        }
        // Stops the countdown so it cannot call showResult again.
        timerHandler.removeMessages(timerPhase);
        resultShowing = true;
        // The popup loads its own data for this room from the result endpoint.
        resultPopup.loadFhlResult(roomInfo.id, "/gmsfy/history/getResult");
        resultPopup.showAtLocation(fhl_pk_root, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        timerHandler.removeMessages(timerPhase);
        // Resumes ticking after one second with the current code; remainingTime is not reset, so
        // the countdown continues.
        timerHandler.sendEmptyMessageDelayed(timerPhase, 1000);
    }

    @Override
    public void onDestroy() {
        // Checked by updateJishi so a tick that is already dispatching does nothing.
        destroyed = true;
        // A null token removes every pending tick of both codes.
        timerHandler.removeCallbacksAndMessages(null);
        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
        if(shici_bg_img!=null){
            // The image is detached before the bitmap is recycled so the view no longer holds it.
            shici_bg_img.setImageBitmap(null);
        }
        if(bgBitmap!=null) {
            bgBitmap.recycle();
        }
        super.onDestroy();
    }
}
