/*
 * Shows a game room's move history. It reads the room from the launch intent, loads the players,
 * then polls the server for history entries and appends them under a token header. A Handler tick
 * loop counts down once per second from roomInfo.waitTime * 60, fetches history on every tenth
 * tick, and restarts the count when the server reports new entries. When the count reaches zero,
 * the server reports game over, or the opponent has left a started game, the entries are tallied
 * per player into two results shown in a centered popup, which halts the ticks.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.adapter.game.FhlHistoryAdapter;
import com.md.fhl.bean.game.FhHistory;
import com.md.fhl.bean.game.FhlHistoryResult;
import com.md.fhl.bean.game.RenrenPkResult;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.views.popu.FhlHistoryResultPopuView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;

/**
 * 历史记录
 */
public class FhlGameHistoryActivity extends AbsBaseActivity {
	
	public static String TAG = "FhlGameHistoryActivity";
	
	@BindView(R.id.shici_bg_img) ImageView shici_bg_img;
	@BindView(R.id.normal_listview)	ListView normal_listview;
	@BindView(R.id.fhl_pk_time_tv)	TextView fhl_pk_time_tv;
	@BindView(R.id.fhl_set_lp_tv)	TextView fhl_set_lp_tv;
	@BindView(R.id.fhl_pk_root)	View fhl_pk_root;

	/**
	 * timeFormat is used for the frozen display once the result is shown; countdownFormat is used
	 * for the running countdown.
	 */
	private String timeFormat;	// 时间 格式化
	private String countdownFormat;	// 等待倒计时	 格式化

	LayoutInflater inflater;	// 布局加载器
	private String lastItemTime;	// 请求参数，为上次请求返回的最后一条数据的时间

	// 房间 对象
	RoomInfo roomInfo;
	/**
	 * Sent as roomGameId with both server requests.
	 */
	Long roomGameId;

	private int waitUnit = 60;	 // 表示倒计时一个单位的时长  60=1分钟
	/**
	 * Remaining one-second ticks, reset to roomInfo.waitTime * waitUnit by loadParams and
	 * toggleTimer.
	 */
	int countdown = waitUnit;	// 剩余的倒计时时间

	/**
	 * Filled from the first successful member load; isOpponentGone reads it on later loads.
	 */
	private List<GameMembersVo> members = new ArrayList<>(); //本局参与玩家，data
	FhlHistoryResultPopuView resultPopup = null;	// 结果 弹出框
	/**
	 * Set first in onDestroy; updateCountdown and showResult return early once it is true, so no
	 * view is touched after teardown.
	 */
	boolean destroyed = false;	// 是否已销毁
	long startTime = 0;	// 开始时间戳 毫秒

	private List<FhHistory> histories = new ArrayList<>();	// 历史记录数据

	/**
	 * Split out of members by assignPlayers and null until the first member load succeeds; while
	 * mainMember is null, showResult counts every history entry for the other side.
	 */
	private GameMembersVo mainMember = null;	// 主成员
	private GameMembersVo otherMember = null;	// 另一个成员

	// 数据显示设置
	private FhlHistoryAdapter adapter = null;

	private TextView tokenTv;	//	令牌 textView
	private TextView subTv;	//	副 textView

	/**
	 * Must run before init, which reads roomInfo. For example, waitTime 3 gives a countdown of 3 *
	 * 60 = 180 ticks. Any exception is only printed, so the fields keep their earlier values.
	 */
	private void loadParams() {
		try {
			// 获取房间对象
			Intent intent = getIntent();
			roomInfo = intent.getParcelableExtra("roomInfo");
			countdown = roomInfo.waitTime * waitUnit;
			// 房间的id
			roomGameId = roomInfo.id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Bitmap bgBitmap;

	/**
	 * Order matters: the popup needs roomInfo.gameId and setupListView needs the inflater, so both
	 * follow loadParams and the inflater assignment; afterInit runs last as an overridable hook.
	 */
	private void init() {

		initBitmap();
		// 布局加载器
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 时间 格式化
		timeFormat = getResources().getString(R.string.fhl_pk_time);
		// 等待倒计时 格式化
		countdownFormat = getResources().getString(R.string.game_countdown_time);

		// 结果弹出框
		resultPopup = new FhlHistoryResultPopuView(this, roomInfo.gameId);

		fhl_set_lp_tv.setVisibility(View.GONE);

		// 设置背景图
		shici_bg_img.setImageBitmap(bgBitmap);

		// 设置listview
		setupListView();

		afterInit();
	}


	/**
	 * bitmap 初始化（设置背景）
	 */
	private void initBitmap() {
		// An OutOfMemoryError is only printed, leaving bgBitmap null so the background is set to
		// nothing; the null check stops a second call from decoding again.
		try {
			if (bgBitmap == null) {
				bgBitmap = BitmapUtil.loadBitmap(this, R.drawable.shici_bg);
			}
		} catch (OutOfMemoryError e){
			e.printStackTrace();
		} catch (Exception ignored){ }
	}

	int timerPhase = 1;// 当前计时消息类型，在 1 和 2 之间切换

	/**
	 * 开始计时
	 */
	private void toggleTimer(){
		LogUtil.log(TAG, "startJishi");
		// Restarts the countdown at full length. Queued ticks under the current code are removed,
		// then a new chain starts at once under the other code, so a tick queued by
		// updateCountdown before this history response arrived does not keep a second chain
		// running. Example: in phase 1 with a tick queued, removing code 1 drops it, the phase
		// becomes 2 and the next tick uses code 2.
		countdown = roomInfo.waitTime * waitUnit;
		// 消除显示 计时器 历史消息
		handler.removeMessages(timerPhase);

		// 切换计时器 状态
		if (timerPhase == 1) {
			LogUtil.log(TAG, "startJishi 11111111111");
			timerPhase = 2;
			//马上发送一个消息
			handler.sendEmptyMessageDelayed(timerPhase, 0);
		} else {
			LogUtil.log(TAG, "startJishi 22222222");
			timerPhase = 1;
			//马上发送一个消息
			handler.sendEmptyMessageDelayed(timerPhase, 0);
		}
	}

	/**
	 * 重新显示 倒计时
	 */
	@SuppressLint("StringFormatMatches")
	private void resetTimeDisplay() {
		// 消除显示 计时器 历史消息
		handler.removeMessages(timerPhase);
		// Shows the remaining count with timeFormat after stopping the ticks; showResult calls it
		// so the final value stays frozen on screen.
		fhl_pk_time_tv.setText(String.format(timeFormat, "" + countdown));
	}

	/**
	 * One tick: show the count, decrement it, fetch history when the new value is a multiple of
	 * 10, and requeue under the same code one second later. Starting from 120, the display reads
	 * 120 and fetches fire as the count drops to 110, 100 and so on down to 0; the tick that
	 * displays 0 ends the loop through tryShowResult.
	 */
	@SuppressLint("StringFormatMatches")
	private void updateCountdown(){
		// 调试日志
		Log.d(TAG, "updateJishi----111111111111------");
		// 是否还在继续
		if(resultPopup != null && resultPopup.isShowing()){// 结果框已显示时停止计时
			// An open result popup ends the loop, and any queued tick of the current code is
			// removed.
			handler.removeMessages(timerPhase);
			Log.d(TAG, "updateJishi----3333333333------");
			return;
		}
		
		if(destroyed){
			return;
		}

		// 显示  数字框显示
		fhl_pk_time_tv.setText(String.format(countdownFormat, "" + countdown));
		if (countdown > 0) {
			countdown--;
			// 每 到 10秒  刷新一次服务器数据
			if(countdown % 10==0){
				// 加载 服务器数据
				loadHistory();
			}
			scheduleMessage(timerPhase, 1000);
			Log.d(TAG, "updateJishi----2222222222222------");
		} else {
			// 显示结果框
			tryShowResult();
		}
	}

	/**
	 * Built without an explicit Looper, so messages run on the thread that creates the activity.
	 * Codes 1 and 2 both run one tick; toggleTimer alternates between them and cancels by code.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {// 获取当前操作类型，消息命令
				case 2:// 更新计时
					updateCountdown();
					break;
				case 1:
					updateCountdown();
					break;
			}
		};
	};


	/**
	 * isSetWindowChild is assigned before super.onCreate runs. loadParams precedes init, which
	 * reads roomInfo, and loadMembers comes last because its callback calls adapter.setUser on the
	 * adapter created in init.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.isSetWindowChild = true;
		super.onCreate(savedInstanceState);
		// 加载 参数
		loadParams();
		init();
		loadMembers();
	}
	
	@Override
	public void onDestroy() {
		// Set before anything else so a later call to showResult or updateCountdown, such as one
		// from a network callback, returns early; removeCallbacksAndMessages(null) clears the
		// ticks of both codes.
		destroyed = true;
		handler.removeCallbacksAndMessages(null); //停掉计时器

		if(resultPopup != null){
			resultPopup.dismiss();
			resultPopup = null;
		}
		// The image view drops the bitmap before it is recycled, since drawing a recycled Bitmap
		// throws.
		if(shici_bg_img != null){
			shici_bg_img.setImageBitmap(null);
		}
		if(bgBitmap != null){
			bgBitmap.recycle();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 以每秒钟一个单位开始计时
		handler.removeMessages(timerPhase);
		// After each resume the loop restarts from the current count, not the full wait; the
		// removal just above stops a queued tick of this code from forming a second chain.
		handler.sendEmptyMessageDelayed(timerPhase, 1000);
	}
	
	/**
	 * Builds the list header: the token line reads 令牌： plus roomInfo.startShiju, and the sub text
	 * and center image are hidden.
	 */
	private View createHeaderView() {
		View headview = inflater.inflate(R.layout.mayiu_pk_history_header_view, null, false);
		tokenTv = (TextView) headview.findViewById(R.id.token_left_tv);
		View centerImg = headview.findViewById(R.id.token_center_img);
		subTv = (TextView) headview.findViewById(R.id.sub_left_tv);
		subTv.setVisibility(View.GONE);	// 隐藏 副 textview

		tokenTv.setText("令牌：" + roomInfo.startShiju);
		centerImg.setVisibility(View.GONE);

		return headview;
	}

	/**
	 * Header and footer are added before setAdapter, which ListView on older Android versions
	 * requires; loadHistory appends to histories and then notifies this adapter.
	 */
	private void setupListView(){
		View footview = inflater.inflate(R.layout.activity_mayiu_pk_history_item_footer, null, false);
		normal_listview.addHeaderView(createHeaderView());
		normal_listview.addFooterView(footview);

		adapter = new FhlHistoryAdapter(this, histories, roomInfo.startShiju);
		normal_listview.setAdapter(adapter);
	}


	/**
	 * 获取 服务器 上 的历史记录
	 * 用于刷新数据显示
	 */
	private void loadHistory() {
		// lastItemTime is null on the first request and afterwards holds the value from the latest
		// response that carried one.
		HashMap<String, Object> p = new HashMap<>();
		// 上传房间对象 id
		p.put("roomGameId",roomGameId);
		// 上次 加载的最后一个数据 对象数据
		p.put("lastItemTime",lastItemTime);

		// 服务器 返回历史数据 刷新显示
		ApiClient.post("/fhlgame/history/getFhlHistory", p, new ApiClient.ResponseCallback() {
			@Override
			public void onFailure(int errorCode, String msg) {
				Log.d(TAG, "msg-->" + msg);
			}

			@Override
			public void onSuccess(String result) {
				// TypeToken keeps the generic type so Gson builds FhHistory items rather than
				// plain maps.
				Type type = new TypeToken<FhlHistoryResult<FhHistory>>(){}.getType();
				FhlHistoryResult<FhHistory> temp = new Gson().fromJson(result, type);
				// A null parse result, for example from an empty body, is ignored.
				if(temp==null){
					return;
				}
				// 返回的最后一条数据的时间
				String itemTime = temp.lastItemTime;
				// 为空时保留上次的值
				if(itemTime==null){
					Log.d(TAG, "lastItemTime is null-->" + lastItemTime);
				}
				else{
					// 更新 上次加载的最后一个数据
					lastItemTime = itemTime;
				}

				// Game over takes precedence over new entries; hasNew restarts the full countdown
				// even when the list is empty.
				Log.d(TAG, "result.isGameOver------->" + temp.isGameOver + "   result.hasNew--->" + temp.hasNew);
				// 是游戏结束
				if(temp.isGameOver){
					// 显示结果框
					tryShowResult();
				}
				// 新消息
				else if(temp.hasNew){
					// 切换计时器 状态
					toggleTimer();

					//有新消息
					if (temp.list != null && temp.list.size()>0) {
						// 更新数据集
						histories.addAll(temp.list);
						adapter.notifyDataSetChanged();
						// Scrolls to the last appended row: with 1 header and an adapter count of
						// 5, position 1 + 5 - 1 = 5 is the last item, because the header sits at
						// position 0.
						normal_listview.setSelection(normal_listview.getHeaderViewsCount() + adapter.getCount() - 1);
					}
				}
			}
		});
	}

	/**
	 * 获取 本局参与玩家
	 */
	private void loadMembers(){
		HashMap<String, Object> p = new HashMap<>();
		// 传入上传对象 id
		p.put("roomGameId",roomGameId);

		ApiClient.post("/fhl/game/getGameMembers", p, new ApiClient.ResponseCallback() {
			@Override
			public void onFailure(int errorCode, String msg) {
				Toast.makeText(FhlGameHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String result) {
				// 得到 本局玩家信息
				Type type = new TypeToken<List<GameMembersVo>>(){}.getType();
				List<GameMembersVo> list = new Gson().fromJson(result, type);
				if (list == null){
					return;
				}

				// 首次获取到玩家列表
				if(members.isEmpty()){
					// 加入 用户数据列表
					members.addAll(list);

					// History loading starts only after the players are known, because showResult
					// and buildResult read mainMember and otherMember.
					assignPlayers();
				}
				// 已有玩家列表时，检查对手是否退出
				else {
					// Reached when members was filled by an earlier load; an escape is reported
					// through the result popup and a toast.
					if(isOpponentGone()) {
						// 对手退出时显示结果
						tryShowResult();

						// 提示：对手逃跑了
						Toast.makeText(FhlGameHistoryActivity.this, R.string.opponent_escaped, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * 对手是否已经退出房间了
	 */
	private boolean isOpponentGone() {
		// Applies only to a started room. Members not marked isExit are counted; with two members
		// of whom one has exited, the count is 1, so the opponent counts as gone. A started room
		// with fewer than two members also returns true.
		if(roomInfo.isStart()){
			int count = 0;
			// 遍历 所有对局参与人员信息
			for(int i=0; i<members.size(); i++){
				// 统计未退出的人数
				if (!members.get(i).isExit){
					count ++;
				}
			}
			// 少于两人未退出
			if(count < 2){
				return true;
			}
		}
		return false;
	}

	/**
	 * 分辨出 成员信息
	 */
	private void assignPlayers() {
		// Each isMain member becomes mainMember and every other one overwrites otherMember, so
		// with several non-main members the last one wins.
		for (int i = 0; i < members.size(); i++) {
			GameMembersVo member = members.get(i);
			if(member.isMain){
				mainMember = member;
			}else{
				otherMember = member;
			}
		}
		// 设置 玩家的 信息显示
		adapter.setUser(mainMember, otherMember);
		// 加载玩家历史对战信息
		loadHistory();
	}

	/**
	 * 显示比赛结果
	 */
	@SuppressLint("StringFormatMatches")
	private void showResult(){
		// 恢复 倒计时 显示
		resetTimeDisplay();

		List ids = new  ArrayList<>();

		RenrenPkResult mainResult = null;
		RenrenPkResult otherResult = null;

		// Both results start with zeroed counters that the loop below fills.
		mainResult = buildResult(true);
		otherResult = buildResult(false);

		// Each entry adds a round (huihe) to its side. isRepet is checked before isHege, so an
		// entry with both flags counts only as chongfu. Example: main entries that are a repeat, a
		// hege and neither give huihe 3, chongfu 1, hege 1, qita 1.
		for(int i = 0; i < histories.size(); i++) {
			FhHistory h = histories.get(i);
			// 如果是 主人
			if(mainMember != null && h.userId == mainMember.userId) {
				mainResult.huihe++;
				if(h.isRepet) {
					mainResult.chongfu++;
				}
				else if(h.isHege) {
					mainResult.hege++;
					mainResult.ids.add(h.fhl.netId);
					ids.add(h.fhl);
				}
				else {
					mainResult.qita++;
				}
			}
			// 其他人
			else {
				otherResult.huihe++;
				if(h.isRepet) {
					otherResult.chongfu++;
				}
				else if(h.isHege) {
					otherResult.hege++;
					otherResult.ids.add(h.fhl.netId);
				}
				else {
					otherResult.qita++;
				}
			}
		}

		// Checked after the tally, so a call after onDestroy or during finish shows nothing; a
		// popup that is already open is left as it is.
		if (destroyed) { return; }
		if (resultPopup != null) {
			if(isFinishing()){
				return;
			}
			if(!resultPopup.isShowing()){
				// 比赛 已进行的  耗时
				int usetime = (int) (System.currentTimeMillis() - startTime) / 1000;

				// 显示 结果弹框
				resultPopup.setData(mainResult, otherResult);
				resultPopup.showAtLocation(fhl_pk_root, Gravity.CENTER, 0, 0);
			}
		}
	}

	protected void afterInit(){

	}

	/**
	 * 发送消息
	 */
	private void scheduleMessage(int msgType, int runSecond){
		// runSecond goes to sendEmptyMessageDelayed, which takes milliseconds; updateCountdown
		// passes 1000 for one second.
		Message msg = Message.obtain();
		msg.what = msgType;
		handler.sendEmptyMessageDelayed(msgType, runSecond);
	}

	/**
	 * 显示 结果框
	 */
	private void tryShowResult(){
		// 结果框已显示时不再处理
		if(resultPopup != null && resultPopup.isShowing()){
			// Stops the countdown end, game over and opponent exit paths from rebuilding the popup
			// once it is up.
			return;
		}
		// 去除计时器
		handler.removeMessages(timerPhase);
		// 显示比赛结果
		showResult();
	}

	/**
	 * 构造结果
	 */
	private RenrenPkResult buildResult(boolean isMain){
		// Counters start at zero and are filled by showResult. A side whose member is not set yet
		// gets no avatar, nickname or userId.
		RenrenPkResult result = new RenrenPkResult();
		result.huihe = 0;
		result.hege = 0;
		result.chongfu = 0;
		result.qita = 0;
		// lp takes the room's starting token for both sides.
		result.lp = roomInfo.startShiju;

		if(isMain) {
			if(mainMember == null) { return result; }
			result.tx = mainMember.avatar;
			result.nickname = mainMember.nickname;
			result.userId = mainMember.userId;
		}
		else {
			if(otherMember == null) { return result; }
			result.tx = otherMember.avatar;
			result.nickname = otherMember.nickname;
			result.userId = otherMember.userId;
		}
		return result;
	}


	@Override
	public int getLayoutResID() {
		// Layout resource this activity reports to AbsBaseActivity.
		return R.layout.fhl_pk_room_activity;
	}

	@Override
	public int getTitleName() {
		return 0;
	}

	@Override
	public int getBackTvId() {
		return R.id.back_tv;
	}

}
