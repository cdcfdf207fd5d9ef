/*
 * Shows a game room's history as a live, read-only list with a countdown, and ends the view with a
 * result popup. onCreate reads the room and group from the intent, sets up the background and
 * list, then loads the members. Once the members arrive, bindMembers fetches the history. From
 * then on, handler ticks count down once a second and poll the history every tenth tick. New
 * entries reset the countdown through toggleTimer. The popup opens when the server reports the
 * game over, when the countdown reaches zero, or when a later member load finds fewer than two
 * active players; resultShown keeps it to a single showing.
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
import com.md.fhl.adapter.game.FhlRRAdapter;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.GameResult;
import com.md.fhl.bean.game.GmFhlHistory;
import com.md.fhl.bean.game.MemberResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.views.popu.PkResultPopuView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;

public class FhlRrHistoryActivity extends AbsBaseActivity {

    /**
     * Used as the log tag by every log call in this class.
     */
    public static String TAG = FhlRrHistoryActivity.class.getSimpleName();

    public TextView change_lp_tv;
    public ImageView shici_bg_img;
    public ListView normal_listview;
    public TextView fhl_pk_time_tv;
    public View fhl_pk_root;


    /**
     * Multiplier applied to roomInfo.waitTime; ticks are one second apart, so countdown is in
     * seconds, for example waitTime 2 gives 120.
     */
    public int timeScale = 1 * 60;
    public int countdown = timeScale;
    /**
     * Cursor sent with each history request and replaced only by a non-null server value, so each
     * poll asks only for entries after the last one received.
     */
    public String lastItemTime;
    public String timeFormat;

    public RoomInfo roomInfo;
    public Long roomGameId;

    public List<GameMembersVo> members = new ArrayList<>();

    public HashMap<Long, GameMembersVo> memberMap = new HashMap<Long, GameMembersVo>();

    public boolean destroyed = false;

    public List<GmFhlHistory> historyList = new ArrayList<>();
    public LayoutInflater layoutInflater;
    public FhlRRAdapter adapter = null;


    public PkResultPopuView resultPopup = null;

    public GameGroup gameGroup = null;
    public List<String> lps = null;

    /**
     * Messages 1 and 2 run the same tick; timerState chooses which of the two the current tick
     * chain uses, so toggleTimer can cancel the old chain by its what value.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateCountdown();
                    break;
                case 2:
                    updateCountdown();
                    break;
            }
        }
    };
    /**
     * Set once by showResultPopup; it blocks a second popup and gates the item clicks.
     */
    public boolean resultShown = false;
    public int timerState = 1;

    /**
     * Any failure is swallowed. A missing roomInfo throws before roomGameId and gameGroup are
     * read, which leaves countdown at 60 and roomGameId null.
     */
    public final void getIntentParams() {
        try {
            Intent intent = getIntent();
            roomInfo = intent.getParcelableExtra("roomInfo");
            countdown = roomInfo.waitTime * timeScale;
            roomGameId = roomInfo.id;
            gameGroup = intent.getParcelableExtra("gameGroup");
            if (gameGroup != null) {
                lps = gameGroup.lps;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on the view fields already being bound, because setupListView and the background
     * assignment use them directly.
     */
    public final void init() {


        initBitmap();

        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String defaultName = this.getResources().getString(R.string.fhl_rr_time_format);
        timeFormat = this.getResources().getString(R.string.fhl_rr_history_time_format);
        resultPopup = new PkResultPopuView(this, getGroupName());
        shici_bg_img.setImageBitmap(background);
        setupListView();

    }

    /**
     * On OutOfMemoryError background stays null, and the image view is then given null.
     */
    public final void initBitmap() {
        try {
            if (background == null) {
                background = BitmapUtil.readBitmap(this, R.mipmap.bg);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
        }
    }

    public Bitmap background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // Order matters: init needs roomInfo for the popup title, and loadMembers needs
        // roomGameId.
        getIntentParams();
        init();
        loadMembers();
    }

    @Override
    public void onDestroy() {

        // The flag and the message removal stop any queued tick from touching views after
        // destruction.
        destroyed = true;

        handler.removeCallbacksAndMessages(null);

        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }

        // The view lets go of the bitmap before it is recycled, so it is never asked to draw a
        // recycled bitmap.
        if (shici_bg_img != null) {
            shici_bg_img.setImageBitmap(null);
        }
        if (background != null) {
            background.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the pending tick first keeps each resume from starting a second one-second
        // chain.
        handler.removeMessages(timerState);
        handler.sendEmptyMessageDelayed(timerState, 1000);
    }

    /**
     * Cycles through the group's tokens by history size; with 3 tokens and 4 entries the index is
     * 4 % 3 = 1. Without tokens it falls back to the room's starting value.
     */
    public final String getCurrentShiju() {
        String name = "";
        if (lps != null && lps.size() > 0) {
            if (historyList != null && historyList.size() != 0) {
                int index = historyList.size() % lps.size();
                name = lps.get(index);
            } else {
                name = lps.get(0);
            }
        } else {
            name = roomInfo.startShiju;
        }

        return name;
    }

    public final String getGroupName() {
        String name = "";
        if (lps != null && lps.size() > 0) {
            name = gameGroup.name;
        } else {
            name = roomInfo.startShiju;
        }

        return name;
    }

    public final void setupListView() {
        View view = layoutInflater.inflate(R.layout.footer_list_space, null, false);
        normal_listview.addFooterView(view);
        adapter = new FhlRRAdapter(this, historyList, true);
        normal_listview.setAdapter(adapter);

        // Clicks do nothing until the result is shown. The bounds check also filters out the
        // footer row, whose position equals historyList.size().
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!resultShown) {
                    return;
                }
                if (position >= 0 && position < historyList.size()) {
                    GmFhlHistory fhlHistory = historyList.get(position);
                    if (fhlHistory != null) {
                        ShiciDetailActivity.startDetail(FhlRrHistoryActivity.this, fhlHistory.shiciId);
                    }
                }
            }
        });
    }

    public final void loadHistory() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomGameId);
        params.put("lastItemTime", lastItemTime);
        ApiClient.post("/gmfhl/history/getFhlHistory", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "msg-->" + msg);
            }

            @Override
            public void onSuccess(String json) {

                // The parsed result drives three outcomes: game over opens the popup, new entries
                // refresh the header and restart the countdown, and anything else changes only the
                // cursor.
                Type jsonType = new TypeToken<GameResult>() {
                }.getType();

                GameResult result = new Gson().fromJson(json,
                        jsonType);
                if (result != null) {
                    String time = result.lastItemTime;
                    if (time == null) {
                        Log.d(TAG, "lastItemTime is null-->" + lastItemTime);
                    } else {
                        lastItemTime = time;
                    }
                    Log.d(TAG, "result.isGameOver------->" + result.isGameOver + "   result.hasNew--->" + result.hasNew);
                    if (result.isGameOver) {
                        showResultPopup();
                    } else {
                        if (result.hasNew) {
                            updateHeader();
                            //重置倒计时
                            toggleTimer();

                            if (result.list != null && result.list.size() > 0) {

                                historyList.addAll(result.list);

                                adapter.notifyDataSetChanged();

                                // Scrolls to the newest entry; the footer belongs to the ListView,
                                // not the adapter, so it is not counted.
                                normal_listview.setSelection(adapter.getCount() - 1);

                            }
                        }
                    }
                }
            }
        });
    }

    public final void loadMembers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomGameId", roomGameId);
        ApiClient.post("/game/game/getGameMembers", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(FhlRrHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String json) {
                Type jsonType = new TypeToken<MemberResult>() {
                }.getType();
                MemberResult result = new Gson().fromJson(json,
                        jsonType);
                if (result != null) {
                    if (result.list != null) {
                        // The first successful load fills the member list and starts the history.
                        // A later load does not refresh the list; it only checks how many members
                        // are still active.
                        if (members.isEmpty()) {
                            members.addAll(result.list);
                            bindMembers();
                        } else {
                            if (isFewMembersLeft()) {
                                showResultPopup();
                                Toast.makeText(FhlRrHistoryActivity.this, R.string.fhl_rr_few_members_left, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only for a started room in which fewer than 2 members have isExit false.
     */
    public final boolean isFewMembersLeft() {
        if (roomInfo.isStart()) {
            int flag = 0;
            for (int i = 0; i < members.size(); i++) {
                GameMembersVo member = members.get(i);
                if (!member.isExit) {
                    flag++;
                }
            }
            if (flag < 2) {
                return true;
            }
        }
        return false;
    }

    public final void updateHeader() {
        this.backTv.setText("令牌：");
        change_lp_tv.setText(getCurrentShiju());
    }

    /**
     * The adapter needs the userId map before any history is shown, which is why loadHistory is
     * called only here.
     */
    public final void bindMembers() {

        for (int i = 0; i < members.size(); i++) {
            GameMembersVo member = members.get(i);
            memberMap.put(member.userId, member);
        }
        adapter.setMemberMap(memberMap);

        loadHistory();
    }

    /**
     * The pending tick is removed under the old timerState before the state flips, so only the new
     * chain keeps running, starting at once with a full countdown.
     */
    public final void toggleTimer() {
        LogUtil.log(TAG, "startJishi");

        countdown = roomInfo.waitTime * timeScale;
        handler.removeMessages(timerState);

        if (timerState == 1) {
            LogUtil.log(TAG, "startJishi 11111111111");
            timerState = 2;
            handler.sendEmptyMessageDelayed(timerState, 0);
        } else {
            LogUtil.log(TAG, "startJishi 22222222");
            timerState = 1;
            handler.sendEmptyMessageDelayed(timerState, 0);
        }

    }

    public final void updateCountdown() {
        Log.d(TAG, "updateJishi----111111111111------");

        // While the popup is open the chain stops here without scheduling another tick.
        if (resultPopup != null && resultPopup.isShowing()) {

            handler.removeMessages(timerState);
            Log.d(TAG, "updateJishi----3333333333------");
            return;
        }

        if (destroyed)
            return;
        // The value is shown before it is decremented. From 11 the screen shows 11, countdown
        // becomes 10, and 10 % 10 == 0 triggers a poll.
        fhl_pk_time_tv.setText(String.format(timeFormat, countdown + ""));

        if (countdown > 0) {
            countdown--;

            if (countdown % 10 == 0) {
                loadHistory();
            }

            sendDelayedMessage(timerState, 1000);
            Log.d(TAG, "updateJishi----2222222222222------");
        } else {

            // Reaching zero shows the result instead of scheduling another tick.
            showResultPopup();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static void start(Context context, RoomInfo roomInfo, GameGroup gameGroup) {
        Intent intent = new Intent(context, FhlRrHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("roomInfo", roomInfo);
        intent.putExtra("gameGroup", gameGroup);
        context.startActivity(intent);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_fhl_rr_history;
    }

    /**
     * Schedules the next tick using the same what value, so the removeMessages(timerState) calls
     * can cancel it.
     */
    public final void sendDelayedMessage(int what, int delayed) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendEmptyMessageDelayed(what, delayed);
    }


    public final void showResultPopup() {
        // Does nothing after onDestroy has cleared the popup, while it is showing, or once shown;
        // otherwise it stops the countdown before loading and showing the result.
        if (resultPopup == null || resultPopup.isShowing()) {
            return;
        }
        if (resultShown) {
            return;
        }
        handler.removeMessages(timerState);

        resultShown = true;

        resultPopup.loadFhlResult(roomInfo.id);
        resultPopup.showAtLocation(fhl_pk_root, Gravity.CENTER, 0, 0);
    }
}
