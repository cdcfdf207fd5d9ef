/*
 * Base for the player's overlay views. Each subclass inflates its layout in initView and stores
 * the root in mView; until then show, hide and show(List) must not be called, though isShowing
 * returns false. show and hide only change mView's visibility and do nothing when openControler is
 * false. show(List) shows mView when its id appears in the list and hides it otherwise.
 * onEventMonitor receives player state changes as EventType values.
 */
package com.gallafen.playview.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.gallafen.playview.BasePlayView;

import java.util.List;

/**
 * 视图基类
 * 
 *
 */
public abstract class BaseViewControl {
	public static final String TAG = "BaseViewControl";
	/**
	 * 播放控件根布局
	 */
	public View mView;

	/**
	 * 各个控件与底部播放器主体控件之间的回调函数
	 */
	public BasePlayView.ControlCallBack mControlCallBack;

	/**
	 * 是否需要开启控制条
	 */
	public boolean openControler = true;

	/**
	 * 显示隐藏控件
	 * @param mViews
	 */
	public void show(List<View> mViews) {
		// A null or empty list leaves the current visibility unchanged instead of hiding the view.
		if (null == mViews || mViews.size() == 0)
			return;

		for (View view : mViews) {
			// Matching is by id only. A list holding any view with mView's id makes it visible;
			// with no match the loop ends and the view is hidden. Unlike show() and hide(), this
			// ignores openControler.
			if (view.getId() == mView.getId()) {
				mView.setVisibility(View.VISIBLE);
				return;
			}
		}

		if (mView.getVisibility() == View.VISIBLE) {
			mView.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示该控件
	 */
	public void show() {
		if(!openControler) {
			return;
		}
		if (mView.getVisibility() != View.VISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 当前控件是否正在显示
	 * @return true 显示中，false 处于隐藏状态
	 */
	public boolean isShowing(){
		// Only isShowing tolerates a null mView; the other visibility methods dereference it
		// directly.
		if(mView==null)
			return false;
		return mView.getVisibility() == View.VISIBLE;
	}
	/**
	 * 隐藏该控件
	 */
	public void hide() {
		if(!openControler) {
			return;
		}
		if (mView.getVisibility() != View.GONE) {
			mView.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化view
	 */
	public abstract void initView(LayoutInflater mInflater, RelativeLayout mContainer);

	public abstract void onEventMonitor(EventType eventType);


	/**
	 * 用于播放器状态改变时
	 */
	public static enum EventType {
		/**
		 * 暂停播放
		 */
		EVENT_TO_PAUSE("pause"),

		/**
		 * 从暂停状态恢复播放
		 */
		EVENT_TO_PLAY("play"),

		/**
		 * 小屏事件
		 */
		EVENT_TO_SMALL_SCREEN("smallScreen"),

		/**
		 * 全屏事件
		 */
		EVENT_TO_FULL_SCREEN("fullScreen"),

		/**
		 * MediaPlayer正在播放
		 */
		EVENT_MEDIAPLAYER_PLAYING("playing"),

		/**
		 * MediaPlayer暂停播放
		 */
		EVENT_MEDIAPLAYER_ON_PAUSE("onPause"),
		/**
		 * 锁屏
		 */
		EVENT_SCREEN_LOCKED("screen_locked"),

		/**
		 * 解锁
		 */
		EVENT_SCREEN_UNLOCKED("screen_unlocked"),

		/**
		 * BasePlayView onDestory
		 */
		EVENT_ON_DESTORY("onDestory"),
		/**
		 * BasePlayView onCreate
		 */
		EVENT_ON_CREATE("onCreate");

		EventType(String value) {
			this.value = value;
		}

		public String value;

		/**
		 * The string is what CenterControl writes to the log for each event.
		 */
		public String getValue() {
			return this.value;
		}
	}

}
