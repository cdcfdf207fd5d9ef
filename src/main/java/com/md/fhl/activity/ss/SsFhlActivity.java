/*
 * Runs one contest round of the game for the contest id passed in the launching intent. The
 * round's lp string comes from the server, and matching local Fhl records are loaded for it. A
 * countdown plays, and then a timer counts seconds while the player types or speaks lines. Each
 * line is looked up through queryFhl, wrapped as an FhlInfo and appended to fhlInfos, which feeds
 * both the list and the final tally. The end button stops the timer, reports rightCount to the
 * server and shows the result popup. Most steps run on the main thread through ActivityHandler
 * messages: 4 for timer ticks, 5 for the correct sound and 16 for countdown steps.
 */
package com.md.fhl.activity.ss;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.YxgzActivity;
import com.md.fhl.activity.game.BaseFhlActivity;
import com.md.fhl.adapter.game.FhlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.game.PkResult;
import com.md.fhl.init.Init;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.FhlTools.FhlParam;
import com.md.fhl.utils.SpeakerManager;
import com.md.fhl.utils.SpeakerManager.ISpeakCallback;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.popu.PopuRenjiView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.LogUtil;
import unnamed.MusicPlayer;
import unnamed.ToastUtils;

public class SsFhlActivity extends BaseFhlActivity implements OnClickListener {

	private SpeakerManager speaker;
	private ListView listView;
	private FhlAdapter adapter = null;
	private EditText inputEdit;
	private MusicPlayer correctSound = null;
	private MusicPlayer wrongSound = null;
	private PopuRenjiView resultPopup = null;
	private boolean destroyed = false;
	private RelativeLayout rootLayout;
	/**
	 * Records loaded from the local database for the current lp; submitted lines are removed from
	 * it by netId.
	 */
	private List<Fhl> localFhls;
	/**
	 * Null until the server returns an lp; the back key and startGame both depend on it being set.
	 */
	private String currentLp = null;
	private int ssId;
	private TextView hegeText, sendButton, endButton, timerText;
	private TextView ruleLink, titleText;
	private ImageView startButton;
	private ImageView backgroundImage;
	private Bitmap background;
	private long startTime = 0;
	private View footerView;
	private View resultPanel, questionPanel;
	private TextView countText;
	private LayoutInflater inflater;
	private View hiddenViewB, hiddenViewA;
	/**
	 * Seconds shown by countDown; onLpReady resets it to 5 before each countdown.
	 */
	private int countdown = 5;
	/**
	 * Number of the player's submissions judged hege; it is sent to the server when the round
	 * ends.
	 */
	private int rightCount = 0;
	private List<FhlInfo> fhlInfos = new ArrayList<FhlInfo>();
	/**
	 * False while loadLocalFhls queries the database; startGame refuses to start until it is true.
	 */
	private boolean localReady = false;
	/**
	 * Seconds counted by onTimerTick since the round's first tick.
	 */
	private int repeatCount = 0;
	/**
	 * Set by submit; once true, submitFhl ignores further input.
	 */
	private boolean finished = false;
	/**
	 * False until the first timer tick of a round, so that tick shows 0 instead of incrementing.
	 */
	private boolean started = false;
	private String countFormat, resetFormat;

	private ISpeakCallback speakCallback = new ISpeakCallback() {

		@Override
		public void onCompelete(String str) {
			try {
				// Passes the recognised speech to FhlTools together with the input box; a failure
				// posts an immediate timer tick so the timer keeps running.
				FhlTools.onSpeakEnd(str, inputEdit);

			} catch (Exception e) {
				postTimerTick();
				LogUtil.e("JxtzActivity", "onCompelete", e);
			}
		}

		@Override
		public void onError(String str) {
			LogUtil.d("JxtzActivity", "onError str-->" + str);
		}

	};

	private ActivityHandler timerHandler = new ActivityHandler(this);

	// Dispatches start, timer, sound and countdown messages to the activity
	private static class ActivityHandler extends Handler {

		/**
		 * Held weakly so queued messages do not keep a closed activity alive; handleMessage drops
		 * a message when the reference is cleared or the destroyed flag is set.
		 */
		private WeakReference<SsFhlActivity> activityRef;

		public ActivityHandler(SsFhlActivity activity) {

			this.activityRef = new WeakReference<SsFhlActivity>(activity);

		}

		public void handleMessage(Message msg) {

			SsFhlActivity activity = activityRef.get();

			if (activity == null || activity.destroyed) {

				return;

			}

			LogUtil.d("JxtzActivity", "handleMessage  msg.what-->" + msg.what);

			switch (msg.what) {
			case 2: {
				activity.startGame();
				break;
			}
			case 3: {
				break;
			}
			case 4: {
				activity.onTimerTick();
				break;
			}
			case 5: {
				activity.playCorrectSound();
				break;
			}
			case 16: {
				activity.countDown();
				break;
			}

			}

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		try {

			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

				// While the result popup is up, back closes both the popup and the activity,
				// because the round is already over.
				if (resultPopup != null && resultPopup.isShowing()) {

					resultPopup.dismiss();

					this.finish();

					return true;

				}

				// Once an lp is loaded a round is in progress, so back asks for confirmation
				// instead of leaving.
				if (currentLp != null) {

					toggleExitDialog();

					return true;

				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return super.dispatchKeyEvent(event);
	}

	private void getIntentParams() {

		// Defaults to 0 when the extra is missing; start() is the launcher that puts this extra.
		ssId = (getIntent().getIntExtra("ssId", 0));

	}

	private void initAdapter() {

		adapter = new FhlAdapter(this, fhlInfos, false);

		listView.setAdapter(adapter);

		// The footer is added after the adapter is set, and is inflated once in initViews.
		listView.addFooterView(footerView);
	}

	private void loadData() {

		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("ssId", ssId);

		ApiClient.post("/ss/getFhlLp", params, new ApiClient.ResponseCallback() {

			@Override
			public void onFailure(int errorCode, String msg) {

				ToastUtils.showShort(SsFhlActivity.this, msg);

			}

			@Override
			public void onSuccess(String response) {

				Type type = new TypeToken<String>() {
				}.getType();

				// The response body is parsed as a JSON string, so a quoted JSON value yields the
				// bare lp text.
				String lp = new Gson().fromJson(response, type);

				if (lp != null) {

					currentLp = lp;

					onLpReady(lp);

				}

			}
		});

	}

	private void showResultPopup() {

		List<Fhl> hegeFhls = new ArrayList<Fhl>();

		PkResult result = new PkResult();

		// The player's share is counted in the loop below
		result.total = 0;

		result.hege = 0;

		result.chongfu = 0;

		result.qita = 0;

		result.lp = currentLp;

		// Entries from other users only raise hegeJq, while the player's own entries fill total,
		// chongfu and hege.
		for (int i = 0; i < fhlInfos.size(); i++) {

			FhlInfo fhlInfo = fhlInfos.get(i);

			if (fhlInfo.userId != UserManager.getUserId()) {

				result.hegeJq += 1;

			} else {

				result.total += 1;

				if (fhlInfo.isRepet) {

					result.chongfu += 1;
				}

				if (fhlInfo.isHege) {

					result.hege += 1;

					result.ids.add(fhlInfo.fhl.netId);

					hegeFhls.add(fhlInfo.fhl);
				}
			}

		}

		// Example: 5 own entries, of which 3 are hege and 1 is a repeat, give qita = 5 - 3 - 1 =
		// 1.
		result.qita = result.total - result.hege - result.chongfu;

		if (destroyed) {

			return;
		}

		if (resultPopup != null && !this.isFinishing()) {

			// The elapsed milliseconds are cast to int before dividing, so 65,400 ms gives 65
			// seconds.
			int during = (int) (System.currentTimeMillis() - startTime) / 1000;

			resultPopup.setData(result, fhlInfos, hegeFhls, during);

			resultPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);

		}

	}

	private void startGame() {

		if (currentLp == null || currentLp.equals("")) {

			Toast.makeText(this, R.string.hint_jx_set_lp, Toast.LENGTH_SHORT).show();

			return;
		}

		if (!localReady) {

			Toast.makeText(this, R.string.hint_wait_local, Toast.LENGTH_SHORT).show();

			return;
		}

		// Cancels any queued correct-sound message and silences the sound before listening starts.
		timerHandler.removeMessages(5);

		correctSound.pause();

		inputEdit.setText("");

		speaker.start();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.end_btn: {

			submit();

			break;
		}
		case R.id.send_btn: {

			submitInput();
			break;
		}

		case R.id.start_btn: {

			startGame();

			break;
		}

		case R.id.ruleLink: {

			String title = this.getResources().getString(R.string.jxtz_shuoming);

			YxgzActivity.start(SsFhlActivity.this, "file:///android_asset/fhl_jxtz.html", title);

			break;
		}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ss);

		getIntentParams();

		initViews();

		initSounds();

		loadData();

	}

	@Override
	protected void onStop() {

		correctSound.pause();

		super.onStop();
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	private void restartRound() {

		stopRound();

		repeatCount = 0;

		startTime = System.currentTimeMillis();

		// The first tick comes 5 seconds later; stopRound has already dropped older ticks, so only
		// this schedule runs.
		sendDelayed(4, 5000);

	}

	private void playWrongSound() {

		if (wrongSound != null && !wrongSound.isPlaying()) {

			wrongSound.play();

		}

	}

	private void playCorrectSound() {

		correctSound.play();

	}

	private void countDown() {

		timerText.setText(countdown + "");

		if (countdown > 0) {

			countdown--;

			// A value of 9 after decrementing waits 3 seconds instead of 1. Starting from 5, the
			// display reads 5, 4, 3, 2, 1, 0 at one-second steps, and reaching 0 calls showResult.
			if (countdown == 9) {

				timerHandler.sendEmptyMessageDelayed(16, 3000);

			} else {

				timerHandler.sendEmptyMessageDelayed(16, 1000);

			}

		} else {

			showResult();
		}

	}

	private void showResult() {

		questionPanel.setVisibility(View.GONE);

		resultPanel.setVisibility(View.VISIBLE);

		restartRound();

	}

	private void stopRound() {

		timerHandler.removeMessages(4);

		started = false;

		// Shows the count reached so far with the reset text; restartRound zeroes repeatCount only
		// after this runs.
		countText.setText(String.format(resetFormat, repeatCount + ""));

		timerHandler.removeMessages(5);

		correctSound.pause();

	}

	private void onTimerTick() {

		if (destroyed) {

			return;
		}

		// The first tick only marks the round as started
		if (!started) {

			started = true;

		} else {

			repeatCount++;

		}

		countText.setText(String.format(countFormat, repeatCount + ""));

		// Rescheduling stops once the activity is finishing, which ends the one-second loop.
		if (!isFinishing()) {

			sendDelayed(4, 1000);

		}

	}

	private void onLpReady(String lp) {

		countdown = 5;

		// applyLp replaces currentLp, clears the list, loads local records and restarts the round
		// timer.
		applyLp(lp);

		hideSoftInput();

		resultPanel.setVisibility(View.GONE);

		questionPanel.setVisibility(View.VISIBLE);

		// wrongSound is loaded with the start sound in initSounds and is played here as the
		// countdown begins.
		playWrongSound();

		countDown();

	}

	private void loadLocalFhls(String lp) {

		localReady = false;

		long t1 = System.currentTimeMillis();

		// Runs synchronously on the calling thread, so the flag is true again as soon as the query
		// returns.
		localFhls = Local.getInstance().getFhlIdByLp(lp);

		localReady = true;

		LogUtil.d("JxtzActivity", "list.size-->" + localFhls.size() + "time-->" + (System.currentTimeMillis() - t1));

	}

	private void initViews() {

		countFormat = this.getResources().getString(R.string.success_count);

		resetFormat = this.getResources().getString(R.string.success_count_reset);

		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		footerView = inflater.inflate(R.layout.view_list_footer, null, false);

		// Must run before the setText call on countText below, because initTopBar is where
		// countText is assigned.
		initTopBar();

		initRule();

		backgroundImage = (ImageView) this.findViewById(R.id.background);

		backgroundImage.setImageBitmap(background);

		rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);

		sendButton = (TextView) this.findViewById(R.id.send_btn);

		endButton = (TextView) this.findViewById(R.id.end_btn);

		inputEdit = (EditText) this.findViewById(R.id.input_editText);

		startButton = (ImageView) this.findViewById(R.id.start_btn);

		hiddenViewA = this.findViewById(R.id.hidden_viewA);

		hiddenViewB = this.findViewById(R.id.hidden_viewB);

		hiddenViewA.setVisibility(View.GONE);

		hiddenViewB.setVisibility(View.GONE);

		questionPanel = findViewById(R.id.question_panel);

		resultPanel = findViewById(R.id.resule_panel);

		timerText = (TextView) findViewById(R.id.timer_text);

		startButton.setOnClickListener(this);

		sendButton.setOnClickListener(this);

		endButton.setOnClickListener(this);

		listView = (ListView) this.findViewById(R.id.list_view);

		resultPopup = new PopuRenjiView(this, 0, 0);

		countText.setText(String.format(resetFormat, repeatCount + ""));

		countText.setOnClickListener(this);

		// listView and footerView must already be assigned, because initAdapter uses both.
		initAdapter();

		initSpeaker();

		initExitDialog();

	}

	private void initTopBar() {

		hegeText = (TextView) findViewById(R.id.hege_text);

		hegeText.setVisibility(View.VISIBLE);

		countText = (TextView) findViewById(R.id.fhlTotalCount);

		titleText = (TextView) findViewById(R.id.topbar_title);

		titleText.setText(currentLp);

		titleText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

		countText.setOnClickListener(this);

	}

	private void initRule() {

		String shuoming = this.getResources().getString(R.string.jxtz_shuoming);

		ruleLink = (TextView) findViewById(R.id.ruleLink);

		ruleLink.setVisibility(View.VISIBLE);

		ruleLink.setText(Html.fromHtml("<u>" + shuoming + "</u>"));

		ruleLink.setOnClickListener(this);
	}

	private void initSounds() {

		correctSound = new MusicPlayer();

		correctSound.load(this, R.raw.correct);

		wrongSound = new MusicPlayer(false);

		wrongSound.load(this, R.raw.start);
	}

	private void initSpeaker() {

		speaker = new SpeakerManager();

		speaker.init(this);

		speaker.setSpeakCallBack(speakCallback);
	}

	private void toggleExitDialog() {

		// Hides the dialog when it is showing and shows it otherwise.
		if (exitDialog == null || exitDialog.isShowing()) {

			exitDialog.dismiss();

		} else {

			exitDialog.show();

		}

	}

	private void reportEnd() {

		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("rightCount", rightCount);

		params.put("ssId", ssId);

		params.put("lp", currentLp);

		ApiClient.post("/ss/onFhlEnd", params, new ApiClient.ResponseCallback() {

			@Override
			public void onFailure(int errorCode, String msg) {

				// Both outcomes close the loading dialog; the server response is not otherwise
				// used.
				disLoadingDialog();

			}

			@Override
			public void onSuccess(String response) {

				disLoadingDialog();

			}
		});

	}

	private void submitInput() {

		try {

			timerHandler.removeMessages(5);

			correctSound.pause();

			String input = inputEdit.getText().toString();

			if (input == null || input.trim().equals("")) {

				Toast.makeText(SsFhlActivity.this, R.string.input_can_not_null, Toast.LENGTH_SHORT).show();

				return;
			}

			// Passing true marks the entry as the player's own, so buildParam fills in the current
			// user's id, nickname and avatar.
			submitFhl(input, true);

			inputEdit.setText("");

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void removeLocal(Fhl fhl) {

		if (localFhls == null || localFhls.size() == 0) {

			return;
		}

		for (int i = 0; i < localFhls.size(); i++) {

			// Every record with the same netId is removed; the i-- keeps the index on the element
			// that shifts into the freed slot, so [7, 7, 9] with netId 7 becomes [9].
			if (localFhls.get(i).netId == fhl.netId) {

				localFhls.remove(i);
				i--;

			}
		}
	}

	private void submit() {

		// Set first so that any queryFhl result arriving after this point is ignored by submitFhl.
		finished = true;

		inputEdit.setEnabled(false);

		correctSound.pause();

		stopRound();

		reportEnd();

		showResultPopup();

	}

	private void updateHegeText() {

		hegeText.setText("合格:" + rightCount);
	}

	private FhlParam buildParam(Fhl fhl, boolean itemSelf, boolean inLp, List<String> shiju, boolean isWhole) {

		FhlParam param = new FhlParam();

		if (itemSelf) {

			param.userId = UserManager.getUserId();

			param.nickName = UserManager.getNickName();

			param.txImg = UserManager.getAvatarUrl();

		} else {

			// -1 marks the entry as not the current user's, so showResultPopup counts it under
			// hegeJq.
			param.userId = -1;

		}

		param.fhl = fhl;

		// Passes the live list, so FhlTools sees every earlier entry of the round when it judges
		// this one.
		param.fhlList = fhlInfos;

		param.isShiju = inLp;

		param.mLp = currentLp;

		param.shiju = shiju;

		param.isWhole = isWhole;

		return param;

	}

	private void submitFhl(String input, final boolean itemSelf) {

		if (finished) {

			return;
		}

		queryFhl(input, new FhlLookupCallback() {

			@Override
			public void onResult(Fhl fhl, String fhlCh, boolean isWhole) {

				try {

					FhlInfo fi = null;

					if (fhl == null || fhl.netId <= 0) {

						// Not found in the library: record the input as an unknown line
						List<String> shiju = new ArrayList<String>();

						shiju.add(input);

						Fhl weizhiFhl = FhlTools.getWeizhiFhl(input);

						FhlParam param = buildParam(weizhiFhl, true, false, shiju, false);

						fi = FhlTools.getJsFhl(param);

					} else {

						FhlParam param = buildParam(fhl, true, true, StringTools.getFhlShiju3(fhl, fhlCh), isWhole);

						fi = FhlTools.getJsFhl(param);

						// Fewer than two shiju only shows a warning and does not count toward
						// rightCount, but the entry is still added and removed from the local
						// records.
						if (fi != null && fi.shiju != null && fi.shiju.size() < 2) {

							ToastUtils.showShortResource(SsFhlActivity.this, R.string.shiju_must_longer_than_three);

						} else {
							if (fi.isHege) {

								rightCount++;

								updateHegeText();

							}
						}

						removeLocal(fhl);

					}

					fhlInfos.add(fi);

					adapter.notifyDataSetChanged();

					// Scrolls to the last row; the footer is counted in the adapter's total, so
					// this lands on the footer.
					listView.setSelection(adapter.getCount() - 1);

				} catch (Exception e) {

					// Any failure while judging posts an immediate timer tick, so the timer keeps
					// running.
					postTimerTick();

					LogUtil.e("JxtzActivity", "onCompelete", e);

				}
			}

		});
	}

	private void postTimerTick() {

		sendDelayed(4, 0);

	}

	private void sendDelayed(int type, int delayMillis) {

		Message msg = Message.obtain();

		msg.what = type;

		// The message's what value is all that matters: 4 for timer ticks, 5 for the correct
		// sound, 16 for countdown steps.
		timerHandler.sendEmptyMessageDelayed(type, delayMillis);
	}

	private void applyLp(String lp) {

		try {

			lp = StringTools.format(lp);

			// On a format failure currentLp keeps its previous value and the round is not
			// restarted.
			if (lp == null || lp.equals("")) {

				Toast.makeText(SsFhlActivity.this, R.string.format_error, Toast.LENGTH_SHORT).show();

				return;
			}

			currentLp = lp;

			fhlInfos.clear();

			adapter.setLp(currentLp);

			adapter.notifyDataSetChanged();

			titleText.setText(currentLp + "");

			loadLocalFhls(currentLp);

			restartRound();

		} catch (Exception e) {

			Toast.makeText(SsFhlActivity.this, R.string.format_error, Toast.LENGTH_SHORT).show();

			e.printStackTrace();

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

	}

	@Override
	public void onDestroy() {

		try {

			// Set before anything is released, so handler messages that arrive during teardown are
			// dropped.
			destroyed = true;

			correctSound.release();
			wrongSound.release();
			speaker.onDestroy();

			timerHandler.removeCallbacksAndMessages(null);

			LogUtil.d("JxtzActivity", "onDestroy");

		} catch (Exception e) {

			e.printStackTrace();
		}

		super.onDestroy();
	}

	private AlertDialog exitDialog = null;

	private void initExitDialog() {

		View dialogView = inflater.inflate(R.layout.dialog_default_2, null, false);

		View mainLayout = dialogView.findViewById(R.id.main_layout);

		TextView contentText = (TextView) dialogView.findViewById(R.id.all_message);

		contentText.setText("您正在进行比赛，确定退出吗？");

		TextView okButton = (TextView) dialogView.findViewById(R.id.ok_text);

		TextView cancel = (TextView) dialogView.findViewById(R.id.cancel_text);

		// The dialog spans the full screen width and 30% of the screen height.
		mainLayout.getLayoutParams().width = Init.mScreenWidth * 1;

		mainLayout.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);

		exitDialog = DialogUtil.createDialog(this, "", -1, dialogView, null, null, null, null);

		// Not cancelable, so only the two buttons close it; the back key reaches it through
		// toggleExitDialog.
		exitDialog.setCancelable(false);

		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				exitDialog.dismiss();

				finish();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				exitDialog.dismiss();

			}
		});

	}

	/**
	 * Launches the activity with the contest id that getIntentParams reads back.
	 */
	public static void start(Context context, int ssId) {

		Intent intent = new Intent(context, SsFhlActivity.class);

		intent.putExtra("ssId", ssId);

		context.startActivity(intent);

	}

}
