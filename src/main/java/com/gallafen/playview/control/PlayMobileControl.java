/*
 * Inflates a prompt with a back button (code 0) and a play button. The play button sends code 4
 * with value 0 and then hides the prompt. Player events are ignored, and hideFunLogo works only
 * after initView has set mobileLogo.
 */
package com.gallafen.playview.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallafen.playview.BasePlayView;
import com.gallafen.playview.R;

/**
 * 视频网络播放提示界面
 */
public class PlayMobileControl extends BaseViewControl {
	public ImageView mobileLogo;

	public PlayMobileControl(BasePlayView.ControlCallBack controlCallBack){
		this.mControlCallBack = controlCallBack;
	}

	public void hideFunLogo() {
		mobileLogo.setVisibility(View.GONE);
	}

	@Override
	public void initView(LayoutInflater mInflater, RelativeLayout mContainer) {
		View view = mInflater.inflate(R.layout.play_mobile_view, mContainer);
		mView = view.findViewById(R.id.play_mobile_layout);
		ImageView btn = (ImageView) view.findViewById(R.id.play_mobile_back_btn);
		Button button = (Button)view.findViewById(R.id.mobile_play_btn);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mControlCallBack.callBack(0, 0);
			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before hide; when openControler is false, hide does nothing
				// and the prompt stays visible.
				mControlCallBack.callBack(4, 0);
				hide();
			}
		});

		mobileLogo=(ImageView) view.findViewById(R.id.fp_mobile_logo);
	}

	@Override
    public void onEventMonitor(BaseViewControl.EventType eventType) {
    }
}
