/*
 * Runs a quiz session. loadData fetches the questions, initViewpager builds one TikuFragment page
 * for each question, and answerListener scores each pick, plays a sound and advances through
 * goToQuestion. A wrong answer before the last question may first open adDialog. That dialog
 * either quits with a submission or, by randomAdChance, plays an ad through adController, whose
 * callbacks advance the quiz. The counters shared by all these listeners are posted by
 * submitAnswers, and the reply fills endDialog once every question has been answered.
 */
package com.md.fhl.activity.tiku;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.bean.TiKuVo;
import com.md.fhl.fragment.TikuFragment;
import com.md.fhl.fragment.TikuFragment.OnOptionClickListener;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.NoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiClient.ResponseCallback;
import unnamed.DialogUtil;
import unnamed.FragmentAdapter;
import unnamed.MusicPlayer;
import unnamed.SwipeAdController;
import unnamed.SwipeListener;
import unnamed.ToastUtils;

/**
 * 题库
 * 
 */
public class TikuActivity extends AbsBaseActivity {

	@BindView(R.id.view_pager)
	NoScrollViewPager view_pager;

	@BindView(R.id.ti_index_tv)
	TextView ti_index_tv;

	@BindView(R.id.back_iv)
	ImageView back_iv;

	@BindView(R.id.right_count_tv)
	TextView right_count_tv;

	@BindView(R.id.wrong_count_tv)
	TextView wrong_count_tv;

	/**
	 * Questions in server order. Every "size - 1" check below treats the final index as the point
	 * to submit instead of advancing.
	 */
	private ArrayList<TiKuVo> tiKuList = new ArrayList<TiKuVo>();

	private LayoutInflater layoutInflater;

	private ArrayList<TikuFragment> fragments = new ArrayList<TikuFragment>();

	/**
	 * Incremented only when the ad controller reports a left slide; it selects the randomAdChance
	 * branch and the reward title.
	 */
	private int seeAdCount = 0;

	/**
	 * Counted in onTap, at most once per burst of taps separated by more than two seconds.
	 */
	private int clickAdCount = 0;

	private int rightCount = 0;

	/**
	 * Number of picks made so far, one per answer; while it is below the question count, the quiz
	 * counts as unfinished for the back key and for the submit reply.
	 */
	private int totalCount = 0;

	private int wrongCount = 0;

	/**
	 * Page index of the last answered question; the ad dialog and ad controller advance from it
	 * later.
	 */
	private int currentPosition = 0;

	/**
	 * One-based number of the question on screen; it starts at 1 and becomes position + 2 when
	 * moving on from a page.
	 */
	private int questionIndex = 1;

	private TextView summaryTv;

	private AlertDialog endDialog = null;

	private TextView scoreTv;

	private TextView awardTv;

	private TextView otherAwardTitleTv;

	private TextView otherAwardValueTv;

	private View otherAwardLayout;

	private MusicPlayer rightSound = null;

	private MusicPlayer wrongSound = null;

	/**
	 * Set when the pages are built, so useTime in submitAnswers is measured from that moment.
	 */
	private long startTime = 0;

	private OnOptionClickListener answerListener = new OnOptionClickListener() {

		@Override
		public void onOptionClick(TiKuVo data, int index, int position) {
			currentPosition = position;
			totalCount++;
			Log.d("TikuActivity", "position--->" + position + "   totalCount-->" + totalCount + "  rightCount-->"
					+ rightCount + "  wrongCount-->" + wrongCount);
			// A correct answer always goes through goToQuestion, which submits on the last page; a
			// wrong one submits directly on the last page and may pass through the ad dialog
			// otherwise.
			if (data.answer == index) {
				// 答题正确
				rightSound.play();
				rightCount++;
				goToQuestion(position);
				right_count_tv.setText("对" + rightCount + "题");
			} else {
				wrongCount++;
				wrong_count_tv.setText("错" + wrongCount + "题");
				wrongSound.play();
				if (position < tiKuList.size() - 1) {

					if (UserManager.showAd()) {
						// 答题错误
						if (adDialog == null || adDialog.isShowing()) {
							goToQuestion(currentPosition);
						} else {
							adDialog.show();
						}
					} else {
						// 答错了 直接进入下一题
						goToQuestion(currentPosition);
					}

				} else {
					submitAnswers();
				}

			}

		}
	};

	public static void start(Context context) {
		Intent intent = new Intent(context, TikuActivity.class);
		// The flag lets a context that is not an Activity, such as the application context, start
		// this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@SuppressLint("RestrictedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		try {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Back is intercepted only while answers remain; after the last answer, default
				// handling closes the screen.
				if (totalCount < tiKuList.size()) {
					onExitRequested();
					return true;
				} else {
					return super.dispatchKeyEvent(event);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 初始化结束dialog
	 */
	private void initDialog() {
		// layoutInflater is assigned here and reused by initExitDialog and initAdDialog, so this
		// must run before them, as initView orders it.
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.layout_tiku_end_dialog, null, false);
		View container = view.findViewById(R.id.container);
		// Sized from the stored screen size: on a 1080 by 1920 screen the container is 864 wide
		// and 960 high.
		container.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
		container.getLayoutParams().height = (int) (Init.mScreenHeight * 0.5);
		otherAwardLayout = view.findViewById(R.id.other_award_layout);
		summaryTv = (TextView) view.findViewById(R.id.summary_tv);
		otherAwardTitleTv = (TextView) view.findViewById(R.id.other_award_title_tv);
		awardTv = (TextView) view.findViewById(R.id.award_tv);
		otherAwardValueTv = (TextView) view.findViewById(R.id.other_award_value_tv);
		scoreTv = (TextView) view.findViewById(R.id.score_tv);
		TextView signBt = (TextView) view.findViewById(R.id.close_tv);
		// 创建dialog，添加布局文件并且设置cancelable为false，表示不能通过返回键或空白处取消dialog
		endDialog = DialogUtil.create(this, "", -1, view, null, null, null, null);
		endDialog.setCancelable(false);
		// The dialog cannot be cancelled, so this button is the only way out, and it closes the
		// screen too.
		signBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				endDialog.dismiss();
				TikuActivity.this.finish();
			}
		});
	}

	private void initView() {
		back_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onExitRequested();
			}
		});
		initAdController();
		initDialog();
		initExitDialog();
		initAdDialog();
	}

	private void initViewpager() {
		startTime = System.currentTimeMillis();
		// Each fragment gets its question and its index; that index is the position passed back to
		// answerListener.
		for (int i = 0; i < tiKuList.size(); i++) {
			TikuFragment fragment = TikuFragment.newInstance(tiKuList.get(i), i);
			fragment.setOnOptionClickListener(answerListener);
			fragments.add(fragment);
			Log.d("TikuActivity", "onSuccess   i--->" + i);
		}

		FragmentAdapter<TikuFragment> fragmentAdapter = new FragmentAdapter<TikuFragment>(getSupportFragmentManager(), fragments);
		view_pager.setAdapter(fragmentAdapter);
		view_pager.setScroll(false);
		// The offscreen limit equals the page count, so no question page is released while moving
		// through the quiz.
		view_pager.setOffscreenPageLimit(fragmentAdapter.getCount());
	}

	private void loadData() {
		ApiClient.post("/fhl/tiku/getTiku", new HashMap<String, Object>(), new ResponseCallback() {

			@Override
			public void onSuccess(String t) {
				Type classType = new TypeToken<ArrayList<TiKuVo>>() {
				}.getType();
				ArrayList<TiKuVo> list = new Gson().fromJson(t, classType);
				// A null or empty reply closes the screen, as does a failed request, so the pager
				// is built only with at least one question.
				if (list != null && list.size() > 0) {
					tiKuList.addAll(list);
					if (tiKuList.size() > 0) {
						initViewpager();
					}
				} else {
					TikuActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int code, String message) {
				TikuActivity.this.finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs first so the dialogs and ad controller exist before any answer can reach
		// them.
		initView();
		loadData();
		initSounds();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_tiku;
	}

	@Override
	public int getTitleName() {
		return R.string.tiku_title;
	}

	@Override
	public int getBackTvId() {
		return 0;
	}

	private SwipeAdController adController = null;

	/**
	 * 初始化广告控制器
	 */
	private void initAdController() {
		adController = new SwipeAdController(this, new SwipeListener() {

			@Override
			public void onTap(int wight) {

				// Every callback checks finishRequested first and, if it is set, closes the screen
				// instead of acting.
				if (finishRequested) {
					TikuActivity.this.finish();
					return;
				}

				long currentTime = System.currentTimeMillis();
				// Taps less than 2000 ms after the previous one are not counted, and each tap
				// restarts the window: taps at 0 s, 1.5 s and 4 s count twice.
				if (currentTime - lastBackTime > 2000) {
					clickAdCount++;
				}
				lastBackTime = System.currentTimeMillis();
			}

			@Override
			public void onSlideLeft(int wight) {
				if (finishRequested) {
					TikuActivity.this.finish();
					return;
				}

				// A callback whose argument is below the current questionIndex, for example 3
				// while question 4 is on screen, returns without advancing.
				if (wight < questionIndex) {
					return;
				}
				// Only a left slide counts as a seen ad; right slides and errors just advance.
				seeAdCount++;
				goToQuestion(currentPosition);
			}

			@Override
			public void onSlideRight(int wight) {
				if (finishRequested) {
					TikuActivity.this.finish();
					return;
				}

				if (wight < questionIndex) {
					return;
				}
				goToQuestion(currentPosition);
			}

			@Override
			public void onError(int wight) {
				if (finishRequested) {
					TikuActivity.this.finish();
					return;
				}

				if (wight < questionIndex) {
					return;
				}
				goToQuestion(currentPosition);
			}

			@Override
			public void onDismiss(int wight) {

				if (finishRequested) {
					TikuActivity.this.finish();
				}
			}
		});
	}

	private void playAd() {
		// The current question number is passed on; the controller callbacks compare their
		// argument against questionIndex.
		adController.showAd(questionIndex);
	}

	private void submitAnswers() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Elapsed milliseconds since the pages were built.
		long useTime = System.currentTimeMillis() - startTime;
		params.put("rightCount", rightCount);
		params.put("useTime", useTime);
		params.put("seeAdCount", seeAdCount);
		params.put("clickAdCount", clickAdCount);
		params.put("totalCount", totalCount);
		params.put("wrongCount", wrongCount);

		ApiClient.post("/fhl/tiku/answerEnd", params, new ResponseCallback() {

			@Override
			public void onSuccess(String t) {
				disLoadingDialog();
				// An early exit, with fewer answers than questions, just closes the screen without
				// showing results.
				if (totalCount < tiKuList.size()) {
					TikuActivity.this.finish();
				} else {
					try {
						JSONObject object = new JSONObject(t);
						// Missing reward or score keys default to 0; an otherAward of 0 hides the
						// extra reward row.
						int fhyAward = 0;
						if (object.has("fhyAward")) {
							fhyAward = object.getInt("fhyAward");
						}

						int otherAward = 0;
						if (object.has("otherAward")) {
							otherAward = object.getInt("otherAward");
						}

						int score = 0;
						if (object.has("score")) {
							score = object.getInt("score");
						}
						String summary = "本次闯关共对" + rightCount + "题，获得飞花银奖励：";
						summaryTv.setText(summary);
						awardTv.setText("" + fhyAward);
						scoreTv.setText("本次答题得分：" + score);

						if (otherAward > 0) {

							String otherTitle = "";

							// Title precedence: all answers right, then a seen and clicked ad,
							// then a seen ad only, then the plain title. For example, 8 of 10
							// right with seeAdCount 1 and clickAdCount 0 picks the seen-ad title.
							if (rightCount == tiKuList.size()) {
								otherTitle = "本次答题全对，额外获得飞花银奖励：";
							} else {

								if (seeAdCount > 0) {
									if (clickAdCount > 0) {
										otherTitle = "本次被广告砸中，并且您点击了广告，获得特大惊喜：";
									} else {
										otherTitle = "本次被广告砸中，额外获得飞花银奖励：";
									}
								} else {
									otherTitle = "本次答题，额外获得飞花银奖励：";
								}

							}
							otherAwardLayout.setVisibility(View.VISIBLE);
							otherAwardTitleTv.setText(otherTitle);
							otherAwardValueTv.setText("" + otherAward);
						} else {
							otherAwardLayout.setVisibility(View.GONE);
						}
						showEndDialog();
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showShort(TikuActivity.this, "系统出错");
						TikuActivity.this.finish();
					}
				}

			}

			@Override
			public void onFailure(int code, String message) {
				disLoadingDialog();
				// Both branches close the screen; only a completed quiz also shows the server
				// message.
				if (totalCount < tiKuList.size()) {
					TikuActivity.this.finish();
				} else {

					ToastUtils.showShort(TikuActivity.this, message);
					TikuActivity.this.finish();
				}
			}
		});
	}

	private long lastBackTime = 0;

	private boolean finishRequested = false;

	/**
	 * 正在答题 退出
	 */
	private void onExitRequested() {
		// Once the last question has been answered the screen closes without asking. Otherwise
		// each call toggles the exit dialog.
		if (currentPosition < tiKuList.size() - 1) {

			if (exitDialog != null && !exitDialog.isShowing()) {
				exitDialog.show();
			} else {
				exitDialog.dismiss();
			}
		} else {
			this.finish();
		}
	}

	/**
	 * 显示结束dialog
	 */
	public void showEndDialog() {
		// No result dialog is shown once the activity is already finishing.
		if (!isFinishing()) {
			endDialog.show();
		}
	}

	/**
	 * 跳入下一题
	 * 
	 * @param position
	 */
	private void goToQuestion(int position) {
		if (position < tiKuList.size() - 1) {
			int next = position + 1;
			// With 10 questions, position 3 moves the pager to page 4 and sets questionIndex to 5,
			// shown as question 5; position 9 submits instead.
			questionIndex = position + 2;
			Log.d("TikuActivity", "mFragments.size()--->" + fragments.size() + "  mList.size()--->" + tiKuList.size() + "   next-->" + next);
			view_pager.setCurrentItem(next, true);
			if (questionIndex <= tiKuList.size()) {
				ti_index_tv.setText("第" + questionIndex + "题");
			}
		} else {
			submitAnswers();
		}
	}

	/**
	 * 随机广告概率
	 * 
	 * @param count
	 */
	private boolean randomAdChance(int count) {
		boolean randomAd = false;
		// Seeded with the current time plus the user id.
		Random r = new Random(System.currentTimeMillis() + UserManager.getUserId());

		// Odds by seen ads: none gives 7 in 10 (every digit except 0, 5 and 9), one gives 5 in 10
		// (even digits), and two or more give 3 in 10 (7, 8 and 9).
		if (count == 0) {
			int n = r.nextInt(10);
			if (n != 0 && n != 5 && n != 9) {
				randomAd = true;
			}
		} else if (count == 1) {
			int k = r.nextInt(10);
			randomAd = k % 2 == 0;
		} else {

			int k = r.nextInt(10);
			randomAd = k > 6;
		}
		return randomAd;
	}

	private void initSounds() {

		rightSound = new MusicPlayer(false);
		rightSound.load(this, R.raw.sound_right);

		wrongSound = new MusicPlayer(false);
		wrongSound.load(this, R.raw.sound_wrong);
	}

	private AlertDialog exitDialog = null;

	/**
	 * 退出
	 */
	private void initExitDialog() {

		View view = layoutInflater.inflate(R.layout.layout_exit_dialog, null, false);
		View container = view.findViewById(R.id.dialog_bg_view);
		TextView okBt = (TextView) view.findViewById(R.id.ok_tv);
		TextView cancelBt = (TextView) view.findViewById(R.id.cancel_bt);
		container.getLayoutParams().width = Init.mScreenWidth * 1;
		// The exit dialog spans the full screen width and 30% of its height.
		container.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);
		// 创建dialog，添加布局文件并且设置cancelable为false，表示不能通过返回键或空白处取消dialog
		exitDialog = DialogUtil.create(this, "", -1, view, null, null, null, null);
		exitDialog.setCancelable(false);
		okBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming exit submits the partial counts and closes at once; the reply then
				// only dismisses the loading dialog and closes again, since totalCount is below
				// the question count.
				exitDialog.dismiss();
				submitAnswers();
				TikuActivity.this.finish();
			}
		});
		cancelBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});

	}

	private AlertDialog adDialog = null;

	/**
	 * 广告
	 */
	private void initAdDialog() {

		View view = layoutInflater.inflate(R.layout.layout_tiku_ad_dialog, null, false);
		View container = view.findViewById(R.id.dialog_bg_view);
		TextView okBt = (TextView) view.findViewById(R.id.ok_tv);
		TextView cancelBt = (TextView) view.findViewById(R.id.ad_tv);
		container.getLayoutParams().width = Init.mScreenWidth * 1;
		container.getLayoutParams().height = (int) (Init.mScreenHeight * 0.4);
		// 创建dialog，添加布局文件并且设置cancelable为false，表示不能通过返回键或空白处取消dialog
		adDialog = DialogUtil.create(this, "", -1, view, null, null, null, null);
		adDialog.setCancelable(false);
		okBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ok button quits like the exit dialog, submitting the current counts.
				adDialog.dismiss();
				submitAnswers();
				TikuActivity.this.finish();

			}
		});
		cancelBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The other button either plays an ad, with odds that shrink as seeAdCount grows,
				// or moves straight to the next question.
				adDialog.dismiss();
				if (randomAdChance(seeAdCount)) {
					playAd();
				} else {
					goToQuestion(currentPosition);
				}

			}
		});

	}
}
