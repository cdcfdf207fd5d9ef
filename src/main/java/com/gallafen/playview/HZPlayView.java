/*
 * A bare embedded player with no overlay controls and a fixed size. initPlay forces the
 * full-screen size to equal the small size, turns off both automatic orientation switches, and
 * creates the FSPlay on the given container. Loading-end and error events are forwarded to an
 * optional OnPlayCallBack, and a click on the player replays. initPlay must run before play, or
 * play does nothing because mFSPlay is still null.
 */
package com.gallafen.playview;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import com.gallafen.nplayer.FSPlay;
import com.gallafen.playview.control.BaseViewControl;

public class HZPlayView extends BasePlayView {


	public OnPlayCallBack mOnPlayCallBack = null;

	public interface OnPlayCallBack {
		void onLoadingEnd();

		void onError(int arg1, int arg2);
	}

	public HZPlayView(Context context) {
		super(context);
	}

	public void initPlay(UIPlayView.PlayBaseData playBaseData) {
		if (playBaseData == null) {
			return;
		}
		// Copying the small size into the full-screen fields means a switch to full screen keeps
		// the same dimensions. Clearing both auto flags stops orientation from changing the
		// layout.
		playBaseData.fullScreenHeight = playBaseData.smallScreenHeight;
		playBaseData.fullScreenWidth = playBaseData.smallScreenWidth;
		playBaseData.autoPortraitLandscapeByOrientation = false;
		playBaseData.autoPortraitLandscapeByVideoSize = false;
		mPlayBaseData = playBaseData;
		// The surface container gets a white background.
		surfaceview_container.setBackgroundColor(Color.WHITE);
		mFSPlay = new FSPlay(mActivity, mPlayBaseData.playViewContainer, this,
				1, mPlayBaseData.playCallback);
		// The surface is sized to the small dimensions, which are now also the full-screen ones.
		mFSPlay.setSurfaceViewSize(playBaseData.smallScreenWidth,
				playBaseData.smallScreenHeight);

	}

	@Override
	public void onError(int arg1, int arg2) {
		// Base handling runs first; the external callback is told afterwards, and only if one was
		// set.
		super.onError(arg1, arg2);
		if (mOnPlayCallBack != null) {
			mOnPlayCallBack.onError(arg1, arg2);
		}
	}

	@Override
	public BaseViewControl getFootbarControl() {
		// Returns no control. Every overlay getter in this class does the same, so no overlay
		// instances are created.
		return null;
	}

	@Override
	public BaseViewControl getCenterControl() {
		return null;
	}

	@Override
	public BaseViewControl getTopbarControl() {
		return null;
	}

	@Override
	public BaseViewControl getRightControl() {
		return null;
	}

	@Override
	public BaseViewControl getSlideSeekControl() {
		return null;
	}

	@Override
	public BaseViewControl getBufferingControl() {
		return null;
	}

	@Override
	public BaseViewControl getLoadingControl() {
		return null;
	}

	@Override
	public BaseViewControl getPlayErrorControl() {
		return null;
	}

	@Override
	public BaseViewControl getPlayMobileControl() {
		return null;
	}

	@Override
	public void onViewPlayerClick() {
		// A click restarts playback through rePlay instead of showing or hiding overlays. It is
		// ignored before initPlay.
		if (mFSPlay != null) {
			mFSPlay.rePlay();
		}
	}

	@Override
	public boolean onPlayerTouchEvent(MotionEvent event) {
		// Returning false leaves touch events unconsumed.
		return false;
	}

	@Override
	public void onProgressUpdate(int curProgress, int duration) {
	}

	@Override
	public void notifyMethodEx(CallBackMsg controlMsg) {
	}

	@Override
	public void onPlayCompletion() {
	}

	@Override
	public void savePlayHistory(int curProgress, int duration) {
	}

	@Override
	public void onLoadingEnd() {
		// The base class is notified before the external callback.
		super.onLoadingEnd();
		if (mOnPlayCallBack != null) {
			mOnPlayCallBack.onLoadingEnd();
		}
	}

	public void play(String url) {
		if (mFSPlay != null) {
			// A null url is ignored here; empty strings are filtered out by
			// SimplePlayView.startPlay.
			if (url != null) {
				mFSPlay.play(url);
			}
		}
	}

	public void setPlayCallback(OnPlayCallBack mOnPlayCallBack) {
		this.mOnPlayCallBack = mOnPlayCallBack;
	}
}
