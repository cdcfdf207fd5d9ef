/*
 * Drives playback through the control, media player, view and timer state inherited from BasePlay.
 * The play, waitPlay and playFrom methods reset URL, position, duration and timer, then load the
 * URL at once if the surface exists or set mNeedPlayWhenSurfaceCreated to defer it. start() then
 * picks a first start, which waits for the media player to report state 3 and seeks to historyPos
 * or starts, or a resume. Below API level 11 pause stops the player and resume replays from
 * mCurrentPlayPos. The timer is started or stopped alongside each playback change, and release()
 * saves history after freeing the control.
 */
package com.gallafen.nplayer;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.gallafen.nplayer.iplay.IFSPlay;
import com.gallafen.nplayer.iplay.IPlayCallback;
import com.gallafen.nplayer.iplay.IPlayView;
import com.gallafen.nplayer.tools.LogManager;

/**
 * 主播放器
 * 
 * 
 */
public class FSPlay extends BasePlay implements IFSPlay {

	public FSPlay(Context context, IPlayView cwPlayView, int playerType,
			IPlayCallback callback) {
		super(context, cwPlayView, playerType, callback);
	}

	public FSPlay(Context context, FrameLayout playViewContainer,
			IPlayView cwPlayView, int playerType, IPlayCallback callback) {
		super(context, playViewContainer, cwPlayView, playerType, callback);
	}

	// start the player
	@Override
	public void start() {
		// With no URL loaded nothing can start, so the call returns silently.
		if (mUrl == null) {
			return;
		}

		isCompleted = false;
		// isWaiting selects a first start versus a resume; the timeout message is sent only while
		// isLoadingCompletion is false.
		if (isWaiting) {
			firstStart2();
			startTimer("FSPlay-->start()");
			if (!isLoadingCompletion) {
				sendTimeOutMsg();
			}
		} else {
			LogManager.d("_BasePlay", "start()  isWaiting=" + isWaiting);
			resumeStart2();
		}
	}

	// 首次启动,seekTo到上次播放位置，并开始播放
	public final void firstStart2() {

		// If the media player is not yet in state 3, only mAutoPlay is set to true and isWaiting
		// is left unchanged, so a later start() takes this path again.
		if (mMediaPlayer.getCurrentState() != 3) {
			mAutoPlay = true;
			LogManager.d("_BasePlay",
					"firstStart  getCurrentState-->"
							+ mMediaPlayer.getCurrentState());

			return;
		}
		mIPlayView.onLoadingEnd();
		// A saved position seeks instead of starting: historyPos 15000 seeks to 15000 ms, while 0
		// calls start from the beginning.
		if (historyPos > 0) {
			mPlayControl.seekTo(historyPos);
		} else {
			mPlayControl.start();
		}
		isWaiting = false;
		startTimer("FSPlay-->firstStart()");

	}

	// resume playback
	public final void resumeStart2() {
		LogManager.d("_BasePlay", "resumeStart() SDK_INT--->" + Build.VERSION.SDK_INT);
		// Below API level 11 pause() stops the player, so resuming rebuilds playback with
		// play(mUrl, mCurrentPlayPos) instead of calling start.
		if (Build.VERSION.SDK_INT < 11) {
			play(mUrl, mCurrentPlayPos);
		}else {
			mPlayControl.start();
			startTimer("FSPlay-->resumeStart()");
		}
	}

	@Override
	public void pause() {
		LogManager.d("_BasePlay", "pause");
		if (Build.VERSION.SDK_INT < 11) {
			mPlayControl.stop();
		} else {
			// The player is paused only when canPause reports true, but the timer is stopped
			// either way.
			if (mPlayControl.canPause()) {
				mPlayControl.pause();
			}
		}

		stopTimer("FSPlay-->pause");
	}

	@Override
	public void playOrPause() {
		if (mPlayControl != null) {
			// The timer follows the state before the toggle: playing stops it, otherwise
			// completion is cleared and it starts; play_or_pause then flips playback.
			if (mPlayControl.isPlaying()) {
				stopTimer("FSPlay-->playOrPause");
			} else {
				isCompleted = false;
				startTimer("FSPlay-->playOrPause()");
			}
			mPlayControl.play_or_pause();
		}
	}

	/**
	 * 设置当前网络下是否允许播放视频，true 表示允许播放
	 */
	@Override
	public void allowPlayInThisNet(boolean allowPlay) {
		mAllowPlay = allowPlay;
	}

	/**
	 * 从当前播放位置重新播放
	 * 
	 */
	@Override
	public void reTryPlay() {
		LogManager.d("_BasePlay", "mCurrentPlayPos--->" + mCurrentPlayPos);
		play(mUrl, mCurrentPlayPos);
	}

	/**
	 * 从头重新播放当前地址
	 */
	@Override
	public void rePlay() {
		if (mUrl != null) {
			play(mUrl);
		}
	}

	@Override
	public void seekTo(final int msec) {
		// A seek to the end when already there, e.g. duration 60000, position 60000 and msec
		// 60000, reports full progress and completion to the view instead of seeking; a zero
		// duration never takes this path.
		if (mDuration > 0 && msec == mCurrentPlayPos && mCurrentPlayPos == mDuration) {
			LogManager.d("_BasePlay",
					"seekTo-msec->" + msec + " mDuration=" + mDuration
							+ "  mCurrentPlayPos->" + mCurrentPlayPos);
			stopTimer("_BasePlay seekTo");
			mIPlayView.updateProgress(mDuration, mDuration);
			mIPlayView.onCompletion();
			return;
		}

		// Both flags are cleared before seeking so a later start or completion check sees fresh
		// state.
		isCompleted = false;
		isLoadingCompletion = false;
		LogManager.d("_BasePlay",
				"seekTo-->" + msec + " duration=" + getDuration());
		mPlayControl.seekTo(msec);
	}

	/**
	 * release player's resource and save the play history.
	 * 
	 */
	@Override
	public void release() {
		isCompleted = false;
		releaseTimer();
		// mMediaPlayer is nulled after the control is released, and getCurrentState() returns 0
		// for null; history is saved from the position and duration fields, which release does not
		// change.
		mPlayControl.release();
		mMediaPlayer = null;
		saveHistory(mCurrentPlayPos, mDuration);

	}

	/**
	 * Stops playback.
	 * 
	 */
	@Override
	public void stop() {
		mPlayControl.stop();
		stopTimer("FSPlay-->stop");
	}

	@Override
	public void play(String url) {

		// play(url) and play(url, pos) autoplay; waitPlay calls the same method with autoPlay
		// false.
		playFrom(url, 0, true);
		LogManager.d("_BasePlay", "play(String url)");
	}

	@Override
	public void play(String url, int Position) {
		playFrom(url, Position, true);
		LogManager.d("_BasePlay", "play(String url, int msec)");
	}

	@Override
	public void play(FrameLayout frameLayout, String url) {
		LogManager.d("_BasePlay", "url=" + url);
		play(frameLayout, url, 0);
	}

	// play the url in the given container
	@Override
	public void play(FrameLayout frameLayout, String url, int msec) {
		// Unlike playFrom, this variant moves the play view into the given container, always sends
		// the timeout message and leaves mAutoPlay unchanged.
		LogManager.d("_BasePlay", "url=" + url);
		isCompleted = false;
		mUrl = url;
		mMediaPlayer.reSetState();
		historyPos = msec;
		mCurrentPlayPos = historyPos;
		mDuration = 0;
		mPlayControl.initData();
		stopTimer("FSPlay-->play2");
		// If the play view sits in the old container, detaching it first matters because Android
		// throws IllegalStateException when addView gets a view that still has a parent.
		if (mPlayViewContainer != null) {
			mPlayViewContainer.removeAllViews();
		}

		mPlayViewContainer = frameLayout;
		mPlayViewContainer.addView(mIPlayView.getPlayView());

		mIPlayView.onLoadingBegin();
		// Without a created surface the URL is not loaded here; the flag records that loading is
		// still owed.
		if (surfaceViewCreated) {
			mNeedPlayWhenSurfaceCreated = false;
			mPlayControl.playUrl(mUrl);
			LogManager.d("_BasePlay", "play() play");
		} else {
			mNeedPlayWhenSurfaceCreated = true;
		}
		sendTimeOutMsg();

		// History is saved at once only for a start from 0, recording (0, 0) since duration was
		// just reset.
		if (historyPos == 0) {
			saveHistory(mCurrentPlayPos, mDuration);
		}
		LogManager.d("_BasePlay", "play  isLoadingCompletion=="
				+ isLoadingCompletion);

	}

	@Override
	public void waitPlay(String url) {
		playFrom(url, 0, false);
		LogManager.d("_BasePlay", " waitPlay(String url)");
	}

	@Override
	public void waitPlay(String url, int position) {
		playFrom(url, position, false);
		LogManager.d("_BasePlay", "waitPlay(String url, int msec)");
	}

	public final void playFrom(String url, final int position, boolean autoPlay) {
		LogManager.d("_BasePlay", "url-->" + url);

		isCompleted = false;
		mUrl = url;
		// historyPos and mCurrentPlayPos both take the start position, so getHistoryPosition()
		// returns it until playback moves beyond it.
		historyPos = position;
		mAutoPlay = autoPlay;

		mMediaPlayer.reSetState();
		mCurrentPlayPos = position;
		mDuration = 0;
		mPlayControl.initData();
		stopTimer("FSPlay-->play1");
		if (surfaceViewCreated) {
			mNeedPlayWhenSurfaceCreated = false;
			mPlayControl.playUrl(mUrl);
			LogManager.d("_BasePlay", "play() play");
		} else {
			mNeedPlayWhenSurfaceCreated = true;
		}
		mIPlayView.onLoadingBegin();

		// Only autoplay arms the timeout here; waitPlay leaves it unarmed.
		if (autoPlay) {
			sendTimeOutMsg();
		}

		if (historyPos == 0) {
			saveHistory(mCurrentPlayPos, mDuration);
		}
		LogManager.d("_BasePlay", "play  historyPos--->" + historyPos
				+ "  isLoadingCompletion==" + isLoadingCompletion);
	}

	@Override
	public void onSurfaceViewContainerSizeChanged(int w, int h) {
		try {
			LogManager.d("_BasePlay", "onSurfaceViewContainerSizeChanged  width-->" + w + "   height--->" + h);
			// A zero width or height means the real size is read from the view container; (0, 720)
			// takes both values from it. Any exception, including from onSizeChanged, is logged.
			if (w == 0 || h == 0) {
				mSurfaceViewContainerWidth = mIPlayView.getSurfaceViewContainer().getWidth();
				mSurfaceViewContainerHeight = mIPlayView.getSurfaceViewContainer().getHeight();
			} else {
				mSurfaceViewContainerWidth = w;
				mSurfaceViewContainerHeight = h;
			}
			onSizeChanged();
		} catch (Exception e) {
			LogManager.e("_BasePlay", "onSurfaceViewContainerSizeChanged", e);
		}
		
	}

	@Override
	public void setSurfaceViewSize(int width, int height) {
		LogManager.d("_BasePlay", "setSurfaceViewSize  width-->" + width
				+ "   height--->" + height);
		mSurfaceViewContainerWidth = width;
		mSurfaceViewContainerHeight = height;
		// The surface view gets exactly these dimensions, centred in its FrameLayout parent.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				height);
		params.gravity = Gravity.CENTER;
		mSurfaceView.setLayoutParams(params);
	}

	@Override
	public void setPlayType(boolean isLocalVideo) {
		mIsLocalVideo = isLocalVideo;
	}

	@Override
	public boolean isPause() {
		return mMediaPlayer.isPause();
	}

	@Override
	public boolean isSeeking() {
		return mPlayControl.isSeeking;
	}

	@Override
	public int getDuration() {
		if (mPlayControl != null) {
			return mPlayControl.getDuration();
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (mPlayControl != null) {
			return mPlayControl.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getHistoryPosition() {
		// Returns the larger of the two positions: current 12000 and history 30000 give 30000.
		return mCurrentPlayPos > historyPos ? mCurrentPlayPos : historyPos;
	}

	@Override
	public boolean isLocalVideo() {
		return mIsLocalVideo;
	}

	/**
	 * 判断当前是否在播放
	 */
	@Override
	public boolean isPlaying() {
		if (mPlayControl != null) {
			return mPlayControl.isPlaying();
		}
		return false;
	}

	/**
	 * 是否使用系统播放器
	 */
	@Override
	public boolean isSystemPlayer() {
		return mPlayerType == PlayerFactory.PLAYER_SYSTEM;
	}

	@Override
	public void reSetTimeOut() {
		times = 0;
		LogManager.d("_BasePlay", "reSetTimeOut");
	}

	/**
	 * 获取底层播放器的当前状态
	 */
	@Override
	public int getMPState() {
		return mMediaPlayer.getCurrentState();
	}

	/**
	 * @return the currenPlayUrl
	 */
	@Override
	public String getPlayUrl() {
		return mUrl;
	}

	@Override
	public IPlayView getPlayView() {
		return mIPlayView;
	}

	@Override
	public int getCurrentState() {
		// Returns 0 once release() has nulled the media player.
		return mMediaPlayer==null?0:mMediaPlayer.getCurrentState();
	}

	@Override
	public FrameLayout getPlayViewContainer() {
		return mPlayViewContainer;
	}

}
