/*
 * Abstract player view that inflates its own layout, builds the overlay controls that subclasses
 * supply, and turns player callbacks, touches, network changes and activity lifecycle calls into
 * calls on mFSPlay and show or hide calls on those controls. Construction runs init, which
 * inflates the layout, measures the screen, creates the controls into mControlList, registers
 * mNetObserver and attaches touch listeners. Controls call back through mControlCallBack, whose
 * event codes route to seekTo, playOrPause, reTry and related methods, while dispatchEvent sends
 * view events to every control. Most player work goes through mFSPlay, which is assigned from
 * outside except when switchPlayer replaces it. mPrepared, mLastPosition, mCurrentPosition, time
 * and isStucking are shared by the progress, seek and error paths to detect stalls, and onDestroy
 * releases the player, the controls, the handler and the network subscription.
 */
package com.gallafen.playview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gallafen.nplayer.FSPlay;
import com.gallafen.nplayer.iplay.IFSPlay;
import com.gallafen.nplayer.iplay.IPlayView;
import com.gallafen.playview.control.BaseViewControl;
import com.gallafen.playview.control.ScreenChangeControl;
import com.gallafen.playview.hander.MyHandler;
import com.gallafen.playview.observable.NetWorkObservable;
import com.gallafen.playview.tools.ScreenTools;
import com.mrmdg.net.observable.NetObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;

@SuppressLint("ClickableViewAccessibility")
public abstract class BasePlayView extends FrameLayout implements IPlayView {
    /**
     * Auto-hide delay in milliseconds for the top and bottom bars; onLoadingEnd passes the same
     * 5000 as a literal to showBaseView.
     */
    public static final int TIME = 5000;

    /**
     * The handler routes this message to hideBaseView; showBaseView removes any pending copy
     * before posting a new one, so only the latest delay takes effect.
     */
    public static final int MSG_HIDE_BAR = 1;
    /**
     * Any negative delay makes showBaseView return before posting MSG_HIDE_BAR; onResume passes
     * this value so the bars stay up until something hides them.
     */
    public static final int NOT_HIDE = -1;// bar不隐藏
    /**
     * Read without a null check in onSlideSeekTo, playOrPause, onVideoSizeChanged,
     * onConfigurationChanged and switchPlayer, so it must be set before any of those run.
     */
    public UIPlayView.PlayBaseData mPlayBaseData;
    /**
     * playOrPause sets it from the negated argument; if the pause request arrives during a seek it
     * stays true, so onSeekComplete can pause a player that resumed after the seek.
     */
    public boolean mPrePause = false;// 暂存暂停播放的请求
    public RelativeLayout mRootView;
    public FrameLayout surfaceview_container;
    public static final String TAG = "BasePlayView";

    /**
     * Live playback skips seeking and double-tap toggling, recovers through rePlay instead of
     * reTryPlay or switchPlayer, and zeroes the stored positions on pause and on waitPlay.
     */
    public boolean isLive = false;
    public IFSPlay mFSPlay = null;
    /**
     * Set in onPause from mFSPlay.isPlaying(); onResume reads it to decide whether to restart
     * playback or only show the bars.
     */
    public boolean isPlayingOnPause = false;
    /**
     * Set to true only by onMobilePlay and never cleared here; once true, the network observer and
     * isMobile stop blocking playback on a non-Wi-Fi network.
     */
    public boolean allowPlayInMobile = false;// 允许在移动网络上播放
    /**
     * Gates whether touches reach onPlayerTouchEvent; cleared while the loading or error overlay
     * is brought up and set again in onLoadingEnd.
     */
    public boolean isPlayerShowing = true;
    /**
     * onConfigurationChanged returns at once until initScreenChangeControl sets this flag.
     */
    public boolean allowScreenChanged = false;// 允许竖屏或者横屏，默认不允许
    /**
     * Each control field is filled once in initView from its abstract factory and may be null, so
     * most uses check it first.
     */
    public BaseViewControl mTopbarControl = null;
    public BaseViewControl mFootbarControl = null;
    public BaseViewControl mRightControl = null;
    public BaseViewControl mCenterControl = null;
    public BaseViewControl mBufferingControl = null;
    public BaseViewControl mLoadingControl = null;
    public BaseViewControl mPlayErrorControl = null;
    public BaseViewControl mPlayMobileControl = null;
    public BaseViewControl mSlideSeekControl = null;
    /**
     * Holds the non-null controls in creation order: footbar, topbar, right, center, buffering,
     * slide-seek, loading, error, mobile. dispatchEvent broadcasts in this order, and onDestroy
     * empties the list.
     */
    public List<BaseViewControl> mControlList = new ArrayList<BaseViewControl>();

    /**
     * Reacts only to connected states. On Wi-Fi it unblocks playback, then resumes from the mobile
     * prompt, otherwise recovers from the error overlay, otherwise replays a live stream whose
     * buffering overlay is showing. On any other network, unless the user has allowed it, playback
     * is blocked, local files are unblocked again, and a playing or state-2 player gets the mobile
     * prompt.
     */
    public NetObserver mNetObserver = new NetObserver() {
        @Override
        public void notify(NetObserver.NetState info) {
            Log.d(TAG, "mNetObserver  notify");
            // A disconnect does nothing here; recovery waits for the next connected notification.
            if (!info.isConnected()) {
                return;
            } else {
                Log.d(TAG, "mNetObserver  notify111111111111");
                if (info.isWifi()) {
                    Log.d(TAG, "mNetObserver  notify222222222222");
                    if (mFSPlay == null) {
                        return;
                    }
                    mFSPlay.allowPlayInThisNet(true);
                    // The overlays are checked in a fixed order: mobile prompt first, then error,
                    // then buffering. Only the first one showing is acted on per notification.
                    if (mPlayMobileControl != null && mPlayMobileControl.isShowing()) {
                        Log.d(TAG, "mNetObserver  notify3333333333333333");
                        if (mFSPlay.isPause()) {
                            mFSPlay.start();
                            Log.d(TAG, "mNetObserver  mFSPlay.start()");
                        }
                        mPlayMobileControl.hide();
                    } else if (mPlayErrorControl != null && mPlayErrorControl.isShowing()) {
                        Log.d(TAG, "mNetObserver  notify44444444444444  state=" + mFSPlay.getMPState());
                        // A live stream is restarted through the subclass and shows the loading
                        // overlay; on-demand playback asks the player to retry instead.
                        if (isLive) {
                            rePlay();
                            if (mLoadingControl != null) {
                                mLoadingControl.show();
                                Log.d(TAG, "mLoadingControl.show()   11111111111111111");
                            }
                        } else {
                            mFSPlay.reTryPlay();
                            Log.d(TAG, "mNetObserver  mFSPlay.reTryPlay()");
                        }
                        mPlayErrorControl.hide();
                    } else if (mBufferingControl != null && mBufferingControl.isShowing()) {
                        Log.d(TAG, "mNetObserver  notify55555555555  state=" + mFSPlay.getMPState());
                        // Only live streams are restarted when buffering is showing; on-demand
                        // playback is left to resume on its own once data arrives.
                        if (isLive) {
                            rePlay();
                            if (mLoadingControl != null) {
                                mLoadingControl.show();
                                Log.d(TAG, "mLoadingControl.show()   22222222222222222");
                            }
                        }
                    }
                } else {
                    // Non-Wi-Fi connection. If the user has accepted mobile data, playback stays
                    // allowed and nothing else changes.
                    if (allowPlayInMobile) {
                        mFSPlay.allowPlayInThisNet(true);
                    } else {
                        if (mFSPlay == null) {
                            return;
                        }
                        mFSPlay.allowPlayInThisNet(false);
                        // Blocking is undone for local files, because they do not use the network.
                        if (mFSPlay.isLocalVideo()) {
                            mFSPlay.allowPlayInThisNet(true);
                        } else if (mFSPlay.isPlaying()) {
                            mFSPlay.pause();
                            if (mPlayMobileControl != null) {
                                mPlayMobileControl.show();
                                hideErrorView();
                            }
                        } else if (mFSPlay.getCurrentState() == 2) {
                            if (mPlayMobileControl != null) {
                                mPlayMobileControl.show();
                                hideErrorView();
                            }
                        }
                    }
                }
            }
        }
    };

    private void hideErrorView() {
        if (mPlayErrorControl != null) {
            mPlayErrorControl.hide();
        }
    }

    public Activity mActivity;

    /**
     * The context is cast to Activity, so building this view from any other Context throws
     * ClassCastException; the handler is created before init runs.
     */
    public BasePlayView(Context context) {
        super(context);
        mActivity = (Activity) context;
        mHandler = new MyHandler(onHandleMessage);
        init(context);
    }

    public BasePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        mHandler = new MyHandler(onHandleMessage);
        init(context);
    }

    public BasePlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = (Activity) context;
        mHandler = new MyHandler(onHandleMessage);
        init(context);
    }

    /**
     * Order matters: the layout is inflated into this view first so that mRootView and
     * surfaceview_container exist before initView adds controls to mRootView and setListener
     * attaches to the container.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.view_base_play, this);
        //mRootView:控件的根视图
        mRootView = (RelativeLayout) root.findViewById(R.id.play_root_view);
        //surfaceview_container:用于承载播放控件的view
        surfaceview_container = (FrameLayout) root
                .findViewById(R.id.surfaceview_container);
        //初始化屏幕大小参数
        initScreenParam();
        //初始化bar的控件
        initView(mRootView, layoutInflater);
        //初始化网络监听类observable
        initNetObserver();
        //初始化监听事件
        setListener();
    }

    /**
     * Any exception from registering is swallowed, so the view still works but gets no network
     * notifications.
     */
    private void initNetObserver() {
        try {
            NetWorkObservable.getInstance().addObserver(mNetObserver);
        } catch (Exception e) {
        }
    }

    /**
     * These are static, so all instances share them and the last one constructed wins; the
     * defaults 1920 by 1080 apply only until the first initScreenParam.
     */
    public static int mScreenWidth = 1920;
    public static int mScreenHeight = 1080;

    /*
     * 初始化屏幕大小，获取宽高，宽始终取较大的一边
     */
    private void initScreenParam() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // The longer side is always kept as the width. For example, a portrait display of 1080 by
        // 2340 gives mScreenWidth 2340 and mScreenHeight 1080.
        if (mScreenWidth < mScreenHeight) {
            int temp = mScreenWidth;
            mScreenWidth = mScreenHeight;
            mScreenHeight = temp;
        }
    }

    /**
     * Each factory is called once; a non-null control inflates itself into the root layout and is
     * appended to mControlList, so a null return leaves that feature out.
     */
    private void initView(RelativeLayout parent, LayoutInflater layoutInflater) {
        mFootbarControl = getFootbarControl();
        if (mFootbarControl != null) {
            mFootbarControl.initView(layoutInflater, parent);
            mControlList.add(mFootbarControl);
        }
        mTopbarControl = getTopbarControl();
        if (mTopbarControl != null) {
            mTopbarControl.initView(layoutInflater, parent);
            mControlList.add(mTopbarControl);
        }
        mRightControl = getRightControl();
        if (mRightControl != null) {
            mRightControl.initView(layoutInflater, parent);
            mControlList.add(mRightControl);
        }
        mCenterControl = getCenterControl();
        if (mCenterControl != null) {
            mCenterControl.initView(layoutInflater, parent);
            mControlList.add(mCenterControl);
        }
        mBufferingControl = getBufferingControl();
        if (mBufferingControl != null) {
            mBufferingControl.initView(layoutInflater, parent);
            mControlList.add(mBufferingControl);
        }
        mSlideSeekControl = getSlideSeekControl();
        if (mSlideSeekControl != null) {
            mSlideSeekControl.initView(layoutInflater, parent);
            mControlList.add(mSlideSeekControl);
        }
        mLoadingControl = getLoadingControl();
        if (mLoadingControl != null) {
            mLoadingControl.initView(layoutInflater, parent);
            mControlList.add(mLoadingControl);
        }
        mPlayErrorControl = getPlayErrorControl();
        if (mPlayErrorControl != null) {
            mPlayErrorControl.initView(layoutInflater, parent);
            mControlList.add(mPlayErrorControl);
        }
        mPlayMobileControl = getPlayMobileControl();
        if (mPlayMobileControl != null) {
            mPlayMobileControl.initView(layoutInflater, parent);
            mControlList.add(mPlayMobileControl);
        }
    }

    //检测是否锁屏
    private boolean isScreenLocked() {
        // inKeyguardRestrictedInputMode is true while the keyguard is shown, and onResume uses
        // this to avoid restarting playback behind a locked screen.
        KeyguardManager km = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            return true;
        }
        return false;
    }

    /**
     * Toggles play and pause only for on-demand playback, only when the error, mobile and loading
     * controls all exist and none is showing; it then tells every control the new state.
     */
    private void onDoubleClick() {
        if (isLive) {
            return;
        }
        if (mPlayErrorControl != null && mPlayMobileControl != null && mLoadingControl != null) {
            if (!mPlayErrorControl.isShowing() && !mPlayMobileControl.isShowing() && !mLoadingControl.isShowing()) {
                if (mFSPlay.isPlaying()) {
                    mFSPlay.pause();
                    dispatchEvent(BaseViewControl.EventType.EVENT_MEDIAPLAYER_ON_PAUSE);
                } else if (mFSPlay.isPause()) {
                    mFSPlay.start();
                    dispatchEvent(BaseViewControl.EventType.EVENT_MEDIAPLAYER_PLAYING);
                }
            }
        }
    }

    /**
     * Unlike seekTo, the argument is an offset added to the current position, clamped to
     * 0..duration. For example, currPos 10000 with progress -15000 gives pos 0, and currPos 55000
     * with progress 10000 against duration 60000 gives 60000.
     */
    private void onSlideSeekTo(Object obj) {
        if (mFSPlay == null) {
            return;
        }
        if (isLive) {
            return;
        }
        int progress = ((Integer) obj).intValue();
        int currPos = mFSPlay.getCurrentPosition();
        int duration = mFSPlay.getDuration();
        Log.d(TAG, "onSlideSeekTo currPos=" + currPos + "  duration=" + duration);
        int pos = currPos + progress;
        if (pos < 0) {
            pos = 0;
        }
        if (pos > duration) {
            pos = duration;
        }

        // This reduces to already being at a positive end position and being clamped back to the
        // end. For example, currPos = duration = 60000 with +5000 returns without seeking, while a
        // backward slide still seeks.
        if (currPos == duration && pos <= duration && currPos > 0 && pos == duration) {
            return;
        }
        // With mPrepared false, updateBufferingView ignores progress ticks until updateProgress or
        // onSeekComplete sets it again.
        mPrepared = false;
        mFSPlay.seekTo(pos);
        if (!mPlayBaseData.isLocalVideo && mBufferingControl != null) {
            mBufferingControl.show();
            Log.d(TAG, "onSlideSeekTo onSeekTo show");
        }
    }

    /**
     * Restarts only by sending EVENT_RE_PLAY to the subclass through notifyMethodEx; mFSPlay is
     * not touched here.
     */
    private void rePlay() {
        CallBackMsg msg = new CallBackMsg();
        msg.eventType = CallBackMsg.EVENT_RE_PLAY;
        notifyMethodEx(msg);
    }

    /**
     * The touch listener returns false, so the container still processes the event and the click
     * listener still fires after every touch.
     */
    private void setListener() {
        surfaceview_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewPlayerClick();
            }
        });
        surfaceview_container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the loading or error overlay is up, touches are not forwarded to the
                // subclass, but double-tap timing below still runs.
                if (isPlayerShowing) {
                    onPlayerTouchEvent(event);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP: {
                        //做双击的逻辑
                        long mCurrUpTime = System.currentTimeMillis();
                        // Two ACTION_UP events at most 200 ms apart count as a double tap; for
                        // example, ups at 1000 and 1150 differ by 150. mLastUpTime moves on every
                        // up, so a third quick tap toggles again.
                        if (mCurrUpTime - mLastUpTime <= 200) {
                            onDoubleClick();
                            Log.d(TAG, "双击");
                        }
                        mLastUpTime = mCurrUpTime;
                    }
                    break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sets the flag onConfigurationChanged checks and starts orientation listening for the
     * activity.
     */
    public void initScreenChangeControl() {
        allowScreenChanged = true;
        new ScreenChangeControl().startOrientationChangeListener(mActivity);
    }

    /*
     * 当参数为-1的时候，顶部和底部公共控制栏不会隐藏。
     */
    public void showBaseView(int time) {
        // Any pending hide is cancelled first, so repeated calls restart the countdown instead of
        // stacking timers; exceptions are only logged.
        try {
            isShowing = true;
            if (mHandler != null) {
                mHandler.removeMessages(MSG_HIDE_BAR);
            }
            if (mTopbarControl != null) mTopbarControl.show();
            if (mFootbarControl != null) mFootbarControl.show();
            if (mRightControl != null) mRightControl.show();
            if (time < 0) return;

            if (mHandler != null) {
                Log.d(TAG, "播放状态，5秒后消失");
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_BAR, time);
            }
        } catch (Exception e) {
            Log.e(TAG, "hideTopFootBar", e);
        }
    }

    /**
     * Also cancels a pending MSG_HIDE_BAR, so a hide issued early is not followed by a redundant
     * one.
     */
    public void hideBaseView() {
        try {
            isShowing = false;
            if (mHandler != null) {
                mHandler.removeMessages(MSG_HIDE_BAR);
            }
            if (mTopbarControl != null) mTopbarControl.hide();
            if (mFootbarControl != null) mFootbarControl.hide();
            if (mRightControl != null) mRightControl.hide();
        } catch (Exception e) {
            Log.e(TAG, "hideTopFootBar", e);
        }
    }

    /**
     * Time of the previous ACTION_UP, used for the 200 ms double-tap window.
     */
    public long mLastUpTime = 0;
    /**
     * True once a progress tick or seek completion has been seen; set to false on every seek so
     * that stall detection pauses meanwhile.
     */
    public boolean mPrepared = false;
    /**
     * Position at the previous processed tick; updateBufferingView treats an unchanged value as a
     * stall, and onError treats a changed one as progress.
     */
    public int mLastPosition = 0;
    public int mCurrentPosition = 0;
    /**
     * Wall-clock milliseconds of the first tick with an unchanged position; 0 means no stall is
     * being timed.
     */
    public long time = 0;
    /**
     * True between the stall begin and end reports, so MSG_STUCK_END is sent once per stall.
     */
    public boolean isStucking = false;
    /**
     * Runs on the handler's thread, and MSG_HIDE_BAR is the only message it acts on.
     */
    public MyHandler.OnHandleMessage onHandleMessage = new MyHandler.OnHandleMessage() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_BAR) {
                hideBaseView();
            }
        }
    };

    /**
     * Tracks whether the bars were last shown or hidden by showBaseView or hideBaseView.
     */
    public boolean isShowing = true;

    /**
     * Returns true only on a mobile network, for a non-local stream, before the user has allowed
     * mobile playback; in that case it also shows the mobile prompt. It needs mFSPlay to be set
     * before a mobile network is reported.
     */
    public boolean isMobile() {
        boolean flag = false;
        if (NetworkUtils.getNetworkType(mActivity) == NetworkUtils.NetworkType.MOBILE) {
            if (!mFSPlay.isLocalVideo()) {
                if (!allowPlayInMobile) {
                    flag = true;
                }
            }
        }
        if (mPlayMobileControl != null && flag) {
            mPlayMobileControl.show();
        }
        return flag;
    }

    /**
     * The argument is a Boolean where true means play. Outside a seek, it pauses or starts the
     * player and tells the center control; during a seek it only adjusts the buffering overlay and
     * leaves a pause request for onSeekComplete.
     */
    public void playOrPause(Object obj) {
        mPrePause = !(Boolean) obj;
        Log.d(TAG, "playOrPause()-->mPrePause-->" + mPrePause);
        if (mFSPlay == null) {
            return;
        }
        if (!mFSPlay.isSeeking()) {
            if (mPrePause) {
                if (mFSPlay.isPlaying()) {
                    mFSPlay.pause();
                    mCenterControl.onEventMonitor(BaseViewControl.EventType.EVENT_TO_PAUSE);
                }
                // Cleared after an immediate pause so that a later seek completion does not pause
                // again.
                mPrePause = false;
            } else {
                if (!mFSPlay.isPlaying()) {
                    mFSPlay.start();
                    mCenterControl.onEventMonitor(BaseViewControl.EventType.EVENT_TO_PLAY);
                }
            }
        } else if (mPrePause) {
            if (mBufferingControl != null) {
                mBufferingControl.hide();
            }
            Log.d(TAG, "playOrPause1111111111");
        } else if (mBufferingControl != null) {
            if (mPlayBaseData.isLocalVideo || !mFSPlay.isSeeking()) {
                mBufferingControl.hide();
            } else {//网络视频
                mBufferingControl.show();
            }
        }
    }

    /**
     * The argument is a percentage of the duration. For example, duration 200000 and progress 25
     * give pos 50000; multiplying before dividing keeps small percentages from rounding to 0.
     */
    public void seekTo(Object obj) {
        if (isLive) {
            return;
        }
        int progress = (Integer) obj;
        if (mFSPlay == null) {
            return;
        }
        int pos = mFSPlay.getDuration() * progress / 100;
        mPrepared = false;
        mFSPlay.seekTo(pos);
    }

    /**
     * A position above 0 resumes from it; 0 or a negative position starts from the beginning.
     */
    public void play(String url, int position) {
        if (mFSPlay == null || url == null) {
            return;
        }
        if (position > 0) {
            mFSPlay.play(url, position);
        } else {
            mFSPlay.play(url);
        }
    }

    /**
     * Same position rule as play; live streams also zero the stored positions so the first ticks
     * are not mistaken for a stall.
     */
    public void waitPlay(String url, int position) {
        if (mFSPlay == null || url == null) {
            return;
        }

        if (isLive) {
            mLastPosition = 0;
            mCurrentPosition = 0;
        }

        if (position > 0) {
            mFSPlay.waitPlay(url, position);
        } else {
            mFSPlay.waitPlay(url);
        }
    }

    /**
     * Restarts only if playback was running at onPause: live streams through rePlay, on-demand
     * ones through start. A locked screen instead keeps the paused state and shows the bars
     * without a hide timer.
     */
    public void onResume() {
        if (isPlayingOnPause) {
            if (isScreenLocked()) {
                //仅仅show topbar and footbar
                dispatchEvent(BaseViewControl.EventType.EVENT_MEDIAPLAYER_ON_PAUSE);
                showBaseView(NOT_HIDE);
                return;
            }
            if (isLive) {
                rePlay();
            } else {
                mFSPlay.start();
            }
            Log.d(TAG, "onResume()" + "  isPlaying-->" + isPlayingOnPause);
        } else {
            //仅仅show topbar and footbar
            showBaseView(NOT_HIDE);
        }
        Log.d(TAG, "onResume()");
    }


    /**
     * Requires mFSPlay to be set. The playing state is saved before pausing so onResume can
     * restore it.
     */
    public void onPause() {
        isPlayingOnPause = mFSPlay.isPlaying();
        if (isPlayingOnPause) {
            mFSPlay.pause();
        }
        if (isLive) {
            mLastPosition = 0;
            mCurrentPosition = 0;
        }
        Log.d(TAG, "onPause()");
    }

    /**
     * The destroy event is sent after the player is released but before the list is cleared, so
     * every control still receives it; the handler and the network subscription are dropped last.
     */
    public void onDestroy() {
        if (mFSPlay != null) {
            mFSPlay.release();
            mFSPlay = null;
        }
        dispatchEvent(BaseViewControl.EventType.EVENT_ON_DESTORY);
        mControlList.clear();
        releaseHandler();
        NetWorkObservable.getInstance().delObserver(mNetObserver);
        Log.d(TAG, "onDestroy()");
    }

    /**
     * Removes every pending message and callback, including a scheduled bar hide, then drops the
     * handler; later show or hide calls skip it because of their null checks.
     */
    public void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    //监控方法
    public void dispatchEvent(BaseViewControl.EventType event) {
        for (BaseViewControl view : mControlList) {
            view.onEventMonitor(event);
        }
    }

    @Override
    public void updateProgress(int currentPosition, int duration) {
        mPrepared = true;
        Log.d(TAG, "updateProgress  currentPosition--->" + currentPosition);
        onProgressUpdate(currentPosition, duration);
        if (currentPosition > 0 && currentPosition == duration) {
            return;
        }
        updateBufferingView(currentPosition);
    }

    /**
     * Keeps the container, URL and view of the current player, releases it, and builds a new
     * FSPlay with the given mode and the same callback. It then resumes from the history position,
     * or from 0 for live streams; any exception is only logged.
     */
    private void switchPlayer(int playMode) {//播放器切换方法
        int position = 0;
        try {
            if (!isLive) {
                position = mFSPlay.getHistoryPosition();
            }
            FrameLayout viewContainer = mFSPlay.getPlayViewContainer();
            String playUrl = mFSPlay.getPlayUrl();
            IPlayView playView = mFSPlay.getPlayView();
            mFSPlay.release();
            mFSPlay = new FSPlay(mActivity, viewContainer, playView, playMode, mPlayBaseData.playCallback);
            mFSPlay.play(playUrl, position);
            Log.d(TAG, "toSoftPlayer");
        } catch (Exception e) {
            Log.e(TAG, "toSoftPlayer", e);
        }
    }

    /**
     * "0" means no player or a system player, and "1" means any other player.
     */
    public String getPlayerTypeStr() {
        String type = "";
        if (mFSPlay == null) {
            type = "0";
        } else if (mFSPlay.isSystemPlayer()) {
            type = "0";
        } else {
            type = "1";
        }
        return type;
    }

    /**
     * It needs mFSPlay when mPrepared is true. For example, ticks of 30000, 30000 and 30000
     * arriving 2.5 s apart set time on the second tick and show buffering on the third, and
     * MSG_STUCK_BEGIN is sent on every unchanged tick. A later 30500 hides the overlays, resets
     * time and sends one MSG_STUCK_END.
     */
    private void updateBufferingView(int currentPosition) {
        mCurrentPosition = currentPosition;
        if (!mPrepared || !mFSPlay.isPlaying()) {
            return;
        }
        if (mBufferingControl == null) {
            // Without a buffering control, only the last position is tracked, and no stall is
            // reported.
            mLastPosition = currentPosition;
            return;
        }
        // For on-demand playback, the first positive position dismisses the loading overlay.
        if (!isLive && currentPosition > 0) {
            if (mLoadingControl != null && mLoadingControl.isShowing()) {
                mLoadingControl.hide();
            }
        }
        Log.d(TAG, "updateBufferingView  currentPosition-->" + currentPosition + " mLastPosition-->" + mLastPosition);
        if (mLastPosition == currentPosition) {
            if (time != 0) {
                if (System.currentTimeMillis() - time > 2000) {
                    mBufferingControl.show();
                }
            } else {
                time = System.currentTimeMillis();
            }
            isStucking = true;//卡顿
            stuck(CallBackMsg.MSG_STUCK_BEGIN, 0);
        } else {
            hideErrorView();
            mBufferingControl.hide();
            // The loading overlay is hidden on movement only after a positive previous position,
            // so the very first tick after a reset cannot dismiss it here.
            if (mLoadingControl != null && mLoadingControl.isShowing() && mLastPosition > 0) {
                mLoadingControl.hide();
                Log.d(TAG, "mLoadingControl.hide()111111111111111");
            }
            time = 0;

            if (isStucking) {
                isStucking = false;
                stuck(CallBackMsg.MSG_STUCK_END, 0);
            }
        }
        // Runs on both branches, so the next tick always compares against this one.
        mLastPosition = currentPosition;
    }

    /**
     * Both callers pass 0 for the seconds value.
     */
    private void stuck(int msgType, int second) {
        CallBackMsg msg = new CallBackMsg();
        msg.eventType = CallBackMsg.EVENT_STUCK;
        msg.msgType = msgType;
        msg.msgValue = second;
        notifyMethodEx(msg);
    }

    @Override
    public View getPlayView() {
        return this;
    }

    /**
     * Called from the container's click listener on every click, including after a double tap.
     */
    public abstract void onViewPlayerClick();

    @Override
    public FrameLayout getSurfaceViewContainer() {
        return surfaceview_container;
    }

    /**
     * Receives every progress tick, including the final one, before stall checking.
     */
    public abstract void onProgressUpdate(int currentPosition, int duration);

    @Override
    public void onSeekComplete() {
        Log.d(TAG, "onSeekComplete11111");
        mPrepared = true;
        if (mPrePause && mFSPlay.isPlaying()) {
            Log.d(TAG, "onSeekComplete11111   pause");
            mFSPlay.pause();
        }
    }

    @Override
    public void onSurfaceViewCreate() {
    }

    @Override
    public void onSurfaceViewDestory() {
    }

    @Override
    public void onSeekToBegin(int position) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onLoadingBegin() {
        if (mLoadingControl != null) {
            isPlayerShowing = false;
            mLoadingControl.show();
            Log.d(TAG, "mLoadingControl.show()   3333333333333");
        }
    }

    @Override
    public void onLoadingEnd() {
        // It needs mFSPlay to be set. Loading is hidden now only if the position already differs
        // from the last tick; otherwise updateBufferingView hides it once movement is seen. It
        // then shows the bars for 5 s and tells the controls playback is running.
        if (mLoadingControl != null) {
            isPlayerShowing = true;
            if (mLastPosition != mFSPlay.getCurrentPosition()) {
                mLoadingControl.hide();
                Log.d(TAG, "mLoadingControl.hide()22222mLastPosition-->" + mLastPosition + "  currentPos=" + mFSPlay.getCurrentPosition());
            }

            Log.d(TAG, "onLoadingEnd--------------------");
            showBaseView(5000);
            dispatchEvent(BaseViewControl.EventType.EVENT_MEDIAPLAYER_PLAYING);
        }
    }

    @Override
    public void onCompletion() {
        Log.d(TAG, "onCompletion");
        if (mBufferingControl != null) {
            mBufferingControl.hide();
        }
        onPlayCompletion();
    }


    @Override
    public void onError(int what, int extra) {
        Log.d(TAG, "onError what-->" + what + "  extra-->" + extra);
        if (mFSPlay == null) {
            return;
        }
        if (mLastPosition != mCurrentPosition && mFSPlay.isPlaying()) {
            hideErrorView();
            return;
        }
        if (mFSPlay.isSystemPlayer()) {
            Log.d(TAG, "play onError");
        } else {
            if (mPlayErrorControl != null) {
                isPlayerShowing = false;
                if (mLoadingControl != null && mLoadingControl.isShowing()) {
                    mLoadingControl.hide();
                }
                mPlayErrorControl.show();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (!mPlayBaseData.autoPortraitLandscapeByVideoSize) return;
        if (width >= height) {
            onFullScreenBtnClick();
            mFSPlay.onSurfaceViewContainerSizeChanged(mScreenWidth, mScreenHeight);
        } else {
            onSmallScreenBtnClick();
            mPlayBaseData.playRootView.getLayoutParams().width = mPlayBaseData.smallScreenWidth;
            int height2 = mPlayBaseData.playRootView.getLayoutParams().height = mPlayBaseData.smallScreenHeight;
            mFSPlay.onSurfaceViewContainerSizeChanged(mPlayBaseData.smallScreenWidth, height2);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!allowScreenChanged) return;

        if (mPlayBaseData.playRootView == null) {
            mPlayBaseData.playRootView = mFSPlay.getPlayViewContainer();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayBaseData.playRootView.getLayoutParams().height = mScreenHeight;
            mPlayBaseData.playRootView.getLayoutParams().width = mScreenWidth;
            dispatchEvent(BaseViewControl.EventType.EVENT_TO_FULL_SCREEN);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mFSPlay != null) {
                mFSPlay.onSurfaceViewContainerSizeChanged(mScreenWidth, mScreenHeight);
            }
        } else {
            mPlayBaseData.playRootView.getLayoutParams().height = mPlayBaseData.smallScreenHeight;
            mPlayBaseData.playRootView.getLayoutParams().width = mPlayBaseData.smallScreenWidth;
            dispatchEvent(BaseViewControl.EventType.EVENT_TO_SMALL_SCREEN);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mFSPlay != null) {
                mFSPlay.onSurfaceViewContainerSizeChanged(mPlayBaseData.smallScreenWidth, mPlayBaseData.smallScreenHeight);
            }
        }
    }

    public void onSmallScreenBtnClick() {
        // The orientation is requested only when it differs, so repeated clicks do not re-request
        // the same orientation.
        if (null != mActivity && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onFullScreenBtnClick() {
        if (null != mActivity && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void onBackClick() {
        mActivity.finish();
    }

    public MyHandler mHandler;

    /**
     * The allowance lasts for the life of this view, and later mobile-network notifications no
     * longer pause playback. It needs mFSPlay to be set.
     */
    public void onMobilePlay() {
        allowPlayInMobile = true;
        mFSPlay.allowPlayInThisNet(true);
        if (mFSPlay != null && !mFSPlay.isPlaying()) {
            mFSPlay.start();
        }
        if (mPlayMobileControl != null) {
            mPlayMobileControl.hide();
            hideErrorView();
        }
    }

    /**
     * Hides the error and shows loading for both kinds of playback; only on-demand playback
     * rebuilds the player, using play mode 1. A live retry relies on later callbacks or network
     * notifications.
     */
    public void reTry() {
        hideErrorView();
        if (mLoadingControl != null) {
            isPlayerShowing = false;
            mLoadingControl.show();
            Log.d(TAG, "mLoadingControl.show()   444444444444444444");
        }
        if (!isLive) {
            switchPlayer(1);
        }
    }

    /**
     * Receives stall begin and end messages and replay requests as CallBackMsg objects.
     */
    public abstract void notifyMethodEx(CallBackMsg msg);

    /**
     * The factories run from the BasePlayView constructor, before any subclass field initializers,
     * so they must not depend on subclass fields. Returning null leaves that control out.
     */
    public abstract BaseViewControl getTopbarControl();

    public abstract BaseViewControl getFootbarControl();

    public abstract BaseViewControl getRightControl();

    public abstract BaseViewControl getCenterControl();

    public abstract BaseViewControl getBufferingControl();

    public abstract BaseViewControl getSlideSeekControl();

    public abstract BaseViewControl getLoadingControl();

    public abstract BaseViewControl getPlayErrorControl();

    public abstract BaseViewControl getPlayMobileControl();

    /**
     * The return value is ignored, and touches are forwarded only while isPlayerShowing is true.
     */
    public abstract boolean onPlayerTouchEvent(MotionEvent event);

    /**
     * Called from onCompletion after the buffering overlay is hidden.
     */
    public abstract void onPlayCompletion();

    /**
     * mControlCallBack acts only on codes ON_BACK through ON_SLIDE_SEEK_TO in callBack and on
     * GET_DURATION and GET_CURRENTPOS in getValue; other codes reach its default branches and do
     * nothing there.
     */
    public interface ControlCallBack {
        public static final int ON_BACK = 0;//返回监听
        public static final int ON_SEEK_TO = 1;//seekTo方法
        public static final int PLAY_PAUSE = 2;//播放暂停(头部播放暂停按钮和中心点击事件)
        public static final int RETRY = 3;//播放失败点击重试
        public static final int ON_MOBILE_PLAY = 4;//移动网络点击继续播放
        public static final int ON_FULL_SCREEN_BTN_CLICK = 5;//点击切换全屏(BasePlayView)
        public static final int ON_SMALL_SCREEN_BTN_CLICK = 6;//点击切换半屏(BasePlayView)
        public static final int ON_SLIDE_SEEK_TO = 7;//滑动屏幕时seekTo;
        public static final int GET_DURATION = 8;//获取时间总长
        public static final int GET_CURRENTPOS = 9;//获取当前播放位置
        public static final int EPISODE_CLICK = 10;//点击剧集
        public static final int PLAY_PRE_EPISODE = 11;//播放上一集
        public static final int PLAY_NEXT_EPISODE = 12;//播放下一集
        public static final int CHANGE_RESOLUTION = 13;//改变码率
        public static final int RELATIVE_CLICK = 14;//相关视频点击事件
        public static final int LOCK_BUTTON_CLICK = 15;//锁屏按钮点击事件
        public static final int CHANGE_DEFINITION = 16;//改变清晰度
        public static final int PLAY_VIEW_CLICK = 17;//view被点击区域监听
        public static final int LOADING_END = 18;//loading结束
        public static final int ON_DOWNLOAD_CLICK = 19;//点击下载事件
        public static final int ON_EPISODE_CHANGE = 20;//通知剧集发生变化
        public static final int ON_SAVE_PLAY_HISTORY = 21;//对当前视频进行进度保存
        public static final int ON_PROGRESS_UPDATE = 22;//视频时间进度发生变化
        public static final int RELATED_CLICK = 23;//点击广告事件


        public abstract void callBack(int eventType, Object data);

        public abstract int getValue(int type);
    }

    /**
     * Entry point the controls use to drive the view: callBack routes actions, and getValue
     * answers queries.
     */
    public ControlCallBack mControlCallBack = new ControlCallBack() {
        @Override
        public void callBack(int eventType, Object data) {
            switch (eventType) {
                case ControlCallBack.ON_BACK:
                    onBackClick();
                    break;
                case ControlCallBack.ON_SEEK_TO:
                    seekTo(data);
                    break;
                case ControlCallBack.PLAY_PAUSE:
                    playOrPause(data);
                    break;
                case ControlCallBack.RETRY:
                    reTry();
                    break;
                case ControlCallBack.ON_MOBILE_PLAY:
                    onMobilePlay();
                    break;
                case ControlCallBack.ON_FULL_SCREEN_BTN_CLICK:
                case ControlCallBack.ON_SMALL_SCREEN_BTN_CLICK:
                    // 按当前方向在全屏与半屏之间切换
                    if (ScreenTools.isLandscape(mActivity)) {
                        onSmallScreenBtnClick();
                    } else {
                        onFullScreenBtnClick();
                    }
                    break;
                case ControlCallBack.ON_SLIDE_SEEK_TO:
                    onSlideSeekTo(data);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getValue(int type) {
            switch (type) {
                case ControlCallBack.GET_DURATION:
                    return getDuration();
                case ControlCallBack.GET_CURRENTPOS:
                    return getCurrentPos();
                default:
                    break;
            }
            return 0;
        }
    };

    /**
     * Returns 0 when no player is set.
     */
    public int getDuration() {
        return mFSPlay != null ? mFSPlay.getDuration() : 0;
    }

    public int getCurrentPos() {
        return mFSPlay != null ? mFSPlay.getCurrentPosition() : 0;
    }

    /**
     * For EVENT_STUCK, msgType holds begin or end and msgValue holds seconds; for EVENT_RE_PLAY
     * only eventType is set. EVENT_STUCK and MSG_STUCK_END share the value 1 but live in different
     * fields.
     */
    public static class CallBackMsg {
        public static final int EVENT_STUCK = 1;
        public static final int MSG_STUCK_BEGIN = 0;//卡顿开始
        public static final int MSG_STUCK_END = 1;//卡顿结束
        public static final int EVENT_RE_PLAY = 2;//重新播放
        public int eventType;
        public int msgType;
        public int msgValue;
    }
}
