/*
 * Shows a room's chain-poem game as a history list that refreshes itself, using the RoomInfo
 * passed in the intent. onCreate reads the room, builds the list with a header showing startShiju,
 * and loads members; once they arrive, the member map goes to the adapter and history loading
 * starts. Each page of history appends entries, advances the lastItemTime cursor, and restarts the
 * countdown when the newest entry is isHege. A Handler ticks once a second under what 1 or 2,
 * tracked in state, and polls history whenever remainingSeconds falls to a multiple of ten. At
 * zero, or when the server reports game over, the result popup is shown once, after which tapping
 * an entry opens its poem.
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

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.adapter.game.ScjlMdAdapter;
import com.md.fhl.bean.game.GmScjlHistoryVo;
import com.md.fhl.bean.game.MemberResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.ScjlResult;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.views.popu.PkResultPopuView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;

public class ScjlRrHistoryActivity extends AbsBaseActivity {
    public static String TAG="FhlRrHistoryActivity";
    /**游戏结束时，是否已展示了result，目的是为了保证只展示一次**/
    public boolean isResultShown = false  ;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_scjl_rr_md;
    }
    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.tv_title_back;
    }
    public LayoutInflater inflater;
    public String timeFormat;
    /**
     * waitTime is multiplied by this to get seconds, so a waitTime of 2 gives 120; until
     * getRoomParams runs the countdown holds 60.
     */
    public int secondsPerMinute = 60;
    public int remainingSeconds = secondsPerMinute ;
    /**
     * Filled only by the first successful loadGameMembers; memberMap indexes the same objects by
     * userId for the adapter.
     */
    public List<GameMembersVo> members = new ArrayList<>();
    public HashMap<Long,GameMembersVo> memberMap = new HashMap<>();
    /**房间信息**/
    public RoomInfo roomInfo ;
    public Long roomGameId ;
    /**页面是否销毁了**/
    public boolean isDestroyed = false ;
    public Bitmap bgBitmap;
    /**
     * Shared with the adapter, which reads this list directly, so appending and then calling
     * notifyDataSetChanged is enough to show new rows.
     */
    public  List<GmScjlHistoryVo>  historyList = new ArrayList<>() ;
    public ScjlMdAdapter adapter = null ;
    public PkResultPopuView resultPopu = null;
    /**
     * Paging cursor sent with each history request; it starts null and is replaced only when a
     * response carries a non-null value.
     */
    public String lastItemTime ;

    @BindView(R.id.shici_bg_img)
    public ImageView shici_bg_img;
    @BindView(R.id.normal_listview)
    public ListView normal_listview;
    @BindView(R.id.fhl_pk_time_tv)
    public TextView fhl_pk_time_tv ;
    @BindView(R.id.fhl_set_lp_tv)
    public TextView fhl_set_lp_tv;
    @BindView(R.id.fhl_pk_root)
    public View fhl_pk_root ;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        // Both what values run the same tick. The live one is kept in state so
        // removeMessages(state) can cancel the pending tick before a new chain starts.
        @Override public void handleMessage(Message msg) {

            switch (msg.what){
                case 1:
                    updateJishi();
                    break;
                case 2:
                    updateJishi();
                    break;
            }
        }
    };
    public TextView shiciRightTv;
    public TextView shiciMingTv;
    /**
     * waitTime is read as minutes and turned into seconds. Any exception is printed and swallowed,
     * so roomInfo and roomGameId can stay null.
     */
    public final void  getRoomParams(){

        try {
            roomInfo = getIntent().getParcelableExtra("roomInfo") ;
            remainingSeconds = roomInfo.waitTime*secondsPerMinute ;
            roomGameId = roomInfo.id ;
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Order matters: inflater must exist before initListView builds the header and footer, and
     * timeFormat must be set before the first updateJishi formats the time.
     */
    public final void init(){
       initBitmap();
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getResources().getString(R.string.fhl_rr_time_format);
        timeFormat = getResources().getString(R.string.pk_time_msg);
        // showResult returns early while this is null, so the popup must exist before any tick or
        // history response arrives.
        resultPopu = new PkResultPopuView(this,"诗词接龙");
        fhl_set_lp_tv.setVisibility(View.GONE);
        shici_bg_img.setImageBitmap(bgBitmap);
        initListView();
    }
    /**
     * Decodes the background only once. An OutOfMemoryError is caught, leaving bgBitmap null, so
     * the image view just shows nothing.
     */
    public final void initBitmap(){
        try {
            if(bgBitmap==null){
                bgBitmap = BitmapUtil.readBitmap(this, R.mipmap.shici_img_bg);
            }

        }
        catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        catch (Exception e){

        }
    }

    /**
     * getRoomParams must run before init because the header reads roomInfo.startShiju. init must
     * run before loadGameMembers because onMembersLoaded uses the adapter.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        getRoomParams();
        init();
        loadGameMembers();
    }

    /**
     * isDestroyed stops any tick already being handled, and clearing the handler drops queued
     * ones. The image view lets go of the bitmap before it is recycled so it is not drawn after
     * recycling.
     */
    @Override public void onDestroy() {
        isDestroyed = true ;
        handler.removeCallbacksAndMessages(null);
        if(resultPopu!=null){
            resultPopu.dismiss();
            resultPopu = null ;
        }
        if(shici_bg_img!=null){
            shici_bg_img.setImageBitmap(null);
        }
        if(bgBitmap!=null){
            bgBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        // Each resume replaces the pending tick of the current what with one a second out.
        handler.removeMessages(state);
        handler.sendEmptyMessageDelayed(state, 1000);
    }
    /**
     * The header shows only the starting line, as "令牌：" plus startShiju; the name text and the
     * hege row are hidden.
     */
    public final View createHeaderView() {
        View itemView = inflater.inflate(R.layout.item_scjl_main, null, false);

        shiciRightTv = itemView.findViewById(R.id.shici_right_tv);
        View hege_view = itemView.findViewById(R.id.hege_ll);
        shiciMingTv = itemView.findViewById(R.id.shici_ming_tv);
        shiciMingTv.setVisibility(View.GONE);
        shiciRightTv.setText("令牌："+roomInfo.startShiju);
        hege_view.setVisibility(View.GONE);
        return  itemView ;
    }
    /**
     * Because a header is added, the ListView reports positions one higher than the historyList
     * index, which the click handler corrects.
     */
    public final void initListView() {
        View footView = inflater.inflate(R.layout.hege_room_foot, null, false);
        normal_listview.addHeaderView(createHeaderView());
        normal_listview.addFooterView(footView);
        adapter = new ScjlMdAdapter(this, historyList,true);

        normal_listview.setAdapter(adapter);
        normal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Entries cannot be opened until the result popup has been shown.
                if(!isResultShown){
                    return;
                }
                // Example: tapping the first entry gives position 1, which becomes index 0. The
                // header gives -1 and the footer gives historyList.size(), and both fail the range
                // check.
                position--;
               if(position>=0&&position<historyList.size()){
                   GmScjlHistoryVo vo = historyList.get(position);
                   if(vo!=null){
                       ShiciDetailActivity.start(ScjlRrHistoryActivity.this,vo.shiciId);
                   }

               }

            }
        });

    }
    /**
     * Posts the room id and cursor. On success the cursor moves forward, then either the result is
     * shown or new entries are appended. Failures are only logged, and the next tick on a multiple
     * of ten retries.
     */
    public final void loadHistory() {


       HashMap<String,Object> params = new HashMap<>();
       params.put("roomGameId",roomGameId);
       params.put("lastItemTime",lastItemTime);

        ApiClient.post("/gmscjl/history/getHistory", params, new ApiClient.ResponseCallback() {
            @Override public void onFailure(int code, String msg) {
                Log.d(TAG,"msg-->"+msg);
            }
            @Override public void onSuccess(String data) {
                Type type = new TypeToken<ScjlResult>() {}.getType();
                ScjlResult result = new Gson().fromJson(data, type);
                if(result!=null){
                    String lastItemTimes = result.lastItemTime ;
                    // Keeps the previous cursor so the next request does not restart from null.
                    if(lastItemTimes==null){
                        Log.d(TAG,"lastItemTime is null-->"+lastItemTime);
                    }
                    else {
                        lastItemTime = lastItemTimes ;
                    }
                    Log.d(TAG,"result.isGameOver------->"+result.isGameOver+"   result.hasNew--->"+result.hasNew);
                    // Once the game is over, any entries in this response are not added.
                    if(result.isGameOver){
                        showResult();
                    }
                   else {
                        if (result.hasNew) {
                            if (result.list != null && result.list.size() > 0) {
                                historyList.addAll(result.list);
                                adapter.notifyDataSetChanged();
                                // Scrolls to the last row: header count plus adapter count minus
                                // one. With 1 header and 5 entries that is position 5, the fifth
                                // entry.
                                normal_listview.setSelection(normal_listview.getHeaderViewsCount() + adapter.getCount() - 1);
                               List<GmScjlHistoryVo> list = result.list ;
                               // An isHege newest entry resets the countdown to the full waitTime.
                               if(list.get(list.size()-1).isHege){
                                   startJishi();
                               }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * In the shown code this runs once, from onCreate. The first non-null list fills members and
     * starts history. A later call with members already filled only checks whether too few remain.
     */
    public final void loadGameMembers() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("roomGameId",roomGameId);
        ApiClient.post("/game/game/getGameMembers", params, new ApiClient.ResponseCallback() {
            @Override public void onFailure(int code, String msg) {
                Toast.makeText(ScjlRrHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
            @Override public void onSuccess(String data) {
                Type type = new TypeToken<MemberResult>() {}.getType();
                MemberResult result = new Gson().fromJson(data, type);
                if(result!=null){
                    if(result.list !=null){
                        if(members.isEmpty()){
                            members.addAll(result.list);
                            onMembersLoaded();
                        }
                        else if(isMemberNotEnough()){//有人推出了，并且不满足玩游戏的条件
                            showResult();
                            Toast.makeText(ScjlRrHistoryActivity.this, R.string.too_not_enough2, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

    }
    /**根据房间玩家信息，返回是否不满足玩游戏的条件，即人数不够**/
    public final boolean isMemberNotEnough() {
        if(roomInfo.isStart()){//游戏开始
            int lave = 0 ;
            for (int i = 0; i < members.size(); i++) {
                GameMembersVo vo = members.get(i);
                if(!vo.isExit){
                    lave++;
                }
            }
            if(lave < 2){
                return true;
            }
        }
        return false;
    }

    /**
     * A repeated userId keeps the later entry. The map reaches the adapter before the first
     * history page, so rows can resolve their members.
     */
    public final void onMembersLoaded() {
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo vo = members.get(i);
            memberMap.put(vo.userId, vo);
        }
        adapter.setMemberMap(memberMap) ;
        loadHistory();
    }

    /**
     * Resets to the full wait, cancels the pending tick of the current what, flips state and posts
     * a tick right away. Example: with state 1, what-1 ticks are removed, state becomes 2, and a
     * what-2 tick runs now.
     */
    public final void startJishi() {
        LogUtil.log(TAG,"startJishi");
        remainingSeconds = roomInfo.waitTime*secondsPerMinute ;
        handler.removeMessages(state);
        if (state==1){
            LogUtil.log(TAG,"startJishi 11111111111");
            state = 2;
            handler.sendEmptyMessageDelayed(state, 0);
        }
        else {
            LogUtil.log(TAG,"startJishi 22222222");
            state = 1;
            handler.sendEmptyMessageDelayed(state, 0);
        }

    }
    /**
     * While the popup is showing, the chain ends without rescheduling. Otherwise the value is
     * shown before it is decremented. Example: with waitTime 1 the first tick shows 60 and leaves
     * 59, and the tick that shows 51 drops it to 50 and polls history. A tick that shows 0 opens
     * the result.
     */
    public final void updateJishi() {
        Log.d(TAG,"updateJishi----111111111111------");
        if(resultPopu!=null && resultPopu.isShowing()){
            handler.removeMessages(state);
            Log.d(TAG,"updateJishi----3333333333------");
            return;
        }
        if(isDestroyed){
            return;
        }
        fhl_pk_time_tv.setText(String.format(timeFormat, remainingSeconds+""));
        if(remainingSeconds>0){
            remainingSeconds--;
            if(remainingSeconds%10==0){
                loadHistory();
            }


            sendDelayedMessage(state,1000);
            Log.d(TAG,"updateJishi----2222222222222------");
        }
        else {
           showResult();
        }

    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context,ScjlRrHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("roomInfo",roomInfo);
        context.startActivity(intent);

    }
    /**当前计时消息的what，在1和2之间切换**/
    public int state = 1;
    /**
     * Queues an empty message with the given what, to be handled after the given number of
     * milliseconds.
     */
    public final void sendDelayedMessage(int what,int time) {
        Message.obtain().what = what;
        handler.sendEmptyMessageDelayed(what, time);
    }
    /**
     * Runs at most once: it does nothing when the popup is missing, already showing, or already
     * shown. It cancels the tick, then loads the result for roomInfo.id and centres the popup over
     * fhl_pk_root.
     */
    public final void showResult(){
        if(resultPopu==null || resultPopu.isShowing()){
            return;
        }
        if(isResultShown){
            //已经展示过了，不在展示
            return  ;
        }
        /**取消倒计时，展示result**/
        handler.removeMessages(state);
        isResultShown = true ;
        resultPopu.loadFhlResult(roomInfo.id,"/gmscjl/history/getResult");
        resultPopu.showAtLocation(fhl_pk_root, Gravity.CENTER,0,0);
    }

}
