/*
 * Center overlay for the paused state. pause() sets the play icon and shows the overlay; play()
 * hides it again. Both set visibility directly, so they ignore openControler, unlike the inherited
 * show and hide. Player events are only logged, and initView must run first because both methods
 * use views it looks up.
 */
package com.gallafen.playview.control;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallafen.playview.BasePlayView;
import com.gallafen.playview.R;

/**
 * 中部按钮控制器
 * 
 *
 */
public class CenterControl extends BaseViewControl{
	
	public ImageView pauseIcon;
	
	public CenterControl(BasePlayView.ControlCallBack controlCallBack) {
		this.mControlCallBack = controlCallBack;
	}

	@Override
	public void initView(LayoutInflater mInflater, RelativeLayout mContainer) {
		View view = mInflater.inflate(R.layout.play_center_view,
				mContainer);
		mView = view.findViewById(R.id.play_center_view);
		// pauseIcon is assigned only here, so pause() before initView would fail on a null
		// reference.
		pauseIcon = (ImageView) view.findViewById(R.id.play_pause_iv);
		mView.setVisibility(View.GONE);
	}
	
	/**
	 * 暂停播放事件
	 */
	public void pause(){
		pauseIcon.setImageResource(R.drawable.footbar_play_play);
		mView.setVisibility(View.VISIBLE);
		
	}
	
	public void play(){
		 mView.setVisibility(View.GONE);
	}


	@Override
	public void onEventMonitor(EventType eventType) {
		Log.d(TAG, "eventType-->"+eventType.getValue());
		
	}

	public void onKey(int keyCode, KeyEvent event, boolean b) {
		
	}

}
