/*
 * A full player view that builds its own overlays: a footbar, a center control, a top bar,
 * slide-seek, buffering, loading, error and mobile-network controls. It keeps references to the
 * footbar and center controls so it can push progress updates and handle D-pad keys. initPlay
 * sizes the surface to the whole screen. At the end of a video, onPlayCompletion hands control to
 * the IUiCallBack, which is how UIPlayView moves through its playlist. onCompletion closes the
 * host activity.
 */
package com.gallafen.playview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.gallafen.nplayer.FSPlay;
import com.gallafen.playview.bean.VideoParam;
import com.gallafen.playview.control.BaseViewControl;
import com.gallafen.playview.control.BufferingControl;
import com.gallafen.playview.control.CenterControl;
import com.gallafen.playview.control.FootbarControl;
import com.gallafen.playview.control.LoadingControl;
import com.gallafen.playview.control.PlayErrorControl;
import com.gallafen.playview.control.PlayMobileControl;
import com.gallafen.playview.control.SlideSeekControl;
import com.gallafen.playview.control.TopbarControl;

public class JYMPlayView extends BasePlayView {

    public FootbarControl mFootbarControl;
    public CenterControl mCenterControl;

    public JYMPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JYMPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYMPlayView(Context context) {
        super(context);
    }

    @Override
    public BaseViewControl getFootbarControl() {
        // Each call builds a new control and replaces the field. Methods that use mFootbarControl
        // later have no null check, so they need this getter to have run first.
        mFootbarControl = new FootbarControl(getContext(), mControlCallBack);
        return mFootbarControl;
    }

    @Override
    public BaseViewControl getCenterControl() {
        // Kept in a field so onKey can keep its play/pause display in step with the player.
        mCenterControl = new CenterControl(mControlCallBack);
        return mCenterControl;
    }

    @Override
    public BaseViewControl getTopbarControl() {
        return new TopbarControl(getContext(), mControlCallBack);
    }

    @Override
    public BaseViewControl getRightControl() {
        return null;
    }

    @Override
    public BaseViewControl getSlideSeekControl() {
        return new SlideSeekControl(mActivity, mControlCallBack);
    }

    @Override
    public BaseViewControl getBufferingControl() {
        return new BufferingControl();
    }

    @Override
    public BaseViewControl getLoadingControl() {
        return new LoadingControl(mControlCallBack);
    }

    @Override
    public BaseViewControl getPlayErrorControl() {
        return new PlayErrorControl(mControlCallBack);
    }

    @Override
    public BaseViewControl getPlayMobileControl() {
        return new PlayMobileControl(mControlCallBack);
    }

    public void initPlay(UIPlayView.PlayBaseData playBaseData) {
        if (playBaseData == null) {
            return;
        }
        // The full-screen size comes from the screen dimensions held by the base class. The
        // surface is set to that size from the start.
        playBaseData.fullScreenHeight = mScreenHeight;
        playBaseData.fullScreenWidth = mScreenWidth;
        mPlayBaseData = playBaseData;
        mFSPlay = new FSPlay(mActivity, mPlayBaseData.playViewContainer, this, 1, mPlayBaseData.playCallback);
        mFSPlay.setSurfaceViewSize(playBaseData.fullScreenWidth, playBaseData.fullScreenHeight);
        // Orientation tracking is set up only when the caller asks for it.
        if (mPlayBaseData.autoPortraitLandscapeByOrientation) {
            initScreenChangeControl();
        }
    }

    @Override
    public void onViewPlayerClick() {

        // Toggles the overlays: it hides them when they are showing and otherwise calls
        // showBaseView(5000).
        if (isShowing) {
            hideBaseView();
        } else {
            showBaseView(5000);
        }
    }

    @Override
    public boolean onPlayerTouchEvent(MotionEvent event) {
        // The cast relies on getSlideSeekControl returning a SlideSeekControl.
        return ((SlideSeekControl) mSlideSeekControl).onPlayerTouchEvent(event);
    }

    @Override
    public void notifyMethodEx(CallBackMsg controlMsg) {
    }

    @Override
    public void savePlayHistory(int curProgress, int duration) {
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // After the base class handles completion, the hosting activity is closed.
        mActivity.finish();
    }

    @Override
    public void onPlayCompletion() {

        // Without a callback, completion goes no further.
        if (mIUiCallBack != null) {
            mIUiCallBack.onPlayCompletion();
        }
    }

    public void updateData(VideoParam param) {
        // 更新topbar section data
        TopbarControl topView = (TopbarControl) mTopbarControl;
        // The cast relies on getTopbarControl having created a TopbarControl.
        topView.setData(param);
    }

    public IUiCallBack mIUiCallBack = null;

    public interface IUiCallBack {
        void onPlayCompletion();
    }

    @Override
    public void onProgressUpdate(int curProgress, int duration) {
        // This depends on getFootbarControl having set mFootbarControl.
        mFootbarControl.updateProgress(curProgress, duration);
    }

    public void setProgress(int progress) {
        mFootbarControl.setProgress(progress);
    }

    @Override
    public void seekTo(Object obj) {
        super.seekTo(obj);
    }

    /**
     * 控制下一个按钮
     *
     * @param bShow 是否显示
     */
    public void showNextButton(boolean bShow) {
        mFootbarControl.showNextButton(bShow);
    }

    /**
     * 控制上一个按钮
     *
     * @param bShow 是否显示
     */
    public void showPreButton(boolean bShow) {
        mFootbarControl.showPreButton(bShow);
    }

    public void setCallback(IUiCallBack iUiCallBack) {
        mIUiCallBack = iUiCallBack;
    }

    /**
     * Only the D-pad center, left and right keys are handled. Center acts on key down only: it
     * starts playback when paused and pauses it otherwise, and mirrors the new state on the center
     * control. Left and right first show the footbar if it is hidden, then forward both down and
     * up events to it. For example, pressing right shows the bar and calls onKeyDown; releasing it
     * calls onKeyUp.
     */
    public void onKey(int keyCode, KeyEvent event, boolean down) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (down) {
                    // mFSPlay is not null-checked here, so initPlay must have run.
                    if (mFSPlay.isPause()) {
                        mFSPlay.start();
                        mCenterControl.play();
                    } else {
                        mFSPlay.pause();
                        mCenterControl.pause();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!mFootbarControl.isShowing()) {
                    mFootbarControl.show();
                }
                if (down) {
                    mFootbarControl.onKeyDown(keyCode, event);
                } else {
                    mFootbarControl.onKeyUp(keyCode, event);
                }
                break;
        }
    }

    public void start() {
        // Before initPlay this does nothing.
        if (mFSPlay != null) {
            mFSPlay.start();
        }
    }
}
