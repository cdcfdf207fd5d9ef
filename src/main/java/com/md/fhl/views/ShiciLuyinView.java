/*
 * A recording panel for the poem whose title `setData` supplies. Touches on the main button cycle
 * `mStatus` through START → STOP → RESTART: `start()` and `restart()` begin a take, and `stop()`
 * ends and saves it. `RecordAudio` calls back into `mIRecordAudioListener` to learn the target
 * file path and to report a cancel. While a take runs, `mHandler` re-posts itself each second to
 * refresh the elapsed-time label. After a save, the rename popup built in `init` can move the file
 * to a user-chosen name.
 */
package com.md.fhl.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.history.LyHistoryActivity;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.utils.StringTools;

import java.io.File;

import unnamed.FileTasks;
import unnamed.GenderUtils;
import unnamed.LogUtil;
import unnamed.RecordAudio;

public class ShiciLuyinView extends FrameLayout implements View.OnClickListener {
	public static final String TAG = ShiciLuyinView.class.getSimpleName();
	
	public Activity mContext;
	
	public RecordAudio mRecordAudio;
	public TextView shici_timu_tv,ly_history_tv;
	public TextView ly_start_tv,luyin_time_tv;

	public PopupWindow mPopupWindow = null;
	public Button cancel_dialog,confirm_dialog;
	public EditText ly_name_et;
	
	/**
	 * Each value names the action the main button offers next: START before any take, STOP while a
	 * take is running, RESTART after a take has been saved.
	 */
	public Status mStatus = Status.START;	// The current status of the recording

	public String mFileName ;	// The recorded file name
	public String audioFileName;	// The recorded file path
	/**
	 * Wall-clock millis at which the current take began; `getTimeStr` subtracts it from the
	 * current time.
	 */
	public long startTime = 0;
	public static final int MSG_UPDATE_TIME = 1;
	
	public enum Status {
		//the recording is stopped
		RESTART,
		//ready to start recording
		START,
		//recording in progress
		STOP
	}

	public static final int duration = 1000;
	public static final float from = 0.5f;
	public static final float to = 1f;
	public ImageView play_music_img;
	public AnimationDrawable animationDrawable;
	public View bs_root_view ;
	
	public ShiciLuyinView(Context context) {
		super(context);
		init(context);
	}

	public ShiciLuyinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ShiciLuyinView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * The context must be an `Activity`, or the cast throws. The popup is built here so that
	 * `ly_name_et` already exists when `stop()` writes the saved name into it.
	 */
	private void init(Context context) {
		mContext = (Activity) context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.shici_luyin, this, true);
		bs_root_view = view.findViewById(R.id.bs_root_view);
		shici_timu_tv = (TextView) view.findViewById(R.id.shici_timu_tv);
		ly_history_tv = (TextView) view.findViewById(R.id.ly_history_tv);
		ly_start_tv = (TextView) view.findViewById(R.id.ly_start_tv);
		luyin_time_tv = (TextView) view.findViewById(R.id.luyin_time_tv);
		play_music_img = (ImageView) view.findViewById(R.id.play_music_img);
		
		shici_timu_tv.getPaint().setFakeBoldText(true);
		
		ly_start_tv.requestFocus();
		ly_start_tv.setOnTouchListener(mOnTouchListener);
		ly_history_tv.setOnTouchListener(mOnTouchListener);
		
		mRecordAudio = new RecordAudio();
		mRecordAudio.setRecordAudioListener(mIRecordAudioListener);
		mPopupWindow = getPopupWindow(context);
		
		play_music_img.setImageResource(R.drawable.luyin_anmi_image);
		animationDrawable = (AnimationDrawable) play_music_img.getDrawable();
		
		// Ensures the audio directory exists before `onRecordStart` builds file paths inside it.
		File file = new File(GenderUtils.audioDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	public OnTouchListener mOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LogUtil.log(TAG,"onTouch ThreadName-->"+Thread.currentThread().getName()+"  action-->"+event.getAction());
			// Only `ACTION_UP` triggers an action, and those branches return true to consume the
			// event; every other action falls through to return false.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				
				switch (v.getId()) {
				case R.id.ly_start_tv:
					onLuyinClicked();
					return true;
				case R.id.ly_history_tv:
					
					// An active take is stopped and saved before the history screen opens.
					if (mStatus == Status.STOP) {
						stop();
					}
					LyHistoryActivity.start(mContext);
					
					return true;
				default:
					break;
				}
	
				break;
				
			case MotionEvent.ACTION_DOWN:
				
				LogUtil.log(TAG,"x---->"+event.getX()+"  y--->"+event.getY());
				break;
				
			case MotionEvent.ACTION_MOVE:
				break;
	
			default:
				break;
			}
			
			return false;
		}

	};
	
	public RecordAudio.IRecordAudioListener mIRecordAudioListener = new RecordAudio.IRecordAudioListener() {
		
		@Override
		public boolean onRecordStop() {
			return false;
		}
		
		@Override
		public boolean onRecordPrepare() {
			return true;
		}
		
		// Supplies the output path when recording begins. The file name is the part of the title
		// before the first "/", so "A/B" gives "A".
		@Override
		public String onRecordStart() {
			
			try {
				if (mShici != null && mShici.timu != null) {
					
					try {
						String[] split = mShici.timu.split("/");
						mFileName = split[0];
						
					} catch (Exception e) {
						
						// Fallback name if splitting the title throws.
						mFileName = StringTools.format(mShici.timu);
						
					}
				}
				
				// If "A.amr" already exists, the current millis are appended so an earlier take is
				// not overwritten. If no title is set, `mFileName` keeps whatever value it already
				// had.
				File file = new File(GenderUtils.audioDir+mFileName+".amr");
				if (file.exists()) {
					
					mFileName = mFileName + System.currentTimeMillis();
				}
				
				audioFileName = GenderUtils.audioDir+mFileName+".amr";

			} catch (Exception e) {
				
				// On failure the previous `audioFileName` is returned unchanged.
				LogUtil.logError(TAG, "onRecordStart", e);
			}
			
			return audioFileName;
		}
		
		@Override
		public boolean onRecordCancel() {
			// A cancel reported by the recorder resets the panel to START through
			// `updateCancelUi`.
			updateCancelUi();
			return false;
		}
	};

	/**
	 * Each tick re-posts itself only while `mStatus` is STOP. The loop therefore ends by itself
	 * once a stop, cancel or pause changes the status.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME:
				if (mStatus == ShiciLuyinView.Status.STOP) {
					sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
					luyin_time_tv.setText(getTimeStr());
				}
				break;

			default:
				break;
			}
		};
		
	};
	
	private void sendMsg(int msgId,int delay) {
		Message msg = Message.obtain();
		msg.what = msgId;
		mHandler.sendEmptyMessageDelayed(msgId, delay);
	}
	
	/**
	 * Shows the animation, flips the button to its stop look, begins recording, and seeds the
	 * first timer tick one second out.
	 */
	private void start() {
		startAudioAnimal();
		
		mStatus = ShiciLuyinView.Status.STOP;
		ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stop_selector, 0, 0);
		mRecordAudio.start();
		ly_start_tv.setText(R.string.ly_stop);
		
		luyin_time_tv.setVisibility(View.VISIBLE);
		luyin_time_tv.setText("00:00:00");
		startTime = System.currentTimeMillis();
		sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
	}

	private void startAudioAnimal() {
		play_music_img.setVisibility(View.VISIBLE);
		animationDrawable.setOneShot(false);
		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}
	
	private void stopAudioAnimal() {
		animationDrawable.stop();
		play_music_img.setVisibility(View.GONE);
	}
	
	/**
	 * After `mRecordAudio.stop()`, a status of START can only have come from `updateCancelUi`.
	 * That is the cancel path, so the save UI is skipped.
	 */
	private void stop() {
		
		mRecordAudio.stop();
		if (mStatus == Status.START) { // the stop failed and was cancelled
			return;
		}
		stopAudioAnimal();
		
		mStatus = ShiciLuyinView.Status.RESTART;
		ly_start_tv.setText(R.string.ly_restart);
		
		ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ly_restart_selector, 0, 0);
		luyin_time_tv.setText("00:00:00");
		
		luyin_time_tv.setVisibility(View.GONE);
		// Pre-fills the rename popup's field with the saved name.
		ly_name_et.setText(mFileName);
		Toast.makeText(mContext, "已保存为:"+mFileName, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The button's meaning follows `mStatus`: a stop while recording, otherwise a start or a
	 * restart.
	 */
	private void onLuyinClicked() {
		
		if (mStatus == Status.STOP) {
			stop();
		}else if (mStatus == Status.START) {
			start();
		} else if (mStatus == Status.RESTART) {
			restart();
		}
	}

	/**
	 * Same sequence as `start()`, used once a take has already been saved.
	 */
	private void restart() {
		startAudioAnimal();
		
		mStatus = ShiciLuyinView.Status.STOP;
		ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.stop_selector, 0, 0);
		mRecordAudio.start();
		ly_start_tv.setText(R.string.ly_stop);
		
		luyin_time_tv.setText("00:00:00");
		luyin_time_tv.setVisibility(View.VISIBLE);
		startTime = System.currentTimeMillis();
		sendMsg(MSG_UPDATE_TIME, DELAY_MILLIS);
	}

	private void share() {
	}
	
	
	/**
	 * True only when a path has been assigned and a file exists at it.
	 */
	private boolean isExistAudio() {
		
		if (audioFileName == null) {
			return false;
		}
		
		if (new File(audioFileName).exists()) {
			return true;
		}
		
		return false;
	}
	
	public Shici mShici;
	/**
	 * Keeps the poem for naming recordings and shows its title. A null argument clears `mShici`
	 * but leaves the title text as it was.
	 */
	public void setData(Shici shici) {
		try {
			
			mShici = shici;
			if (shici != null) {
				
				shici_timu_tv.setText(mShici.timu);
			}
			
		} catch (Exception e) {
			LogUtil.logError(TAG, "setData", e);
		}
	}

	//弹出框
	public PopupWindow getPopupWindow(Context context) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.rename_layout, null);
		ly_name_et = (EditText) view.findViewById(R.id.ly_name_et);
		cancel_dialog = (Button) view.findViewById(R.id.cancel_dialog);
		confirm_dialog = (Button) view.findViewById(R.id.confirm_dialog);
		
		cancel_dialog.setOnClickListener(this);
		confirm_dialog.setOnClickListener(this);
		
		// The width is 80% of the shorter screen side and the height is 30% of the longer side,
		// whatever the orientation. For example, 1920×1080 is swapped to 1080×1920, giving
		// 864×576.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		if (screenWidth>screenHeight) {
			
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}

		PopupWindow popupWindow = new PopupWindow(view);
		popupWindow.setWidth((int) (screenWidth * 0.8));
		popupWindow.setHeight((int) (screenHeight * 0.3));
		// A non-focusable popup.
		popupWindow.setFocusable(false);
		return popupWindow;
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			
			case R.id.cancel_dialog:
				
				mPopupWindow.dismiss();
				break;
			case R.id.confirm_dialog:
				
				// The entered name is turned into a path in the same form that `onRecordStart`
				// produces.
				String name = ly_name_et.getText().toString();
				String filename = GenderUtils.audioDir+name+".amr";
				// If the name matches the current recording, nothing is renamed and the popup
				// closes.
				if (audioFileName.equals(filename)) {
					
					Toast.makeText(mContext, R.string.ly_used_same_name, Toast.LENGTH_SHORT).show();
					mPopupWindow.dismiss();
					return;
				}
				
				File file = new File(filename);
				// An existing file with that name blocks the rename and leaves the popup open.
				if (file.exists()) {
					
					// The file path is already exist
					
					Toast.makeText(mContext, R.string.file_already_exist, Toast.LENGTH_SHORT).show();
					
				}else {
					
					
					FileTasks.renameFile(audioFileName, GenderUtils.audioDir+name);
					mPopupWindow.dismiss();
				}
				
				
				break;
		}
	}

	public static final int DELAY_MILLIS = 1000;
	/**
	 * Elapsed time as "HH:MM:SS". For example, 3,725,000 ms gives second 3725, hour 1, remainder
	 * 125, minutes 2 and seconds 5, so "01:02:05".
	 */
	private String getTimeStr() {
		
		long l = System.currentTimeMillis() - startTime;
		int second = (int) l/1000;
		int hour = second/3600;
		int cha = second - hour*3600;
		int minius = cha/60;
		int s = cha%60;
		
		String time = getTm(hour)+":"+getTm(minius)+":"+getTm(s);
		
		return time;
	}

	private String getTm(int t) {
		
		// Two-digit field: 7 gives "07", 42 gives "42", and values of 60 or more give "00".
		return t<10 ? 0+""+t : t<60 ? ""+t : "00";
	}

	/**
	 * Drops pending ticks and nulls the handler so no tick runs after teardown.
	 */
	private void releaseHandler() {
		if (mHandler != null) {
			
			mHandler.removeMessages(MSG_UPDATE_TIME);
			mHandler.removeCallbacks(null);
			mHandler = null;
		}
	}

	
	/**
	 * Makes the view visible, then scales it about its centre from `fromt` to `to1` over
	 * `duration` ms, keeping the final size.
	 */
	public void showScaleAnimation(View view , long duration , float fromt , float to1) {
		view.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(false);
        Animation scale= new ScaleAnimation(fromt,to1,fromt,to1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(scale);
        set.setFillAfter(true);
        set.setDuration(duration);
        set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mStatus == Status.STOP) {
					
					
				}
			}
		});
        view.setAnimation(set);
        view.startAnimation(set);
    }

	/**
	 * Pausing stops the recorder and returns the panel to its START state.
	 */
	public void onPause() {
		
		mRecordAudio.stop();
		updateCancelUi();
	}

	/**
	 * The shared reset for cancel and pause: status START, animation hidden, timer label hidden
	 * and zeroed.
	 */
	private void updateCancelUi() {
		mStatus = Status.START;
		stopAudioAnimal();
		luyin_time_tv.setText("00:00:00");
		luyin_time_tv.setVisibility(View.GONE);
		ly_start_tv.setText(R.string.click_start_speek);
		ly_start_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ly_restart_selector, 0, 0);
	}

	/**
	 * The handler is released before the recorder stops, so no timer tick can fire during
	 * teardown.
	 */
	public void onDestroy() {
		releaseHandler();
		mRecordAudio.stop();
	}
}
