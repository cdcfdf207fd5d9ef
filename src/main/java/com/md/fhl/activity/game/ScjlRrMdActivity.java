/*
 * Runs one room of a turn-based poem-chain game: it waits for members, starts a per-turn
 * countdown, submits lines by typing or speech, and polls the server for new history entries until
 * the game ends and a result popup appears. Control runs through one Handler. HANDLER_CHECK_MEMBER
 * polls the member list every 5 seconds until the game starts. HANDLER_COUNTDOWN ticks once a
 * second and polls history every 5 seconds. HANDLER_TIP plays music near the end of the current
 * player's turn. The flags gameStarted, pkFinished and destroyed gate these loops and the network
 * callbacks. The fields lastHistory and lastItemTime, which every history result updates, decide
 * whose turn it is and which entries are requested next.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.md.fhl.adapter.game.ScjlMdAdapter;
import com.md.fhl.bean.game.GmScjlHistoryVo;
import com.md.fhl.bean.game.MemberResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.ScjlResult;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.tools.RoomTools;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.SpeakerManager.ISpeakCallback;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.SwipeRecyclerView;
import com.md.fhl.views.SwipeRecyclerView.OnLoadListener;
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

public class ScjlRrMdActivity extends AbsScjlBaseActivity implements OnClickListener{

    private static String TAG = "ScjlRrMdActivity";
    
    private TextView subTitleTv;
    private MemberAdapter recyclerAdapter;
    
    /**
     * Timestamp string of the newest history entry seen so far; it is sent with each history
     * request and only moves forward (see recordLastItemTime).
     */
    private String lastItemTime;
    /**
     * Latest accepted-line count from a submit result; it is passed to RoomTools.endGame when
     * leaving the room.
     */
    private long hegeCount;
    public ImageView shici_bg_img;
    private Bitmap bgBitmap;
    
    public ImageView user_header_fhl;
    
    public RelativeLayout fhl_pk_root;
    public View fhl_footbar_root;
    
    public EditText fhl_start_et;
    public TextView fhl_send_tv, fhl_over_game_tv, fhl_set_lp_tv, fhl_hege_tv, fhl_pk_time_tv;
    public ImageView fhl_start_img;
    
    public ListView normal_listview;
    public SwipeRecyclerView recycler_view;
    
    private View footerView;
    
    private RoomInfo roomInfo;
    private int gameTitleId;
    /**
     * The other player, first built from the room creator when the current user is not the
     * creator, then refreshed from the member list in updateMemberMap.
     */
    private GameMembersVo opponent = null;
    
    private AlertDialog confirmDialog = null;
    private AlertDialog quitDialog = null;
    
    private MusicPlayer pkController = null;
    
    private ScjlMdAdapter adapter = null;
    /**
     * Set once the result popup has been shown; after that the back key and back button only close
     * the popup or the screen, and history rows become clickable.
     */
    private boolean pkFinished = false;
    /**
     * Remaining seconds of the current turn; roomInfo.waitTime is in minutes, so a value of 1
     * gives 60.
     */
    private int waitTime = 60;
    /**
     * True only when a positive gameTitleId arrived in the intent; it selects the "count/target"
     * form of the accepted-line label.
     */
    private boolean hasGameTitle;
    
    /**
     * Backing list of ScjlMdAdapter; entries are only appended, by appendHistory.
     */
    private List<GmScjlHistoryVo> historyList = new ArrayList<GmScjlHistoryVo>();
    /**
     * Maps userId to member so the history adapter can resolve who wrote each entry; it stops
     * changing once the room is started.
     */
    private HashMap<Long, GameMembersVo> memberMap = new HashMap<Long, GameMembersVo>();
    
    
    /**
     * Passes every touch event straight on; the switch has no effect on the result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN :
			break;
		case MotionEvent.ACTION_UP : 
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
    
    /**
     * Back-key handling: close the keyboard first, then any open popup or dialog, and otherwise
     * ask before leaving a running game.
     */
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try {
			
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
					// Treats a soft input mode of SOFT_INPUT_STATE_UNSPECIFIED as the keyboard
					// being shown, and consumes the key after hiding it.
					boolean isShift = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
	                        == getWindow().getAttributes().softInputMode;  
					if(isShift){
						hideSoftInput();
						return true;
					}
					
					if(pkFinished){
						
						
						if(resultPopup != null && resultPopup.isShowing()){
							resultPopup.dismiss();
							return true;
						}
						
					}else{
						// quitDialog is created in onCreate, so it exists before any key event can
						// reach this point.
						if (quitDialog.isShowing()) {
							quitDialog.dismiss();
							return true;
						}
						if (confirmDialog != null && confirmDialog.isShowing()) {
							confirmDialog.dismiss();
							return true;
						}

						if (!isFinishing()) {
							quitDialog.show();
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
     * Reads the extras written by launch or launchWithTask; onCreate calls this first because
     * initViews and the dialogs depend on roomInfo and waitTime.
     */
    private void getIntentParams(){
    	try {
    		
    		Intent intent = getIntent();
	        roomInfo = intent.getParcelableExtra("roomInfo");
			// Converts minutes to seconds, e.g. waitTime 2 becomes 120.
			waitTime = roomInfo.waitTime * 60;
			gameTitleId = intent.getIntExtra("gameTitleId", 0);
			gameTask = (GameTaskModel) intent.getSerializableExtra("taskGame");
			if(gameTitleId > 0){
				hasGameTitle = true;
			}
			
			// A user who did not create the room is not the owner; isMyTurn lets only the owner
			// move first.
			if(roomInfo.userId != UserManager.getUserId()){
				opponent = new GameMembersVo();
				opponent.userId = roomInfo.userId;
				opponent.nickname = roomInfo.nickname;
				opponent.avatar = roomInfo.avatar;
				opponent.isMain = true;
				opponent.isExit = false;
				isOwner = false;
			}else{
				isOwner = true;
			}
			
			// isSpecialGame is passed unchanged to submitScjlDuishi for every submitted line.
			if(roomInfo.gameId == 6){
				isSpecialGame = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * The header and footer are added before setAdapter so that the ListView wraps the adapter
     * with them; initViews must already have inflated both.
     */
    private void initAdapter(){
        
        normal_listview.addHeaderView(headerView);
        normal_listview.addFooterView(footerView);
        adapter = new ScjlMdAdapter(this, historyList, false);
        normal_listview.setAdapter(adapter);
        normal_listview.setOnItemClickListener(new OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                // Rows open nothing until the game has finished.
	                if (pkFinished == false) {
	                    return;
	                }
	                
	                // Subtracts one because the header view occupies position 0; clicks on the
	                // header or footer fall outside the range check.
	                int index = position - 1;
	                if(index >=0 && index < historyList.size()){
	                    GmScjlHistoryVo vo = historyList.get(index);
	                    // Only entries flagged isHege, isRepet or isShiju carry a poem worth
	                    // opening in the detail screen.
	                    if (vo == null || !( vo.isHege || vo.isRepet || vo.isShiju) ) {
	                        return;
	                    }
	                    ShiciDetailActivity.startDetailWithParams(ScjlRrMdActivity.this, vo.shiciId, roomInfo.startShiju);
	                }
            }
        });
    }
    
    /**
     * Decodes the table background once; on OutOfMemoryError bgBitmap stays null and the image
     * view receives null.
     */
    private void initBitmap() {
        try {
            if (bgBitmap == null) {
                bgBitmap = BitmapUtil.decodeResource(this, R.drawable.ic_ddz_zhuobu);
            }
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            
        }
    }
    
    private LayoutInflater inflater;
    
    
    /**
     * Order matters here: the format strings are used at the end of this method, and the inflater
     * is needed by initHeaderView and later by the dialogs.
     */
    private void initViews() {
    	
        initBitmap();
        
        waitTimeFormat = getResources().getString(R.string.jishi_info_format);
        pkTimeFormat = getResources().getString(R.string.fhl_countdown_info_format);
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.fhl_footerview_layout, null, false);
        
        
        shici_bg_img.setImageBitmap(bgBitmap);
        
        fhl_start_img.setOnClickListener(this);
        
        fhl_send_tv.setOnClickListener(this);
        
        fhl_over_game_tv.setOnClickListener(this);
        
        recycler_view.setLoadMoreEnable(false);
        
        initHeaderView();
        initStartButtons();
        initTopBar();
        initRecycler();
        
        // Unlike the public view fields, the list view is looked up here, before initAdapter uses
        // it.
        normal_listview = (ListView) findViewById(R.id.normal_listview);
        
        resultPopup = new PkResultPopuView(this, "诗词接龙");
        
        // Both format calls write to fhl_pk_time_tv, so the text from waitTimeFormat replaces the
        // one from pkTimeFormat.
        String timeStr = String.format(pkTimeFormat, (waitTime + ""));
        fhl_pk_time_tv.setText(timeStr);
        
        timeStr = String.format(waitTimeFormat, (waitTime + ""));
        fhl_pk_time_tv.setText(timeStr);
        
    }

    /**
     * One listener serves several views; views registered without a case here, such as
     * fhl_pk_time_tv, user_header_fhl and wait_pk_view, fall into default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fhl_start_img:
            startSpeaking();
            break;
        case R.id.fhl_send_tv:
            sendInput();
            break;
        case R.id.fhl_over_game_tv:
            showConfirmDialog();
            break;
        case R.id.sfy_start_tv:
        	startGame();
			
        	break;
	        default:
	            break;
        }
    }
    
    
    /**
     * isSetWindowChild is set before super.onCreate so the base class sees it during its own
     * setup; the rest of the order follows the dependencies of getIntentParams, initViews and
     * initAdapter, and loadMembers starts the member polling loop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        isSetWindowChild = true;
    	
        super.onCreate(savedInstanceState);
        
        getIntentParams();
    	
    	
        initViews();
        
        createQuitDialog();
        createConfirmDialog();
        initAdapter();
        initSpeaker();
        initPkController();
        
        loadMembers();
    }
    
    @Override
    public void onDestroy() {

    	// Network callbacks check this flag first, so responses arriving after destruction touch
    	// no views.
    	destroyed = true;
    	
        speakerManager.onDestroy();
        
        if (handler != null) {
            // Removes every pending poll, tick and tip, so no queued message runs after this
            // point.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        LogUtil.d(TAG, "onDestroy");
        
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        
        
        if(pkController != null){
        	pkController.pause();
        	pkController.release();
        }
        
        if(resultPopup != null){
            resultPopup.dismiss();
            resultPopup = null;
        }
        
        super.onDestroy();
    }
    
    
    @Override
    public void onPause() {
    	super.onPause();
    }
    
    /**
     * Leaving the screen before the game has started leaves the room and closes the activity; once
     * the game has started, onStop does nothing more.
     */
    @Override
    public void onStop() {
    	super.onStop();
    	
    	exitRoom();
    }
    
    /**
     * Only the room creator sees the start button; the game must not have started and needs at
     * least two members.
     */
    private void startGame(){
    	
		if (!gameStarted) {
			if(!roomInfo.isStart()){
				
				if(members.size() < 2){
					ToastUtils.showShort(this, "人数不足");
					return;
				}
				
				// Set before the request so that repeated taps do not send a second start;
				// onFailure clears it again.
				gameStarted = true;
				
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("roomGameId", roomInfo.id);
				ApiClient.post("/game/game/startGame", params, new ApiClient.ResponseCallback() {
					@Override
					public void onFailure(int code, String msg) {
						disLoadingDialog();
						if(destroyed){
							return;
						}
						ToastUtils.showShort(ScjlRrMdActivity.this, msg);
						gameStarted = false;
						wait_pk_view.setVisibility(View.VISIBLE);
						sfy_start_tv.setVisibility(View.VISIBLE);
						// After a failed start, the wait views return and member polling resumes 5
						// seconds later.
						handler.removeMessages(HANDLER_CHECK_MEMBER);
						handler.sendEmptyMessageDelayed(HANDLER_CHECK_MEMBER, 5000);

					}

					@Override
					public void onSuccess(String msg) {
						if(destroyed){
							return;
						}
						gameStarted = true;
						if(roomInfo.isNotStart()){
							roomInfo.start();
						}
						disLoadingDialog();
						wait_pk_view.setVisibility(View.GONE);
						sfy_start_tv.setVisibility(View.GONE);
						// The owner starts its countdown here; other members start theirs from
						// loadMembers once the server reports the game as started.
						startCountdown();
					}
				});
			}
		}
    }
    
    /**
     * True only while startCountdown runs; resetCountdown also clears it.
     */
    private boolean isCounting = false;
    
    /**
     * Restarts the turn timer from the full room time. When it is not the current user's turn, the
     * first tick waits 5 seconds; otherwise it runs at once.
     */
    private void startCountdown(){
    	
    	if(isCounting){
    		return;
    	}
    	
    	int delayTime;
    	
    	if(isMyTurn() == false){
    		delayTime = 1000 * 5; 
    	}else{
    		delayTime = 0;
    	}
    	
    	
    	LogUtil.d(TAG, "startJishi");

		// Clears any pending tick and tip before new ones are queued, so only one countdown chain
		// exists.
		resetCountdown();
		isCounting = true;
		
		waitTime = roomInfo.waitTime * 60;
		
		sendDelayed(HANDLER_COUNTDOWN, delayTime);
		
		
		if(isMyTurn()){
			// The tip fires tipTimeMillis before the turn ends, e.g. with a 1-minute room and no
			// delay at 0 + 60000 - 10000 = 50000 ms.
			sendDelayed(HANDLER_TIP, delayTime + 1000 * waitTime - tipTimeMillis);
		}
		
		isCounting = false;
		
    }
    
    /**
     * Handles HANDLER_TIP: with the result popup open it stops the countdown; otherwise it plays
     * the music loaded in initPkController.
     */
    private void pauseCountdown(){
    	if(resultPopup != null && resultPopup.isShowing()){
    		handler.removeMessages(HANDLER_COUNTDOWN);
    	}else{
    		pkController.play();
    	}
    }
    
    /**
     * Cancels the pending tip and music before speech capture; the recognized text is delivered to
     * speakCallback.
     */
    private void startSpeaking() {
    	handler.removeMessages(HANDLER_TIP);
    	pkController.pause();
    	
        fhl_start_et.setText("");
        speakerManager.start();
    }
    
    /**
     * Shows the current waitTime with pkTimeFormat and cancels the tick, the tip and the music.
     */
    private void resetCountdown(){
    	handler.removeMessages(HANDLER_COUNTDOWN);
		String timeStr = String.format(pkTimeFormat, (""+waitTime));
        fhl_pk_time_tv.setText(timeStr);
        
        
        handler.removeMessages(HANDLER_TIP);
        pkController.pause();
        isCounting = false;
    }
    
    /**
     * One countdown step: it shows the remaining seconds, then decrements and reschedules itself
     * one second later; at zero it ends the game as an automatic end.
     */
    private void onCountdownTick(){
    	
    	// An open result popup stops the chain without rescheduling.
    	if(resultPopup != null && resultPopup.isShowing()){
    		handler.removeMessages(HANDLER_COUNTDOWN);
    		return;
    	}
    	
    	if(destroyed){
    		return;
    	}
    	
    	String timeStr = String.format(waitTimeFormat, (""+waitTime));
        fhl_pk_time_tv.setText(timeStr);
        
    	if(waitTime > 0){
    		waitTime -= 1;
    		sendDelayed(HANDLER_COUNTDOWN, 1000);
    		// Polls history on every fifth second, e.g. when 60 counts down to 55, 50, ...;
    		// loadHistory may still skip the request if another one went out within 3 seconds.
    		if(waitTime % 5 == 0){
    			loadHistory();
    		}
    	}else{
    		
    		if(isMyTurn()){
    			ToastUtils.showShort(this, "您已经无言以对！");
    		}else{
    			ToastUtils.showShort(this, "对方已经无言以对！");
    		}
    		
    		endGame(true);
    	}
    }
    
    /**
     * Called from onStop; it only leaves and finishes while the game has not started.
     */
    private void exitRoom(){
		handler.removeMessages(HANDLER_CHECK_MEMBER);
		handler.removeMessages(HANDLER_TIP);
		if (gameStarted == false) {
			leaveRoom(false);
			handler.removeMessages(HANDLER_CHECK_MEMBER);
			resetCountdown();
			finish();
		}
    }
    
    /**
     * Builds the leave confirmation dialog at 80% of screen width and 40% of screen height;
     * confirming ends the game as a manual quit (isOver false).
     */
    private void createQuitDialog(){
        
        View view = inflater.inflate(R.layout.fhl_quit_dialog_layout, null, false);
        
        View root_view = view.findViewById(R.id.root_view);
        root_view.getLayoutParams().width = (int)(Init.mScreenWidth * 0.8);
        root_view.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        
        quitDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        
        ok_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	quitDialog.dismiss();
            	endGame(false);
            }
        });
    }
    
    
    /**
     * The back label closes the screen once the game has finished; before that it toggles the quit
     * dialog and closes the end-game dialog if it is open.
     */
    private void initTopBar() {
        fhl_set_lp_tv.setVisibility(View.GONE);
        
        fhl_hege_tv.setVisibility(View.VISIBLE);
        
        user_header_fhl.setOnClickListener(this);
        
        backTv.setText(R.string.round_game_end_jxz);
        backTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	if(pkFinished){
            		finish();
            	}else{
            		if (quitDialog == null) {
                        createQuitDialog();
                    }else if (quitDialog.isShowing()) {
                        quitDialog.dismiss();
                        return;
                    }
                    
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }

                    if (!isFinishing()) {
                        quitDialog.show();
                    }
            	}
            	
            }
        });
        
        fhl_pk_time_tv.setOnClickListener(this);
    }
    
    
    private TextView startShijuTv;
    private View headerView;
    
    /**
     * Shows the room's starting line in the list header and hides the subtitle and the info block.
     */
    private void initHeaderView(){
        headerView = inflater.inflate(R.layout.shici_jielong_header_ll, null, false);
        startShijuTv = (TextView) headerView.findViewById(R.id.start_shiju_tv);
        View mjonView = headerView.findViewById(R.id.info_start_ll);

        subTitleTv = (TextView) headerView.findViewById(R.id.subtitle_tv);
        subTitleTv.setVisibility(View.GONE);
        
        startShijuTv.setText("起句：" + roomInfo.startShiju);
        mjonView.setVisibility(View.GONE);
        
    }
    
    private void initPkController(){
        pkController = new MusicPlayer();
        pkController.load(this, R.raw.fhl_pk_music);
    }
    
    
    /**
     * The member list shares the members field with loadMembers, which refills it before notifying
     * this adapter; pull-to-refresh triggers loadMembers through loadListener.
     */
    private void initRecycler() {
        recyclerAdapter = new MemberAdapter(this, members);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.getRecyclerView().setLayoutManager(mLayoutManager);
        recycler_view.setAdapter(recyclerAdapter);
        recycler_view.setOnLoadListener(loadListener);
    }
    

    private SpeakerManager speakerManager;
    
    /**
     * Speech results come back through speakCallback.
     */
    private void initSpeaker(){
        speakerManager = new SpeakerManager();
        speakerManager.init(this);
        speakerManager.setSpeakCallBack(speakCallback);
    }
    
    
    /**
     * Same layout and size as the quit dialog, with the end-game message; confirming calls
     * endGame(false).
     */
    protected void createConfirmDialog() {
        View view = inflater.inflate(R.layout.fhl_quit_dialog_layout, null, false);
        
        View root_view = view.findViewById(R.id.root_view);
        root_view.getLayoutParams().width = (int)(Init.mScreenWidth * 0.8);
        root_view.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
        
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        TextView msg_tv = (TextView) view.findViewById(R.id.msg_tv);
        
        msg_tv.setText(R.string.end_game_jxz);
        
        confirmDialog = DialogUtil.createDialog(this, "", -1, view, null, null, null, null);
        
        ok_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                endGame(false);
            }
        });
    }
    
    /**
     * Hides the start button for anyone other than the room creator; updateStartButton
     * re-evaluates this when ownership changes.
     */
    private void initStartButtons(){
        sfy_start_tv.setOnClickListener(this);
        wait_pk_view.setOnClickListener(this);
        if(roomInfo.userId != UserManager.getUserId()){
            sfy_start_tv.setVisibility(View.GONE);
        }
    }
    
    /**
     * Most recent history entry, set by appendHistory and read by isMyTurn.
     */
    private GmScjlHistoryVo lastHistory;
    
    /**
     * With no history yet, only the owner may move. After that, it is the current user's turn when
     * the last entry was written by someone else.
     */
    private boolean isMyTurn(){
       if(lastHistory == null){
    	   if(isOwner){
    		   return true;
    	   }else{
    		   return false;
    	   }
       }else if(lastHistory.userId != UserManager.getUserId()){
    	   return true;
       }
       return false;
    }
    
    /**
     * Time of the last history request or submit; loadHistory uses it to skip requests within 3
     * seconds of it.
     */
    private long mLastLoadTime = 0;
    
    private void loadHistory(){
    	
    	long mTime = System.currentTimeMillis();
    	// Skips the poll when less than 3000 ms have passed, e.g. a submit at t=10.0s suppresses a
    	// tick-triggered poll at t=12.0s.
    	if(mTime - mLastLoadTime < 3000){
    		return;
    	}
    	mLastLoadTime = System.currentTimeMillis();
    	
    	Log.d(TAG, "loadHistory-----mLastItemTime----->"+lastItemTime);
    	
    	HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomGameId", roomInfo.id);
        params.put("lastItemTime", lastItemTime);
		
		ApiClient.post("/gmscjl/history/getHistory", params, new ApiClient.ResponseCallback() {

			@Override
			public void onFailure(int oCode, String oMsg) {
				Log.d(TAG, "msg-->"+oMsg);
			}

			@Override
			public void onSuccess(String oMsg) {
				// The parsed result goes through the same handleResult path as a submit response.
				Type type = new TypeToken<ScjlResult>() {
                }.getType();
                ScjlResult result = new Gson().fromJson(oMsg, type);
                handleResult(result);
			}
		});
    }
    
    
    /**
     * Member polling loop: each call reschedules itself via HANDLER_CHECK_MEMBER every 5 seconds
     * until the game has started or finished.
     */
    protected void loadMembers() {
        
        if(gameStarted || pkFinished){
            handler.removeMessages(HANDLER_CHECK_MEMBER);
            return;
        }
        
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomGameId", roomInfo.id);
		
        ApiClient.post("/game/game/getGameMembers", params, new ApiClient.ResponseCallback() {

			@Override
			public void onFailure(int oCode, String oMsg) {
				
				if(destroyed){
					return;
				}
				Toast.makeText(ScjlRrMdActivity.this, oMsg, Toast.LENGTH_SHORT).show();
				
				if(!gameStarted && !pkFinished){
					handler.sendEmptyMessageDelayed(HANDLER_CHECK_MEMBER, 5000);
				}
			}

			@Override
			public void onSuccess(String oMsg) {
				
				if(destroyed){
					return;
				}
				// An empty response body or an empty JSON array counts as no members yet and keeps
				// polling.
				if(oMsg == null || oMsg.equals("[]") || oMsg.equals("")){
					handler.sendEmptyMessageDelayed(HANDLER_CHECK_MEMBER, 5000);
					return;
				}
				
				recycler_view.complete();
				
                try {
                        Type type = new TypeToken<MemberResult>() {
                        }.getType();
                        MemberResult result = new Gson().fromJson(oMsg, type);
                        
                        if (result == null || result.list == null || result.list.size() == 0) {
                            handler.sendEmptyMessageDelayed(HANDLER_CHECK_MEMBER, 5000);
                            return;
                        }
                        
                        
                        // A room the server reports as over ends the game at once as an automatic
                        // end.
                        if (result.isOver()) {
                            handler.removeMessages(HANDLER_CHECK_MEMBER);
                            handler.removeMessages(HANDLER_COUNTDOWN);
                            endGame(true);
                            Toast.makeText(ScjlRrMdActivity.this, R.string.p2p_game_has_over, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<GameMembersVo> list = result.list;
                        // The list is replaced in place because the member adapter holds this same
                        // list.
                        members.clear();
                        members.addAll(list);
                        
                        recyclerAdapter.notifyDataSetChanged();
                        
                        Log.d(TAG, "list.size---->"+list.size());
          
                        // Runs before the start check so that an ownership change picked up from
                        // the members is applied first.
                        updateStartButton();
                        
                        if(members.size() > 1){
                            updateMemberMap();
                            if(result.isStart()){
                            	gameStarted = true;
                                wait_pk_view.setVisibility(View.GONE);
                                handler.removeMessages(HANDLER_CHECK_MEMBER);
                                
                                // The owner's countdown comes from startGame's success callback,
                                // so only non-owners start it here.
                                if(isOwner == false){
	                                startCountdown();
	                                
	                                if(roomInfo.isNotStart()){
	                                    roomInfo.start();
	                                }
                                }
                            }else if(result.isNotStart()){
                                handler.sendEmptyMessageDelayed(HANDLER_CHECK_MEMBER, 5000);
                            }
                        }else{
                            handler.sendEmptyMessageDelayed(HANDLER_CHECK_MEMBER, 5000);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessageDelayed(HANDLER_CHECK_MEMBER, 5000);
                }
			}
		});
        
    }
    
    
    /**
     * Fills memberMap and picks the opponent; it does nothing once the room is started, so the map
     * keeps the last pre-start members.
     */
    private void updateMemberMap(){
        
        if(roomInfo.isStart()){
            return;
        }
        
        for (int i = 0; i < members.size(); i++) {
            GameMembersVo vo = members.get(i);
            memberMap.put(vo.userId, vo);
            // An existing opponent is replaced only by the fresh record with the same userId;
            // otherwise the first other member becomes the opponent.
            if(UserManager.getUserId() != vo.userId){
                if(opponent != null){
                    if(opponent.userId == vo.userId){
                        opponent = vo;
                    }
                }else{
                    opponent = vo;
                }
            }
        }
        
        adapter.setMemberMap(memberMap);
    }
    
    /**
     * Submits the typed text, then clears the field and hides the keyboard; blank input only shows
     * a hint, and exceptions are swallowed.
     */
    private void sendInput() {
    	try {
    		
	        String text = fhl_start_et.getText().toString();
	        if (text == null || text.trim().equals("")) {
	            Toast.makeText(ScjlRrMdActivity.this, R.string.plz_input_shici, Toast.LENGTH_SHORT).show();
	            return;
	        }
	        sendSpeech(text);
	        fhl_start_et.setText("");
	        hideSoftInput();
    	} catch (Exception e) {
		}
    }
    
    private void showConfirmDialog(){
        
        if (confirmDialog == null || isFinishing()) {
            return;
        }
        confirmDialog.show();
    }
    
    
    /**
     * Ends the game locally. If the waiting view is still visible, the user leaves the room and
     * the screen closes. Otherwise, on the first call only, it shows the result popup, loads the
     * result and leaves the room. isOver is forwarded as the automatic-end flag.
     */
    private void endGame(boolean isOver) {
    	handler.removeMessages(HANDLER_CHECK_MEMBER);
		handler.removeMessages(HANDLER_COUNTDOWN);
		
		pkController.pause();
		
		if (wait_pk_view.getVisibility() == View.VISIBLE) {
			leaveRoom(isOver);
			finish();
		} else {
			// pkFinished makes later calls a no-op, e.g. when a countdown tick and a server
			// game-over arrive together.
			if (!pkFinished) {
				if (resultPopup != null && resultPopup.isShowing()) {
					return;
				}
				pkFinished = true;
				resetCountdown();
				
				resultPopup.showAtLocation(fhl_pk_root, Gravity.CENTER, 0, 0);
				// The popup fetches the final result itself from this endpoint for the room id.
				resultPopup.loadFhlResult(roomInfo.id, "/gmscjl/history/getResult");
				
				// Hiding the footer bar removes the input controls once the result is shown.
				fhl_footbar_root.setVisibility(View.GONE);
				leaveRoom(isOver);
			}
		}
	}
    
    /**
     * The extra key must match the one read in getIntentParams; without gameTitleId the game has
     * no title target.
     */
    public static void launch(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, ScjlRrMdActivity.class);
        intent.putExtra("roomInfo", roomInfo);
        context.startActivity(intent);
    }
    
    /**
     * Supplies all three extras read by getIntentParams; a positive gameTitleId with a task shows
     * the accepted count against the task's target.
     */
    public static void launchWithTask(Context context, RoomInfo roomInfo, int gameTitleId, GameTaskModel taskModel) {
        Intent intent = new Intent(context, ScjlRrMdActivity.class);
        intent.putExtra("roomInfo", roomInfo);
        intent.putExtra("gameTitleId", gameTitleId);
        intent.putExtra("taskGame", taskModel);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.shici_jielong_activity;
    }

    @Override
    public int getTitleName() {
        // Returns 0, so no title string resource is supplied.
        return 0;
    }

    @Override
    public int getBackTvId() {
        return R.id.back_tv;
    }
    
    /**
     * Finds the first member flagged isMain, copies it into roomInfo as the room owner, and shows
     * the start button only to that user while the room has not started.
     */
    private void updateStartButton(){
        if (members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                GameMembersVo vo = members.get(i);
                if(vo.isMain){
                    
                    if(vo.userId != roomInfo.userId){
                        roomInfo.userId = vo.userId;
                        roomInfo.avatar = vo.avatar;
                        roomInfo.nickname = vo.nickname;
                    }
                    
                    if(UserManager.getUserId() == roomInfo.userId){
                        if (!roomInfo.isStart()) {
                            sfy_start_tv.setVisibility(View.VISIBLE);
                        }
                    }else{
                        sfy_start_tv.setVisibility(View.GONE);
                    }
                   
                    return;
                }
            }
        }
    }
    
    private String pkTimeFormat;
    private String waitTimeFormat;
    
    
    /**
     * Message codes for the handler below: member poll, end-of-turn tip, and countdown tick.
     */
    private static final int HANDLER_CHECK_MEMBER = 1;
    private static final int HANDLER_TIP = 2;
    private static final int HANDLER_COUNTDOWN = 4;
    
    public TextView sfy_start_tv;
    
    public View wait_pk_view, zanwei_view;
    
    private PkResultPopuView resultPopup = null;

	/**
	 * How long before the end of a turn the tip fires: 10 seconds.
	 */
	private static final int tipTimeMillis = 1000 * 10;
	
	/**
	 * True from a start request or from a server report that the game has started; it stops member
	 * polling and makes onStop keep the room.
	 */
	boolean gameStarted = false;
	
    /**
     * Decides who moves first when there is no history; set in getIntentParams.
     */
    boolean isOwner = false;
    
    private OnLoadListener loadListener = new OnLoadListener() {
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
	 * Set in onDestroy; network callbacks and countdown ticks check it before touching views.
	 */
	private boolean destroyed = false;
	
	private GameTaskModel gameTask = null;
	
	/**
	 * Shared by the member adapter, startGame's two-member check and updateMemberMap.
	 */
	private List<GameMembersVo> members = new ArrayList<GameMembersVo>();
	
    
    /**
     * Runs on the main thread and carries all three timed loops; each code maps to exactly one
     * method.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case HANDLER_CHECK_MEMBER:
				loadMembers();
				break;
			case HANDLER_COUNTDOWN:
				onCountdownTick();
				break;
			case HANDLER_TIP:
				pauseCountdown();
				break;
			default:
				break;
			}
        };
    };
    
    ISpeakCallback speakCallback = new ISpeakCallback() {
        
        @Override
        public void onError(String info) {
            LogUtil.d(TAG, "onError str-->"+info);
        }
        @Override
        public void onCompelete(String str) {
            // Recognized speech is handed to FhlTools with the input field; if that throws, an
            // immediate countdown tick is queued so the timer keeps running after startSpeaking.
            try {
            	FhlTools.onSpeakEnd(str, fhl_start_et);
			} catch (Exception e) {
				handler.removeMessages(HANDLER_COUNTDOWN);
				scheduleCountdown();
				LogUtil.e(TAG, "onCompelete", e);
			}
        }
    };

    private boolean isSpecialGame;

    
    /**
     * Queues a countdown tick with no delay.
     */
    private void scheduleCountdown(){
    	sendDelayed(HANDLER_COUNTDOWN, 0);
    }
    
    /**
     * Posts an empty message with the given code after delayMillis.
     */
    private void sendDelayed(int what, int delayMillis){
    	Message.obtain().what = what;
    	handler.sendEmptyMessageDelayed(what, delayMillis);
    }
    
    
    /**
     * Reports the end to the server with the room id, the automatic-end flag, the title id and the
     * accepted-line count.
     */
    private void leaveRoom(boolean isAutoEnd) {
        RoomTools.endGame(roomInfo.id, isAutoEnd, false, gameTitleId, hegeCount);
    }
    
    
    /**
     * Without a title task the label shows only the count, e.g. 3; with one it shows 3 against the
     * task target, e.g. 3/5.
     */
    private void updateHegeCount(long hegeCount){
        this.hegeCount = hegeCount;
        if(hasGameTitle && gameTask != null){
        	fhl_hege_tv.setText("合格:"+hegeCount+ "/"+gameTask.hegeCount);
        }else{
            fhl_hege_tv.setText("合格:" + hegeCount);
        }
    }
    
    /**
     * Submits a line through submitScjlDuishi with the newest known item time. Resetting
     * mLastLoadTime first keeps a countdown poll from running within 3 seconds of the submit.
     */
    private void sendSpeech(String content){
    	
    	
    	if(content == null || content.trim().equals("")){
    		ToastUtils.showShort(this, "请输入诗句");
    		return;
    	}
    	
    	
		long time = System.currentTimeMillis();
		mLastLoadTime = time;
		
		
		submitScjlDuishi(content, roomInfo.id, lastItemTime, isSpecialGame, new ScjlResultCallback(){
			
			@Override 
			public void onResult(ScjlResult result){
				
				
				fhl_start_et.setText("");
				
				handleResult(result);
				
				// Only positive counts update the label, so a response without a count keeps the
				// previous value.
				if(result != null && result.hegeCount > 0){
                    updateHegeCount(result.hegeCount);
                }
			}
		});
		
		
		
	
	}
    
    


	/**
	 * Shared by submit responses and history polls: it records the newest item time, then either
	 * ends the game or appends new entries.
	 */
	private void handleResult(ScjlResult result){
    	if(destroyed){
    		return;
    	}
    	if(result == null){
    		return;
    	}
    	
    	Log.d(TAG, "result.isGameOver------->"+result.isGameOver + "   result.hasNew--->"+result.hasNew);
    	
    	recordLastItemTime(result);
    	
		if(result.isGameOver){
			endGame(true);
		}else{
			if(result.hasNew){
				if(result.list != null && result.list.size() > 0){
					
					// Appending first updates lastHistory, so the startCountdown below sees the
					// new turn. For example, after the user's own accepted line isMyTurn is false,
					// so the countdown starts after 5 seconds and no tip is set.
					appendHistory(result.list);
					
					GmScjlHistoryVo history = result.list.get(result.list.size() - 1);
					// Only an accepted last entry restarts the turn timer at full time; other
					// entries leave the running countdown alone.
					if(history.isHege){
						startCountdown();
					}
				}
			}
		}
    }
    
    /**
     * Keeps the later of the stored and received times by comparing their parsed values; a null
     * time in the result leaves the stored one unchanged.
     */
    private void recordLastItemTime(ScjlResult result){
    	if(result.lastItemTime == null){
			Log.d(TAG, "mLastItemTime is null-->" + lastItemTime);
			return;
		}else{
			Log.d(TAG, "mLastItemTime------------>" + lastItemTime);
		}
    	
    	if(lastItemTime == null){
			lastItemTime = result.lastItemTime;
		}else{
			long thisItemTime = TimeUtil.parseTime(lastItemTime);
			long newItemTime = TimeUtil.parseTime(result.lastItemTime);
			if(thisItemTime < newItemTime){
				lastItemTime = result.lastItemTime;
			}
		}
    }
    
    private void appendHistory(List<GmScjlHistoryVo> resultList){
    	if(resultList == null || resultList.size() == 0){
    		return;
    	}
    	historyList.addAll(resultList);
    	adapter.notifyDataSetChanged();
    	// Scrolls to the last row. With one header and an adapter count of 5, the selection goes
    	// to position 1 + 5 - 1 = 5.
    	normal_listview.setSelection(normal_listview.getHeaderViewsCount() + adapter.getCount() - 1);
    	
    	lastHistory = historyList.get(historyList.size() - 1);
    }
    
}
