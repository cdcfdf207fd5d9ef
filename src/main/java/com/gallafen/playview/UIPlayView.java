/*
 * A playlist wrapper around JYMPlayView. It inflates fs_play_view, hosts the player in its inner
 * container, and keeps a copy of the video list with a current index. onGetMediaData(list, index)
 * stores the list and plays the entry at that index. When a video finishes, the completion
 * callback moves the index forward and plays the next entry. Once the index runs past the list,
 * playback simply stops. Lifecycle, configuration and key calls are passed through to the player.
 */
package com.gallafen.playview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallafen.nplayer.iplay.IPlayCallback;
import com.gallafen.nplayer.tools.LogManager;
import com.gallafen.playview.bean.VideoParam;

import java.util.ArrayList;
import java.util.List;

public class UIPlayView extends FrameLayout {

	public static final String TAG = UIPlayView.class.getSimpleName();
	public Activity mContext;
	public FrameLayout playview_container;

	public JYMPlayView mJYMPlayView;

	public List<VideoParam> mList = new ArrayList<VideoParam>();

	/**
	 * The index can end up equal to the list size after the last entry finishes.
	 */
	public int mCurrentIndex = 0;

	public UIPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UIPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UIPlayView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = (Activity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.fs_play_view, this);
		playview_container = (FrameLayout) rootView
				.findViewById(R.id.playview_container);
	}

	public void onResume() {
		if (mJYMPlayView != null) {
			mJYMPlayView.onResume();
		}
	}

	public void onDestroy() {
		if (mJYMPlayView != null) {
			mJYMPlayView.onDestroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mJYMPlayView != null) {
			mJYMPlayView.onConfigurationChanged(newConfig);
		}
	}

	public void onGetMediaData(VideoParam param) {
		if (param == null) {
			return;
		}
		LogManager.d(TAG, "onGetMediaData");
		mJYMPlayView.updateData(param);
		// The top bar is updated for every item, but playback starts only for a non-empty url,
		// passing param.msec along with it. The previous and next buttons are hidden each time.
		if (param.url != null && !param.url.equals("")) {
			mJYMPlayView.showPreButton(false);
			mJYMPlayView.showNextButton(false);
			mJYMPlayView.play(param.url, param.msec);
		}
	}

	public void initPlayView(PlayBaseData playBaseData) {
		if (playBaseData.playRootView == null) {
			playBaseData.playRootView = this;
		}
		playBaseData.playViewContainer = playview_container;
		mJYMPlayView = new JYMPlayView(mContext);
		mJYMPlayView.initPlay(playBaseData);
		// Field initializers run before the constructor body, so mIUiCallBack is already set by
		// the time this runs.
		mJYMPlayView.setCallback(mIUiCallBack);
	}

	public JYMPlayView.IUiCallBack mIUiCallBack = new JYMPlayView.IUiCallBack() {

		@Override
		public void onPlayCompletion() {
			// Example: with 3 items, finishing index 2 makes the index 3; the check 3 > 3 fails,
			// so nothing more plays.
			mCurrentIndex++;
			if (mList.size() > mCurrentIndex) {
				onGetMediaData(mList.get(mCurrentIndex));
			}
		}
	};

	public void onKey(int keyCode, KeyEvent event, boolean down) {
		mJYMPlayView.onKey(keyCode, event, down);
	}

	public void onGetMediaData(List<VideoParam> list,int currentIndex) {
		if (list == null || list.isEmpty()) {
			return;
		}
		// The list is copied, so later changes to the caller's list do not reach the playlist.
		mList.clear();
		mList.addAll(list);
		this.mCurrentIndex = currentIndex;
		// An index at or beyond the list size stores the list but starts nothing.
		if (mList.size() > mCurrentIndex) {
			onGetMediaData(mList.get(mCurrentIndex));
		}
	}

	public int getCurrentPosition() {
		// A position at or past the duration reads as 0; for instance, 60000 with a duration of
		// 60000 returns 0. A 0/0 pair also returns 0.
		if(mJYMPlayView.getCurrentPos() >= mJYMPlayView.getDuration()){
			return 0;
		}
		return mJYMPlayView.getCurrentPos();
	}

	public int getDuration() {
		return mJYMPlayView.getDuration();
	}
	
	public void onPause() {
		if (mJYMPlayView != null) {
			mJYMPlayView.onPause();
		}
	}

	/**
	 * Settings handed to initPlayView, which always overwrites playViewContainer and fills
	 * playRootView when it is null. HZPlayView forces both auto flags to false, while JYMPlayView
	 * acts on the orientation flag.
	 */
	public static class PlayBaseData {
		public FrameLayout playViewContainer;
		public FrameLayout playRootView;
		public int smallScreenWidth;
		public int smallScreenHeight;
		public boolean isLocalVideo = false;
		public boolean autoPortraitLandscapeByVideoSize = true;// 是否根据视频的属性自动选择全屏的横竖屏状态
		public boolean autoPortraitLandscapeByOrientation = false;// 是否根据方向感应自动选择全屏的横竖屏状态
		public int fullScreenWidth;
		public int fullScreenHeight;
		public IPlayCallback playCallback;
	}
}
