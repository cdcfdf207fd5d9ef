/*
 * Runs a timed single-player round of a keyword verse game. A keyword (lp) is either picked from a
 * slide-down grid panel or, in task mode, taken from the intent. submitLp asks startRjGame for
 * permission, loadLp loads matching entries from the local database, and a five-step on-screen
 * countdown starts. The player then submits lines by typing or by speech; searchFhl looks each one
 * up and appends a scored FhlInfo to fhlInfoList, which the list adapter, buildFhlParam and the
 * result popup all share. A weak-referenced Handler drives the countdown and the per-second round
 * counter through delayed messages, and endInput stops input and shows the tally.
 */
package com.md.fhl.activity.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.YxgzActivity;
import com.md.fhl.adapter.fhl.LpAdapter;
import com.md.fhl.adapter.game.FhlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.bean.task.GameTaskModel;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.popu.JstzPopuView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.BaseCallback;
import unnamed.GenderUtils;
import unnamed.LogUtil;
import unnamed.MusicPlayer;
import unnamed.ToastUtils;
import unnamed.WordBank;

public class JxtzActivity extends BaseFhlActivity implements OnClickListener {

	public RelativeLayout rootLayout;

	public TextView titleText;

	public TextView timerText;

	public TextView sendBtn;

	public TextView btnEnd;

	public ImageView bgImage;

	public EditText fhlInput;

	// 计时View
	public TextView countdownText;

	public ImageView startBtn;

	public View gameArea;

	public View timeoutArea;

	/**
	 * Countdown steps shown by tickCountdown; submitLp resets it to 5 before each start.
	 */
	public int countdown = 5;

	public ActivityHandler handler = new ActivityHandler(this);

	public Bitmap bgBitmap;

	public List<FhlInfo> fhlInfoList = new ArrayList<FhlInfo>();

	public List<Fhl> fhlList;

	/**
	 * True only after loadFhlIdList finished its database query; submitLp and startGame refuse to
	 * proceed while false.
	 */
	public boolean listReady = false;

	public FhlAdapter fhlAdapter = null;

	public ListView fhlListView;

	public LayoutInflater inflater;

	public View footerView;

	/**
	 * Seconds counted by onTimerTick since the first tick after restartRound; resetTimer freezes
	 * it, and showResultPopup passes it to the popup.
	 */
	public int roundCount = 0;

	/**
	 * Set by endInput; from then on searchFhl ignores every submission.
	 */
	public boolean finished = false;

	public MusicPlayer countdownTimer = null;

	public MusicPlayer tipTimer = null;

	public JstzPopuView popup = null;

	/**
	 * Set first in onDestroy so that handler messages and timer ticks arriving afterwards do
	 * nothing.
	 */
	public boolean destroyed = false;

	public String lp = null;

	public GameGroup gameGroup;

	/**
	 * Task mode, enabled by readParams when gameTitleId is positive; it hides the keyword panel
	 * and submits the intent's keyword at once.
	 */
	public boolean fromTask = false;

	public int gameTitleId;

	public GameTaskModel taskModel = null;

	/**
	 * Number of accepted (isHege) entries in this round, shown against the task's target by
	 * updateScoreText.
	 */
	public int hegeCount = 0;

	public TextView hegeText;

	// 本轮开始计时 只是一个标志 与countdownTimer的play无关
	public boolean timerStarted = false;

	public String countFormat;

	public String timeFormat;

	public LinearLayout slidePanel;

	public TextView submitBtn, slideBtn;

	public EditText lpInput;

	public GridView lpGrid;

	public LpAdapter lpAdapter = null;

	public TextView helpLink;

	public JxtzActivity() {
		// 创建后即丢弃的实例
		new BaseCallback() {
		};
	}

	/**
	 * Back pressed while the result popup is open dismisses it and closes the activity, consuming
	 * the key; any other key, or a failure here, falls through to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (popup != null && popup.isShowing()) {
					popup.dismiss();
					finish();
					return true;
				}
				return super.dispatchKeyEvent(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Must run before initViews, which reads lp for the title and gameGroup.id for the popup; a
	 * launch without gameTitleId defaults to 0 and stays out of task mode.
	 */
	public final void readParams() {
		Intent intent = getIntent();
		lp = intent.getStringExtra("lp");
		gameTitleId = intent.getIntExtra("gameTitleId", 0);
		gameGroup = intent.getParcelableExtra("gameGroup");
		taskModel = (GameTaskModel) intent.getSerializableExtra("taskGame");
		if (gameTitleId > 0) {
			fromTask = true;
		}
	}

	public final void initAdapter() {
		fhlAdapter = new FhlAdapter(this, fhlInfoList, false);
		fhlListView.setAdapter(fhlAdapter);
		fhlListView.addFooterView(footerView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swift_inscribe_start_button_imageView:
			startGame();
			break;
		case R.id.swift_inscribe_send_button:
			submitInput();
			break;
		case R.id.swift_inscribe_end_button:
			endInput();
			break;
		case R.id.game_timer:
			// Tapping the timer ends input only when GenderUtils.isAllowed() returns true.
			if (GenderUtils.isAllowed()) {
				endInput();
			}
			break;
		case R.id.slideTv:
			if (panelVisible) {
				hidePanel();
			} else {
				showPanel();
			}
			break;
		case R.id.send_btn:
			// Outside task mode the keyword comes from the panel's edit field; in task mode the
			// intent's lp is kept.
			if (!fromTask) {
				lp = lpInput.getText().toString();
			}
			submitLp(lp);
			break;
		case R.id.helpLink:
			YxgzActivity.start(JxtzActivity.this, "file:///android_asset/fhl_jxtz.html",
					getResources().getString(R.string.jxtz_yxgz));
			break;
		}
	}

	/**
	 * Empty or null text only shows a toast. The submit button is disabled until startRjGame
	 * answers; a false answer closes the activity.
	 */
	public final void submitLp(final String lpText) {
		if (lpText == null || lpText.equals("")) {
			Toast.makeText(this, R.string.lp_null, Toast.LENGTH_SHORT).show();
			return;
		}
		submitBtn.setEnabled(false);
		startRjGame(gameGroup, new GameStartCallback() {
			@Override
			public void onResult(boolean ifdf) {
				if (ifdf) {
					countdown = 5;
					listReady = false;
					loadLp(lpText);
					// loadLp leaves listReady false when the formatted keyword is empty or loading
					// throws, so the button is re-enabled and the panel stays open for another
					// try.
					if (!listReady) {
						submitBtn.setEnabled(true);
						return;
					}
					hideSoftInput();
					hidePanel();
					slideBtn.setVisibility(View.GONE);
					timeoutArea.setVisibility(View.GONE);
					gameArea.setVisibility(View.VISIBLE);
					startTipTimer();
					// Starts the five-step countdown only after the game area is visible.
					tickCountdown();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jxtz);
		readParams();
		initViews();
		initLpGrid();
		initTimers();
		initTaskMode();
	}

	@Override
	public void onDestroy() {
		try {
			// The flag is set before anything is released so that a message handled during
			// teardown is ignored; exceptions are caught so super.onDestroy still runs.
			destroyed = true;
			countdownTimer.release();
			tipTimer.release();
			speaker.onDestroy();
			handler.removeCallbacksAndMessages(null);
			LogUtil.log("JxtzActivity", "onDestroy");
		} catch (Exception e) {
			e.printStackTrace();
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


	@Override
	public void onStop() {
		countdownTimer.pause();
		super.onStop();
	}

	/**
	 * Holds the activity weakly, so delayed messages still in the queue do not keep a finished
	 * activity alive; it drops messages once the activity is gone or marked destroyed.
	 */
	public static class ActivityHandler extends Handler {

		public WeakReference<JxtzActivity> activityRef;

		public ActivityHandler(JxtzActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final JxtzActivity activity = activityRef.get();
			if (activity != null) {
				if (activity.destroyed) return;
				LogUtil.log("JxtzActivity", "handleMessage  msg.what-->" + msg.what);
				switch (msg.what) {
				case START_GAME:// 2
					activity.startGame();
					break;
				case RESUME_TIMER:// 5
					activity.resumeTimer();
					break;
			    case TICK_TIMER:// 4
					activity.onTimerTick();
					break;
				case COUNTDOWN:// 16
					activity.tickCountdown();
					break;
				}
			}
		}
	}

	static final int START_GAME = 2;

	/** 继续计时 */
	static final int RESUME_TIMER = 5;

	/** 计时器心跳 */
	static final int TICK_TIMER = 4;

	/** 开局倒计时 */
	static final int COUNTDOWN = 16;

	/**
	 * The delay is in milliseconds; the message goes out as an empty message carrying only its
	 * what code.
	 */
	public final void sendDelayedMessage(int what, int delay) {
		Message msg = Message.obtain();
		msg.what = what;
		handler.sendEmptyMessageDelayed(what, delay);
	}

	/**
	 * Clears the counter and waits 5000 ms before the first tick, which only marks the timer as
	 * started and shows 0.
	 */
	public final void restartRound() {
		resetTimer();
		roundCount = 0;
		sendDelayedMessage(TICK_TIMER, 5 * 1000);
	}

	/**
	 * From countdown 5 it shows 5, 4, 3, 2, 1 and 0 at one-second steps, decrementing after each
	 * display; once it shows 0 it calls showTimeout instead of rescheduling. A value reaching 9
	 * would wait 3000 ms instead.
	 */
	public final void tickCountdown() {
		this.countdownText.setText("" + this.countdown);
		if (countdown > 0) {
			countdown--;
			if (countdown == 9) {
				handler.sendEmptyMessageDelayed(COUNTDOWN, 3000);
			} else {
				handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
			}
		} else {
			showTimeout();
		}
	}

	/**
	 * 每秒刷新计时 首次调用只标记计时开始
	 */
	public final void onTimerTick() {
		if (destroyed) {
			return;
		}
		// The first tick after a reset only sets the flag, so the display reads 0 for that second;
		// each later tick adds one, e.g. ticks at 5 s, 6 s and 7 s after restartRound show 0, 1
		// and 2.
		if (!timerStarted) {
			timerStarted = true;
		} else {
			roundCount++;
		}
		timerText.setText(String.format(countFormat, ("" + roundCount)));
		// The tick chain stops once the activity is finishing.
		if (!isFinishing()) {
			sendDelayedMessage(TICK_TIMER, 1 * 1000);
		}
	}

	/**
	 * Stops pending ticks and resume messages and shows the frozen count with the time format
	 * instead of the round format, so the next onTimerTick starts again from the marking step.
	 */
	public final void resetTimer() {
		handler.removeMessages(TICK_TIMER);
		timerStarted = false;
		timerText.setText(String.format(timeFormat, ("" + roundCount)));
		handler.removeMessages(RESUME_TIMER);
		countdownTimer.pause();
	}

	/**
	 * Swaps the game area for the timeout area and starts a fresh round counter.
	 */
	public final void showTimeout() {
		gameArea.setVisibility(View.GONE);
		timeoutArea.setVisibility(View.VISIBLE);
		restartRound();
	}

	/**
	 * Order matters: the format strings and initTopViews must come before the timer text is set,
	 * and footerView must exist before initAdapter adds it.
	 */
	public final void initViews() {
		countFormat = getResources().getString(R.string.num_round);
		timeFormat = getResources().getString(R.string.time);
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.fhl_game_callname_list_item, null, false);
		initTopViews();
		initHelpLink();
		bgImage = (ImageView) this.findViewById(R.id.bgImageView);
		bgImage.setImageBitmap(bgBitmap);
		rootLayout = (RelativeLayout) this.findViewById(R.id.rootLayout);
		sendBtn = (TextView) this.findViewById(R.id.swift_inscribe_send_button);
		btnEnd = (TextView) this.findViewById(R.id.swift_inscribe_end_button);
		fhlInput = (EditText) this.findViewById(R.id.swift_inscribe_input_edit);
		startBtn = (ImageView) this.findViewById(R.id.swift_inscribe_start_button_imageView);
		gameArea = findViewById(R.id.idJxtzGame);
		timeoutArea = findViewById(R.id.idTimeout);
		countdownText = (TextView) this.findViewById(R.id.idCountdown);
		startBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		btnEnd.setOnClickListener(this);
		fhlListView = (ListView) this.findViewById(R.id.swift_inscribe_listView);
		// Dereferences gameGroup, so every launch has to supply the gameGroup extra.
		popup = new JstzPopuView(this, gameGroup.id, gameTitleId);
		timerText.setText(String.format(timeFormat, ("" + roundCount)));
		timerText.setOnClickListener(this);
		initAdapter();
		initSpeaker();
	}

	public final void initTopViews() {
		slideBtn = (TextView) findViewById(R.id.slideTv);
		hegeText = (TextView) this.findViewById(R.id.hegeText);
		timerText = (TextView) this.findViewById(R.id.game_timer);
		titleText = (TextView) this.findViewById(R.id.game_start_title_textView);
		titleText.setText(lp);
		titleText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		timerText.setOnClickListener(this);
		slideBtn.setOnClickListener(this);
	}

	public final void initHelpLink() {
		String title = getResources().getString(R.string.jxtz_yxgz);
		helpLink = (TextView) findViewById(R.id.helpLink);
		helpLink.setVisibility(View.VISIBLE);
		helpLink.setText(Html.fromHtml("<u>" + title + "</u>"));
		helpLink.setOnClickListener(this);
	}

	public final void initLpGrid() {
		lpAdapter = new LpAdapter(this, WordBank.getWords());
		lpInput = (EditText) findViewById(R.id.ling_edit);
		slidePanel = (LinearLayout) findViewById(R.id.jxtz_slide_panel);
		lpGrid = (GridView) this.findViewById(R.id.jxtz_gridview);
		lpGrid.setAdapter(lpAdapter);
		lpGrid.setOnItemClickListener(gridItemClick);
		submitBtn = (TextView) findViewById(R.id.send_btn);
		submitBtn.setOnClickListener(this);

	}

	/**
	 * A grid tap highlights the cell and copies its word into the keyword field; nothing is
	 * submitted until the send button is pressed.
	 */
	public AdapterView.OnItemClickListener gridItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lpAdapter.setSelect(position);
			String val = (String) parent.getItemAtPosition(position);
			lpInput.setText(val);
		}
	};

	/**
	 * Starts true because the panel is shown when the screen opens.
	 */
	public boolean panelVisible = true;

	/**
	 * No-op in task mode. Hiding the panel enables the game inputs and slides the panel up by its
	 * own height over 1000 ms; showPanel reverses both and re-enables submit.
	 */
	public final void hidePanel() {
		if (fromTask) return;
		setInputsEnabled(true);
		panelVisible = false;
		AnimationHelper.slide(slidePanel, 1000L, 0, -slidePanel.getHeight());
	}

	public final void showPanel() {
		if (fromTask) return;
		submitBtn.setEnabled(true);
		setInputsEnabled(false);
		panelVisible = true;
		AnimationHelper.slide(slidePanel, 1000L, -slidePanel.getHeight(), 0);
	}

	/**
	 * The countdown clip is loaded here; tipTimer is the background clip started by startTipTimer.
	 */
	public final void initTimers() {
		countdownTimer = new MusicPlayer();
		countdownTimer.load(this, R.raw.jishi);
		tipTimer = new MusicPlayer(false);
		tipTimer.load(this, R.raw.bgm_jx);
	}

	public SpeakerManager speaker;

	/**
	 * Recognised speech is handed, together with the input field, to FhlTools.onSpeakEnd; if that
	 * throws, the round counter is kicked so it keeps running.
	 */
	public SpeakerManager.ISpeakCallback speakCallback = new SpeakerManager.ISpeakCallback() {
		@Override
		public void onCompelete(final String str) {
			// 用户说话成为字符串后从这里回调
			try {
				FhlTools.onSpeakEnd(str, fhlInput);
			} catch (Exception e) {
				sendTickNow();
				LogUtil.log("JxtzActivity", "onCompelete", e);
			}
		}

		@Override
		public void onError(String str) {
			LogUtil.log("JxtzActivity", "onError str-->" + str);
		}
	};

	public final void initSpeaker() {
		speaker = new SpeakerManager();
		speaker.init(this);
		speaker.setSpeakCallBack(speakCallback);
	}

	/**
	 * Stops any pending resume and the countdown sound before reading the field; blank input only
	 * shows a toast, and the field is cleared only after searchFhl was called.
	 */
	public final void submitInput() {
		try {
			handler.removeMessages(RESUME_TIMER);
			countdownTimer.pause();
			final String val = fhlInput.getText().toString();
			if (val == null || val.trim().equals("")) {
				Toast.makeText(this, R.string.input_fhl_tip, Toast.LENGTH_SHORT).show();
				return;
			}
			searchFhl(val, true);
			fhlInput.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs last in onCreate because submitLp needs the views, the grid and the sound players
	 * ready.
	 */
	public final void initTaskMode() {
		if (fromTask) {
			slidePanel.setVisibility(View.GONE);
			slideBtn.setVisibility(View.GONE);
			hegeText.setVisibility(View.VISIBLE);

			submitLp(lp);
		}
	}

	public final void updateScoreText() {
		if (fromTask && taskModel != null) {
			hegeText.setText("合格:" + (hegeCount) + "/" + taskModel.hegeCount);
		}

	}

	public final void setInputsEnabled(boolean enabled) {
		startBtn.setEnabled(enabled);
		sendBtn.setEnabled(enabled);
		fhlInput.setEnabled(enabled);
	}

	/**
	 * Requires a keyword and a loaded list; then it pauses the countdown sound, clears the field
	 * and starts speech recognition, whose result arrives through speakCallback.
	 */
	public final void startGame() {
		if (lp == null || lp.equals("")) {
			Toast.makeText(this, R.string.jxtz_lp_null, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!listReady) {
			Toast.makeText(this, R.string.fhl_list_load_wait, Toast.LENGTH_SHORT).show();
			return;
		}
		handler.removeMessages(RESUME_TIMER);
		countdownTimer.pause();
		fhlInput.setText("");
		speaker.start();
	}

	public final void startTipTimer() {
		// Plays only when not already playing, so a second keyword submission does not restart the
		// clip.
		if (tipTimer != null && !tipTimer.isPlaying()) {
			tipTimer.play();
		}
	}

	public final void resumeTimer() {
		countdownTimer.play();
	}

	/**
	 * Marks the round finished before resetting the timer, so roundCount is frozen when
	 * showResultPopup reads it.
	 */
	public final void endInput() {
		finished = true;
		fhlInput.setEnabled(false);
		countdownTimer.pause();
		resetTimer();
		showResultPopup();
	}

	/**
	 * total is the list size, since every entry is the current user's. For example, 5 entries
	 * with 3 hege and 1 chongfu give qita 1. An entry can count as both hege and chongfu.
	 */
	public final void showResultPopup() {
		List<Fhl> fhlResultList = new ArrayList<Fhl>();
		PkResult result = new PkResult();
		result.total = fhlInfoList.size();
		result.hege = 0;
		result.chongfu = 0;
		result.qita = 0;
		result.lp = lp;

		for (int i = 0; i < fhlInfoList.size(); i++) {
			FhlInfo fhlInfo = fhlInfoList.get(i);
			if (fhlInfo.userId == UserManager.getUserId()) {
				if (fhlInfo.isRepet) {
					result.chongfu++;
				}
				if (fhlInfo.isHege) {
					result.hege++;
					result.ids.add(fhlInfo.fhl.netId);
					fhlResultList.add(fhlInfo.fhl);
				}
			}
		}
		result.qita = result.total - result.hege - result.chongfu;
		// The counts are computed first; the popup is skipped if the activity was destroyed or is
		// closing.
		if (destroyed) {
			return;
		}
		if (popup == null || isFinishing()) {
			return;
		}
		popup.setData(result, this.fhlInfoList, fhlResultList, roundCount);
		popup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);

	}

	/**
	 * Passes only the game group, so the activity starts outside task mode and the player picks
	 * the keyword from the panel.
	 */
	public static void launch(Context context, GameGroup gameGroup) {
		Intent intent = new Intent(context, JxtzActivity.class);
		intent.putExtra("gameGroup", gameGroup);
		context.startActivity(intent);
	}

	/**
	 * The query runs synchronously; if it throws, listReady stays false and the exception reaches
	 * loadLp's catch.
	 */
	public final void loadFhlIdList(String lp) {
		listReady = false;
		long t1 = System.currentTimeMillis();
		fhlList = Local.getInstance().getFhlIdByLp(lp);
		listReady = true;
		long t2 = System.currentTimeMillis();
		LogUtil.log("JxtzActivity", "list.size-->" + fhlList.size() + ("time-->" + (t2 - t1)));
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; a positive gameTitle
	 * puts it in task mode.
	 */
	public static void launchWithTask(Context context, GameGroup gameGroup, String lpText, int gameTitle,
			GameTaskModel task) {
		Intent intent = new Intent(context, JxtzActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("gameGroup", gameGroup);
		intent.putExtra("lp", lpText);
		intent.putExtra("taskGame", task);
		intent.putExtra("gameTitleId", gameTitle);
		context.startActivity(intent);
	}


	/**
	 * Removes every entry with the same netId; the i-- keeps the index on the element that shifted
	 * in. For example, netIds [7, 7, 9] with netId 7 leave [9].
	 */
	public final void removeFromFhlList(Fhl fhl) {
		if (fhlList == null || fhlList.size() == 0) {
			return;
		}
		for (int i = 0; i < fhlList.size(); i++) {
			if (fhlList.get(i).netId == fhl.netId) {
				fhlList.remove(i);
				i--;
			}
		}
	}

	/**
	 * With myself the entry carries the current user's id, nickname and avatar, which
	 * showResultPopup filters on; otherwise userId is -1 and the entry is left out of the tally.
	 */
	public final FhlTools.FhlParam buildFhlParam(Fhl fhl, boolean myself, boolean ifget, List<String> shijuList, boolean rightlp) {
		FhlTools.FhlParam param = new FhlTools.FhlParam();
		if (myself) {
			param.userId = UserManager.getUserId();
			param.nickName = UserManager.getNickName();
			param.txImg = UserManager.getAvatarUrl();
		} else {
			param.userId = -1;
		}
		param.fhl = fhl;
		param.fhlList = fhlInfoList;
		param.isShiju = ifget;
		param.mLp = lp;
		param.shiju = shijuList;
		param.isWhole = rightlp;
		return param;
	}


	/**
	 * The keyword is normalised by StringTools.format before use; a valid keyword clears the
	 * previous entries, retitles the screen, reloads the list and restarts the counter.
	 */
	public final void loadLp(String tlp) {
		try {
			String dlp = StringTools.format(tlp);
			if (dlp == null || dlp.equals("")) {
				Toast.makeText(this, R.string.lp_null, Toast.LENGTH_SHORT).show();
				return;
			}
			lp = dlp;
			fhlInfoList.clear();
			fhlAdapter.setLp(lp);
			fhlAdapter.notifyDataSetChanged();
			titleText.setText(lp);
			loadFhlIdList(lp);
			restartRound();
		} catch (Exception e) {
			Toast.makeText(this, R.string.lp_null, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}


	/**
	 * 搜索指定的对象
	 * 
	 * @param txt
	 * @param myself
	 */
	public final void searchFhl(final String txt, boolean myself) {
		// Submissions after endInput are dropped.
		if (finished) {
			return;
		}
		queryFhl(txt, new FhlLookupCallback() {
			@Override
			public void onResult(Fhl fhl, String where, boolean hege) {
				try {
					FhlInfo fhlInfo;
					// A hit needs a positive netId; anything else is treated as an unmatched line.
					if (fhl != null && fhl.netId > 0) {
						fhlInfo = FhlTools.getJsFhl(buildFhlParam(fhl, true, true, StringTools.getFhlShiju3(fhl, where), hege));// 拿到FhlInfo
						// An entry with fewer than two verse lines only shows a tip and never
						// raises hegeCount, even if it is marked hege.
						if (fhlInfo != null && fhlInfo.shiju != null && fhlInfo.shiju.size() < 2) {
							ToastUtils.showShortResource(JxtzActivity.this, R.string.one_shiju_tip);
						} else if (fhlInfo != null && fhlInfo.isHege) {
							hegeCount++;
							updateScoreText();
						}
						removeFromFhlList(fhl);
					} else {
						// An unmatched line is wrapped as a one-line entry from
						// FhlTools.getWeizhiFhl, with isShiju and isWhole false.
						List<String> shiju = new ArrayList<String>();
						shiju.add(txt);
						Fhl fhlweizhi = FhlTools.getWeizhiFhl(txt);
						fhlInfo = FhlTools.getJsFhl(buildFhlParam(fhlweizhi, true, false, shiju, false));
					}// 加入列表
					if (fhlInfo != null) {
						fhlInfoList.add(fhlInfo);
					}
					fhlAdapter.notifyDataSetChanged();
					// Scrolls to the last row so the newest entry is visible.
					fhlListView.setSelection(fhlAdapter.getCount() - 1);
				} catch (Exception e) {
					sendTickNow();
					LogUtil.log("JxtzActivity", "onCompelete", e);
				}
			}
		});
	}

	/**
	 * Removing pending ticks first keeps a single tick chain instead of starting a second parallel
	 * one.
	 */
	public final void sendTickNow() {
		handler.removeMessages(TICK_TIMER);
		sendDelayedMessage(TICK_TIMER, 0);
	}

}
