/*
 * Bottom playback bar with seek bar, play/pause, previous, next, fullscreen and lock buttons. User
 * actions go to the player through ControlCallBack as integer codes: 1 seek, 2 play toggle, 11
 * previous, 12 next, 5 fullscreen, 15 lock, 16 definition. Progress arrives through
 * updateProgress, which moves the bar and hides it. D-pad keys move the bar locally and set isUped
 * to false, which blocks progress updates and hiding. A handler message sets it back to true 2000
 * ms after key release.
 */
package com.gallafen.playview.control;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallafen.playview.BasePlayView;
import com.gallafen.playview.R;
import com.gallafen.playview.hander.MyHandler;
import com.gallafen.playview.tools.CommonUtils;
import com.gallafen.playview.tools.DefinitionWindow;
import com.gallafen.playview.tools.ScreenTools;
import com.gallafen.playview.tools.SettingWindow;

import java.util.List;

public class FootbarControl extends BaseViewControl implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,DefinitionWindow.IDefinitionChanged{

	public static final String TAG = FootbarControl.class.getSimpleName();

	public Context mContext;

	public SeekBar mSeekBar;

	public TextView mPlayTime;
	

	public ImageView mPlayBtn;
	
	public ImageView mFullScreen;
	
	public ImageView mPreBtn;
	public ImageView mNextBtn;
	public ImageView mLock;
	

	/**
	 * Drives the play button icon. It is flipped locally on click and set by updateProgress and
	 * the two MediaPlayer events.
	 */
	public boolean mIsPlaying = false;
	public DefinitionWindow mDefinitionWindow;
	public SettingWindow mSettingWindow;
	public MyHandler mMyHandler;
	/**
	 * False from a D-pad key-down until 2000 ms after its key-up. While false, updateProgress and
	 * hide return early, so incoming progress cannot overwrite the position chosen with the keys.
	 */
	public boolean isUped=true;
	public static final int MSG_ON_KEY_UP=0;

	public FootbarControl(Context context, BasePlayView.ControlCallBack controlCallBack) {
		this.mContext = context;
		this.mControlCallBack = controlCallBack;
		// onHandleMessage is a field initializer, so it is already set when the constructor body
		// passes it to the handler.
		mMyHandler= new MyHandler(onHandleMessage);
	}


	@Override
	public void initView(LayoutInflater mInflater, RelativeLayout mContainer) {

		View view = mInflater.inflate(
				R.layout.common_footbar_control_layout, mContainer);
		mView = view.findViewById(R.id.foot_bar_root);
		mSeekBar = (SeekBar) view.findViewById(R.id.fp_player_seekbar);
		// Progress is a percentage, so seekTo sends a 0–100 value, not a time.
		mSeekBar.setMax(100);
		mSeekBar.setOnSeekBarChangeListener(this);
		
		mPreBtn = (ImageView) view.findViewById(R.id.fp_pre_epi_btn);
		mPreBtn.setOnClickListener(this);
		mPlayBtn = (ImageView) view.findViewById(R.id.fp_player_play_btn);
		mPlayBtn.setOnClickListener(this);
		
		mNextBtn = (ImageView) view.findViewById(R.id.fp_next_epi_btn);
		mNextBtn.setOnClickListener(this);

		mPlayTime = (TextView) view.findViewById(R.id.fp_play_playtime);
		mFullScreen = (ImageView) view.findViewById(R.id.fp_play_fullscreen);
		// Stays hidden until showFullScreen(true) is called.
		mFullScreen.setVisibility(View.GONE);
		mLock = (ImageView) view.findViewById(R.id.fp_play_lock);
		mLock.setOnClickListener(this);

	}

	
	/**
	 * 显示上一个影片按钮
	 * @param show
	 */
	public void showPreButton(boolean show){
		showComponent(mPreBtn,show);
	}
	
	/**
	 * 显示下一个影片按钮
	 * @param show
	 */
	public void showNextButton(boolean show){
		showComponent(mNextBtn,show);
	}
	
	/**
	 * 显示全屏按钮
	 * @param show
	 */
	public void showFullScreen(boolean show){
		showComponent(mFullScreen,show);
	}
	
	/**
	 * 显示全屏锁屏按钮
	 * @param show
	 */
	public void showLock(boolean show){
		showComponent(mLock, show);
	}
	
	/**
	 * 控制显示/隐藏
	 * @param show
	 */
	private void showComponent(View tmp,boolean show){
		if(show){
			tmp.setVisibility(View.VISIBLE);
		}else{
			tmp.setVisibility(View.GONE);
		}
	}
	
	private void seekTo(int progress){
		if (mControlCallBack != null) {
			mControlCallBack.callBack(1, progress);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Without a callback, clicks do nothing, not even the local play-icon flip.
		if (mControlCallBack == null) {
			return;
		}
		
		int id = view.getId();
		if(id == R.id.fp_pre_epi_btn){//前一个影片
			mControlCallBack.callBack(11, null);
        }else if (id == R.id.fp_player_play_btn) {//播放暂停
        	// The icon changes before the callback runs, and the callback receives the new state:
        	// true means the bar now shows the pause icon.
        	mIsPlaying = !mIsPlaying;
			updateResource();
			mControlCallBack.callBack(2,
        			mIsPlaying);
        }else if (id == R.id.fp_next_epi_btn) {//下一个影片
        	mControlCallBack.callBack(12, null);
        }else if (id == R.id.fp_play_fullscreen) {//全屏事件
			mControlCallBack.callBack(5, null);
        }else if(id == R.id.fp_play_lock){
        	mControlCallBack.callBack(15, null);
        }
	}

	/**
	 * 更新播放进度条
	 * @param currentPosition
	 * @param duration
	 */
	public void updateProgress(int currentPosition, int duration){
		// A duration of zero would divide by zero below, so the update is skipped.
		if (duration == 0) {
			return;
		}

        Log.d(TAG, "isUped--->"+isUped);
		if(!isUped){
			return;
		}

		// Integer percentage, for example 30000 ms of 120000 ms gives 30000*100/120000 = 25.
		mSeekBar.setProgress(currentPosition * 100 / duration);
		mPlayTime.setText(CommonUtils.convertTime(currentPosition)
				+ "/" + CommonUtils.convertTime(duration));
		
		// Each accepted tick marks playback as running and calls the overridden hide, so the bar
		// closes on the next progress update.
		mIsPlaying = true;
		updateResource();
		hide();
	}

	@Override
	public void onEventMonitor(EventType eventType) {
		if (eventType == EventType.EVENT_MEDIAPLAYER_ON_PAUSE) {
			mIsPlaying = false;
			updateResource();
		} else if (eventType == EventType.EVENT_MEDIAPLAYER_PLAYING) {
			mIsPlaying = true;
			updateResource();
		}
	}

	/**
	 * 更新底栏播放、暂停图标及横竖屏切换图标
	 */
	private void updateResource() {
		// 播放暂停图标更新
		if (mIsPlaying) {
			mPlayBtn
					.setImageResource(R.drawable.footbar_play_pause);
		} else {
			mPlayBtn
					.setImageResource(R.drawable.footbar_play_play);
		}

		// 横竖屏图标
		if (ScreenTools.isLandscape(mContext)) {//横屏
			mFullScreen.setImageResource(R.drawable.icon_mp_fullscreen_cancel);
		} else {//竖屏
			mFullScreen
			.setImageResource(R.drawable.icon_player_small_to_fullscreen);
		}
	}
	
	public void onKeyDown(int keyCode, KeyEvent event){
		// Cancelling the pending re-enable keeps isUped false while the key repeats; each key-down
		// event moves the bar one percent.
		mMyHandler.removeMessages(MSG_ON_KEY_UP);
		isUped=false;
		if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
			setProgress(1);
		}else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
			setProgress(-1);
		}
	}
	
	public void onKeyUp(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
		    // On release, the player seeks to the bar's percentage. The hide that follows normally
		    // returns early because onKeyDown set isUped to false, so the bar stays visible until
		    // progress resumes.
		    seekTo(mSeekBar.getProgress());
			hide();

			// For 2000 ms after release, progress ticks are ignored; then the handler sets isUped
			// to true.
			mMyHandler.sendEmptyMessageDelayed(MSG_ON_KEY_UP,2000);
		}
	}
	
	/**
	 * The SeekBar clamps the sum to 0..max, so a step past 0 or 100 leaves the bar at the edge.
	 */
	public void setProgress(int index){
		int progress = mSeekBar.getProgress();
		progress+=index;
		mSeekBar.setProgress(progress);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d(TAG, "onStopTrackingTouch ----");
		// A touch drag seeks only when the finger lifts, because onProgressChanged is empty.
		seekTo(seekBar.getProgress());
	}
	
	public void createDefinitionPopup(List<String> definitionList,String definition){
		// Each call builds a new window and replaces the reference that hide dismisses; this class
		// receives the selection through changedDefinition.
		mDefinitionWindow=new DefinitionWindow(mContext,definitionList,this);
		mDefinitionWindow.setSelection(definition);
	}
	
	@Override
	public void changedDefinition(String definition) {
		// Unlike onClick, this does not check for a null callback.
		mControlCallBack.callBack(16, definition);
	}

	public MyHandler.OnHandleMessage onHandleMessage=new MyHandler.OnHandleMessage() {
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what){
				case MSG_ON_KEY_UP:
					isUped=true;
					break;
			}
		}
	};

	@Override
	public void hide() {
		// When the bar is already hidden, its popups are not dismissed either.
		if (!isShowing()) {
			return;
		}

		Log.d(TAG, "hide isUped-->"+isUped);
		if(!isUped){
			return;
		}

		// super.hide returns early when openControler is false, but open popups are still
		// dismissed below.
		super.hide();
		if(mDefinitionWindow!=null&&mDefinitionWindow.isShowing()){
			mDefinitionWindow.dismiss();
		}
		if(mSettingWindow!=null&&mSettingWindow.isShowing()){
			mSettingWindow.dismiss();
		}
	}
}
