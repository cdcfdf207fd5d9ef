/*
 * Loading screen with a back button that sends code 0 with value 0. Every call to hide also sends
 * code 18 to the player, even when the view was already hidden or openControler blocked the hide.
 * Player events only log the view's current size, so initView must run before any event arrives.
 */
package com.gallafen.playview.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallafen.nplayer.tools.LogManager;
import com.gallafen.playview.BasePlayView;
import com.gallafen.playview.R;

/**
 * 播放加载view
 *
 *
 */
public class LoadingControl extends BaseViewControl {

	
	public LoadingControl(BasePlayView.ControlCallBack mControlCallBack) {
		this.mControlCallBack = mControlCallBack;
	}

	@Override
	public void initView(LayoutInflater mInflater, RelativeLayout mContainer) {
		View view = mInflater.inflate(R.layout.play_loading_view, mContainer);
		// The cast requires the view with this id in the layout to be a RelativeLayout.
		mView = (RelativeLayout) view.findViewById(R.id.play_loading_layout);
        ImageView btn = (ImageView)view.findViewById(R.id.play_loading_back_btn);
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mControlCallBack.callBack(0, 0);
			}
		}) ;
        
	}

	@Override
	public void onEventMonitor(EventType eventType) {
		LogManager.d(TAG, "width-->" + mView.getWidth() + "  height-->" + mView.getHeight());
	}
	
	@Override
	public void hide() {
		super.hide();
		// The notification is sent regardless of whether visibility changed, and it needs a
		// non-null callback.
		mControlCallBack.callBack(18, null);
	}

}
