/*
 * A container view for HZPlayView. It inflates simple_play_view, passes its inner FrameLayout to
 * the player through PlayBaseData, and forwards lifecycle and configuration calls. The lifecycle
 * methods tolerate a missing player, but setPlayCallback and startPlay do not, so initPlayView
 * must be called first.
 */
package com.gallafen.playview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SimplePlayView extends FrameLayout {

	public static final String TAG = SimplePlayView.class.getSimpleName();
	public Activity mContext;
	public FrameLayout playview_container;

	public HZPlayView mHZPlayView;

	public SimplePlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SimplePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SimplePlayView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The context must be an Activity; any other Context fails this cast.
		mContext = (Activity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated straight into this view, and playview_container is looked up from
		// it.
		View rootView = inflater.inflate(R.layout.simple_play_view, this);
		playview_container = (FrameLayout) rootView
				.findViewById(R.id.playview_container);
	}

	public void setPlayCallback(HZPlayView.OnPlayCallBack playCallback) {
		mHZPlayView.setPlayCallback(playCallback);
	}

	public void onResume() {
		if (mHZPlayView != null) {
			mHZPlayView.onResume();
		}
	}

	public void onPause() {
		if (mHZPlayView != null) {
			mHZPlayView.onPause();
		}
	}

	public void onDestroy() {
		if (mHZPlayView != null) {
			mHZPlayView.onDestroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mHZPlayView != null) {
			mHZPlayView.onConfigurationChanged(newConfig);
		}
	}

	public void startPlay(String url) {
		// Null and empty urls are ignored. A non-empty url needs initPlayView to have run.
		if (url != null && !url.equals("")) {
			mHZPlayView.play(url);
		}
	}

	public void initPlayView(UIPlayView.PlayBaseData playBaseData) {
		// The root view falls back to this view only when the caller left it null. The container
		// field is always overwritten.
		if (playBaseData.playRootView == null) {
			playBaseData.playRootView = this;
		}
		playBaseData.playViewContainer = playview_container;
		// Each call creates a fresh HZPlayView and replaces the old reference.
		mHZPlayView = new HZPlayView(mContext);
		mHZPlayView.initPlay(playBaseData);
	}
}
