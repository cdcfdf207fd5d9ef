/*
 * Forwards every MediaPlayer event to the IMediaPlayerCallback given at construction through a set
 * of public listener objects. Each listener logs the event and calls the matching callback method,
 * catching any exception so that it is logged rather than thrown back to MediaPlayer. The
 * prepared, completion and error listeners also update the shared volatile mState. The error
 * listener remaps two codes before forwarding them. Nothing in this class attaches the listeners
 * to a MediaPlayer.
 */
package com.gallafen.nplayer;

import android.media.MediaPlayer;

import com.gallafen.nplayer.iplay.IMediaPlayerCallback;
import com.gallafen.nplayer.tools.LogManager;

/**
 * 视频播放基类
 * 
 */
public class BasePlayer {
	public static String TAG = "BasePlayer";

	/**
	 * Holds -1 until the constructor sets 0; the prepared, completion and error listeners then
	 * write 3, 7 and 9. Being volatile, a write made on the thread running a listener is seen by
	 * readers on other threads.
	 */
	public volatile int mState = -1;
	public IMediaPlayerCallback mCallback = null;

	public MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The state is written before the callback runs, so it changes even when the callback
			// throws.
			mState = 3;
			try {
				mCallback.onPrepared(mp);
				LogManager.d(TAG, "onPrepared");
			} catch (Exception e) {
				LogManager.e(TAG, "onPrepared", e);
			}
		}
	};

	public MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			mState = 7;
			try {
				mCallback.onCompletion(mp);
				LogManager.d(TAG, "onCompletion");
			} catch (Exception e) {
				LogManager.e(TAG, "onCompletion", e);
			}
		}
	};

	public MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			try {
				mCallback.onVideoSizeChanged(mp, width, height);
				LogManager.d(TAG, "onVideoSizeChanged width-->" + width
						+ "  height-->" + height);
			} catch (Exception e) {
				LogManager.e(TAG, "onVideoSizeChanged", e);
			}

		}
	};

	public MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			try {
				mCallback.onSeekComplete(mp);
				LogManager.d(TAG, "onSeekComplete");
			} catch (Exception e) {
				LogManager.e(TAG, "onSeekComplete", e);
			}
		}
	};

	public MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			LogManager.d(TAG, "onError  what-->" + what + "  extra-->" + extra
					+ "  mCallback-->" + mCallback);
			mState = 9;
			int transError = what;
			// Only these two codes are rewritten: what=1101 goes to the callback as -11100 and
			// 1102 as -11102, while any other value such as 100 passes through unchanged; extra is
			// never altered.
			if (what == 1101) {
				transError = -11100;
			} else if (what == 1102) {
				transError = -11102;
			}

			try {
				// MediaPlayer takes the returned boolean as whether the error was handled; false
				// is returned when the callback throws.
				return mCallback.onError(mp, transError, extra);
			} catch (Exception e) {
				LogManager.e(TAG, "onError", e);
				return false;
			}
		}
	};

	public MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			try {
				LogManager.d(TAG, "onInfo  what-->" + what + "  extra-->"
						+ extra);
				// The callback's answer is returned as is; the false at the end is reached only
				// when logging or the callback throws.
				return mCallback.onInfo(mp, what, extra);
			} catch (Exception e) {
				LogManager.e(TAG, "onInfo", e);
			}
			return false;
		}
	};

	public MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			try {
				LogManager.d(TAG, "onBufferingUpdate  percent-->" + percent);
				mCallback.onBufferingUpdate(mp, percent);
			} catch (Exception e) {
				LogManager.e(TAG, "onBufferingUpdate", e);
			}
		}
	};

	/**
	 * The listeners are built by field initializers before this body runs, but they read mCallback
	 * only when an event arrives, so they use the callback set here.
	 */
	public BasePlayer(IMediaPlayerCallback callback) {
		super();
		this.mState = 0;
		this.mCallback = callback;
		LogManager.d(TAG, "mCallback-->" + mCallback);
	}
}
