/*
 * Playback error screen with a back button (code 0) and a retry text (code 3), both sent through
 * the callback with value 0. show picks the message before making the view visible: a play-error
 * tip when the network check reports a connection, otherwise a network-unavailable message.
 * initView must run before show or hideFunLogo, since they use views it looks up.
 */
package com.gallafen.playview.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.nplayer.tools.LogManager;
import com.gallafen.playview.BasePlayView;
import com.gallafen.playview.R;

import unnamed.NetworkUtils;

/**
 * 视频播放失败
 */
public class PlayErrorControl extends BaseViewControl {
	public ImageView errorLogo;
    public TextView errorText;

	public PlayErrorControl(BasePlayView.ControlCallBack controlCallBack){
		mControlCallBack = controlCallBack;
	}

	public void hideFunLogo() {
      // errorLogo is assigned only at the end of initView.
      errorLogo.setVisibility(View.GONE);
	}

	@Override
	public void initView(LayoutInflater mInflater, RelativeLayout mContainer) {
		View view = mInflater.inflate(R.layout.play_error_view, mContainer);
		mView = view.findViewById(R.id.play_error_layout);
		ImageView btn = (ImageView) view.findViewById(R.id.play_error_back_btn);
        errorText= (TextView)view.findViewById(R.id.fp_error_text);
		TextView retryText = (TextView)view.findViewById(R.id.fp_retry_text);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mControlCallBack.callBack(0, 0);
			}
		});

        retryText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mControlCallBack.callBack(3, 0);
            }
        });
		errorLogo=(ImageView) view.findViewById(R.id.fp_error_logo);


	}

	@Override
	public void show() {
	    // An exception from the network check or setText is logged, and the view is still shown
	    // through super.show.
	    try {
            if (NetworkUtils.isNetworkAvailable(mView.getContext())) {
                errorText.setText(R.string.fp_play_error_tip);
            } else {
                errorText.setText(R.string.fp_network_inavailable);
            }
        }catch (Exception e){
	        LogManager.e(TAG,"show()",e);
        }
		// The text is updated even when openControler is false and super.show leaves the view
		// hidden.
		super.show();
	}

    @Override
    public void onEventMonitor(BaseViewControl.EventType eventType) {
    }
}
