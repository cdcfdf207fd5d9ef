/*
 * Bottom share panel that turns button taps into integer share ids for a ShareListener and
 * animates itself in and out. onFinishInflate binds the child views by id and registers this view
 * as their click listener. A share tap calls the listener first and then hide, so the share starts
 * while the panel slides away. The slide-out ends by finishing the activity given to setActivity,
 * so the listener and the activity must both be set before the user taps.
 */
package com.mm.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.md.fhl.R;

import unnamed.AnimUtils;

public class ShareLayout extends FrameLayout implements View.OnClickListener {


	/**
	 * Ids passed to onShare: 1 weixin_tv, 2 weixin_frends_tv, 3 qq_tv, 4 qq_zone_tv, 5
	 * shiyouquan_tv.
	 */
	public interface ShareListener{
		public void onShare(int shareId);
	}
	public ShareListener mShareListener;

	public LinearLayout share_root_view;
	public View share_bg_view;
	public TextView qq_zone_tv;
	public TextView qq_tv;
	public TextView weixin_frends_tv;
	public TextView weixin_tv;
	public TextView shiyouquan_tv;
	public TextView cancel_tv;
	public ShareActivity activity;

	public ShareLayout(Context context) {
		super(context);
	}

	/**
	 * Makes buttons 3 and 4 invisible rather than gone, so they keep their space in the row; other
	 * ids and an empty argument list change nothing. A bare hide() call resolves to the animated
	 * no-argument overload, not this one, because Java prefers the non-varargs method.
	 */
	public void hide(int ...shareTypes){
		for(int i =0;i < shareTypes.length;i++){
			int type = shareTypes[i];
			if(type == 3 ){ 	//分享给QQ
				qq_tv.setVisibility(View.INVISIBLE);
			}else if(type == 4){ 	//分享给QQ空间
				qq_zone_tv.setVisibility(View.INVISIBLE);
			}
		}
	}

	public ShareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A null listener still lets the tap close the panel.
		if(id == R.id.qq_tv){ 	//分享给QQ
			if(mShareListener!=null)
				mShareListener.onShare(3);
			hide();
		}else if(id == R.id.qq_zone_tv){ 	//分享给QQ空间
			if(mShareListener!=null)
				mShareListener.onShare(4);
			hide();
		}else if(id == R.id.weixin_tv){ 	//分享给微信
			if(mShareListener!=null)
				mShareListener.onShare(1);
			hide();
		}else if(id == R.id.weixin_frends_tv){ 	//分享给微信好友
			if(mShareListener!=null)
				mShareListener.onShare(2);
			hide();
		}else if(id == R.id.shiyouquan_tv){ 	//分享给视友圈
			if(mShareListener!=null)
				mShareListener.onShare(5);
			hide();
		}else if(id == R.id.cancel_tv||id == R.id.share_bg_view){ 	//取消
			hide();
		}
	}

	@Override
	public void onFinishInflate() {
	    super.onFinishInflate();
		// If a view is missing or of another type, the exception stops the remaining bindings and
		// listeners. It is printed, and inflation goes on.
		try {
			share_root_view = (LinearLayout) findViewById(R.id.share_root_view);
			share_bg_view = findViewById(R.id.share_bg_view);
			qq_zone_tv = (TextView) findViewById(R.id.qq_zone_tv);
			qq_tv = (TextView) findViewById(R.id.qq_tv);
			weixin_frends_tv = (TextView) findViewById(R.id.weixin_frends_tv);
			weixin_tv = (TextView) findViewById(R.id.weixin_tv);
			shiyouquan_tv = (TextView) findViewById(R.id.shiyouquan_tv);
			cancel_tv = (TextView) findViewById(R.id.cancel_tv);

			// The background stays gone until show makes it visible.
			share_bg_view.setVisibility(View.GONE);

			qq_tv.setOnClickListener(this);
			qq_zone_tv.setOnClickListener(this);
			weixin_frends_tv.setOnClickListener(this);
			weixin_tv.setOnClickListener(this);
			cancel_tv.setOnClickListener(this);
			share_bg_view.setOnClickListener(this);
			shiyouquan_tv.setOnClickListener(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setActivity(ShareActivity shareActivity){
		this.activity = shareActivity;
	}

	@RequiresApi(api = 11)
	public void hide() {
		// Slides the panel down by its bottom coordinate over 300 ms while the background fades
		// out. Only the slide has a listener, so finish waits for the slide alone.
		AnimatorSet bga2 = AnimUtils.translateY(share_root_view, 300, 0,
				share_root_view.getBottom());
		AnimUtils.alpha(share_bg_view, 300, 1, 0);
		bga2.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Without setActivity the panel hides but the activity stays open.
				if (activity != null)
					activity.finish();
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
	}

	public void show() {
		share_bg_view.setVisibility(View.VISIBLE);
		// The panel starts offset by its bottom coordinate and moves back to 0, so it rises from
		// below its resting place.
		AnimUtils.translateY(share_root_view, 300, share_root_view.getBottom(), 0);
		AnimUtils.alpha(share_bg_view, 300, 0, 1);
	}

	public void showLong() {
		share_bg_view.setVisibility(View.VISIBLE);
		// Same steps as show, but over 400 ms.
		AnimUtils.translateY(share_root_view, 400,
				share_root_view.getBottom(), 0);
		AnimUtils.alpha(share_bg_view, 400, 0, 1);
	}

	public void setShareListener(ShareListener listener){
		this.mShareListener = listener;
	}
}
