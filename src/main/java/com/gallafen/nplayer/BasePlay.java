/*
 * Hosts a video player on a SurfaceView and drives it through its lifecycle. The constructors put
 * the surface into the supplied containers, then build the media player and its PlayControl
 * wrapper, with mediaPlayerCallback receiving player events. Surface creation hands the holder to
 * the player and may start a deferred URL. onPrepared either waits or starts playback, seeking
 * first to historyPos, and onSeekComplete then carries out the start, pause or release the UI
 * asked for. A one-second Handler loop pushes progress to IPlayView and recovers or fails a
 * stalled stream, while a separate 40-second runnable reports an error if loading never completes.
 */
package com.gallafen.nplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallafen.nplayer.control.PlayControl;
import com.gallafen.nplayer.iplay.IMediaPlayer;
import com.gallafen.nplayer.iplay.IMediaPlayerCallback;
import com.gallafen.nplayer.iplay.IPlayCallback;
import com.gallafen.nplayer.iplay.IPlayView;
import com.gallafen.nplayer.pool.PlayerThreadPool;
import com.gallafen.nplayer.tools.LogManager;

/**
 * 视频播放基类
 *
 */
public abstract class BasePlay {
    public static final String TAG = "_BasePlay";
    /**
     * SurfaceView
     */
    public SurfaceView mSurfaceView = null;
    /**
     * SurfaceHolder
     */
    public SurfaceHolder mSurfaceHolder = null;
    // SurfaceView是否已创建
    public boolean surfaceViewCreated = false;
    /**
     * 播放地址
     */
    public String mUrl = null;
    /**
     * 线程池
     */
    public PlayerThreadPool mExecutor = null;
    /**
     * 缓存 数据用户从历史进入的播放
     */
    public int historyPos = 0;
    /**
     * 播放器类型：软解码播放器，硬解码播放器
     */
    public int mPlayerType = 1;
    /**
     * 是否自动播放
     */
    public boolean mAutoPlay = true;
    /**
     * 等待标记，true：已准备好但未开始播放  false：已开始播放
     */
    public boolean isWaiting = false;
    /**
     * 是否允许播放
     */
    public boolean mAllowPlay = true;

    public boolean mIsLocalVideo = false;
    public FrameLayout mPlayViewContainer;

    //播放器是否已经播放完成
    public boolean isCompleted = false;

    /**
     * 当前播放位置
     */
    public int mCurrentPlayPos = 0;
    /**
     * mDuration 播放时间
     */
    public int mDuration = 0;

    /**
     * 接口，主要处理Ui变化
     */
    public IPlayView mIPlayView;

    /**
     * 播放器回调
     */
    public IPlayCallback mIPlayCallback = null;

    /**
     * 播放控制器
     */
    public PlayControl mPlayControl;
    /**
     * 播放器
     */
    public IMediaPlayer mMediaPlayer;

    /**
     * 定时器
     */
    public Handler mTimerHandler = new Handler();
    /**
     * Set to ask the timer loop to end on its next tick; isTimerRunning stays true until that tick
     * or stopTimer clears it, which keeps startTimer from posting a second loop.
     */
    public boolean mStopTimer = false;
    public boolean isTimerRunning = false;

    /**
     * 定时器时间间隔
     */
    public static final int TIME_INTERVAL = 1000;

    /**
     * Stall detection state: lastPlayPos is the position seen on the previous tick and times
     * counts consecutive one-second ticks on which it did not change.
     */
    public int lastPlayPos = 0;
    public int times = 0;

    /**
     * Self-reposting one-second tick that updates progress, learns the duration lazily and detects
     * stalls; it stops only by seeing mStopTimer or by mTimerHandler being nulled in releaseTimer.
     */
    public Runnable mTimerRunnable = new Runnable() {
        public void run() {
            LogManager.d(TAG, "mTimerRunnable---run() ");
            if (mStopTimer) {
                isTimerRunning = false;
                return;
            }

            LogManager.d(TAG, "mTimerRunnable  CurrentPosition=" + mPlayControl.getCurrentPosition() + " duration= "
                    + mPlayControl.getDuration() + "  times-->" + times);

            // With no view there is nothing to update, and returning here also skips the repost,
            // so the loop ends while isTimerRunning stays true.
            if (mIPlayView == null) {
                return;
            }
            mCurrentPlayPos = mPlayControl.getCurrentPosition();
            mIPlayView.updateProgress(mCurrentPlayPos, mDuration);

            // Reaching the known end stops the loop here, but this tick still reposts below; the
            // next tick then sees mStopTimer and clears isTimerRunning.
            if (mDuration > 0 && mCurrentPlayPos == mDuration) {
                stopTimer("mTimerRunnable run");
            }
            // A duration of zero means it is not known yet, so it is re-read from the player on
            // every tick until a positive value arrives.
            if (mDuration == 0) {
                mDuration = mPlayControl.getDuration();
            }

            // Any movement of the position resets the stall counter and marks the control as
            // playing.
            if (lastPlayPos != mCurrentPlayPos) {
                lastPlayPos = mCurrentPlayPos;
                times = 0;
                mPlayControl.mIsPlaying = true;
            } else {
                times++;
                // 进度10秒未变化时尝试重新开始播放
                if (times * TIME_INTERVAL == 10000) {
                    if (!mPlayControl.isPlaying()) {
                        mPlayControl.start();
                    } else {
                        mPlayControl.pause();
                        mPlayControl.start();
                    }
                    LogManager.d(TAG, "times--->" + times);
                } else if (times * TIME_INTERVAL >= TIME_OUT) {
                    times = 0;
                    mStopTimer = true;
                    mIPlayView.onError(TIME_OUT_ERROR, TIME_OUT_ERROR);
                    if (mPlayControl.isPlaying()) {
                        mPlayControl.pause();
                    }
                }
            }

            // Reposting happens after the stall checks, so a tick that set mStopTimer still
            // schedules one more run, which then exits at the top.
            if (mTimerHandler != null) {
                mTimerHandler.postDelayed(this, TIME_INTERVAL);
            }

            if (mIPlayCallback != null) {
                mIPlayCallback.onBuffing();
            }
        }
    };

    /**
     * Becomes true once the player has prepared, errored or finished a seek; both sendTimeOutMsg
     * and mOutTimeRunnable use it to skip the load timeout.
     */
    public boolean isLoadingCompletion = false;

    public static final int MSG_OUT_TIME = 0x01;
    public static final int TIME_OUT_ERROR = -40;
    public static final int TIME_OUT = 40 * 1000;//40s

    /**
     * 超时runnable
     */
    public Runnable mOutTimeRunnable = new Runnable() {
        @Override
        public void run() {

            LogManager.d(TAG, "mOutTimeRunnable  isLoadingCompletion=" + isLoadingCompletion);
            // Loading already finished, so the timeout has no effect; otherwise the stream is
            // treated as failed, the tick loop is flagged to stop and playback is paused.
            if (isLoadingCompletion) {
                LogManager.d(TAG, "isPlaying-->" + mMediaPlayer.isPlaying());
                return;
            }
            mStopTimer = true;
            mIPlayView.onError(TIME_OUT_ERROR, TIME_OUT_ERROR);
            if (mPlayControl.isPlaying()) {
                mPlayControl.pause();
            }

        }

    };

    public int videoWidth = 0;
    public int videoHeight = 0;
    public boolean mNeedPlayWhenSurfaceCreated = false;

    /**
     * 构造函数
     *
     * @param context
     * @param iVideoView 视频UI视图
     */
    public BasePlay(Context context, IPlayView iVideoView, int playerType, IPlayCallback ivc) {
        // Field initializers, including surfaceCallback and mediaPlayerCallback, have already run
        // by this point, so the calls below can register them.
        mPlayerType = playerType;
        //低于android3.0版本，使用软解码播放器
        if (Build.VERSION.SDK_INT < 11) {
            // Below API level 11 the requested type is overridden with type 2.
            mPlayerType = 2;
        }
        LogManager.d(TAG, "SDK_INT=" + Build.VERSION.SDK_INT + " mPlayerType=" + mPlayerType);
        mIPlayCallback = ivc;
        mExecutor = new PlayerThreadPool();
        // The views are attached before the player is created.
        attachView(context, iVideoView);
        // Runs after the view is attached because PlayControl is handed mIPlayView, which
        // attachView sets.
        initPlayer(mPlayerType);
    }

    public BasePlay(Context context, FrameLayout container, IPlayView iVideoView, int playerType, IPlayCallback ivc) {
        // Unlike the other constructor, this one also mounts the play view into an outer container
        // supplied by the caller.
        mUrl = null;
        mPlayerType = playerType;
        //低于android3.0版本，使用软解码播放器
        if (Build.VERSION.SDK_INT < 11) {
            mPlayerType = 2;
        }
        LogManager.d(TAG, "SDK_INT=" + Build.VERSION.SDK_INT + " mPlayerType=" + mPlayerType);
        mIPlayCallback = ivc;
        mExecutor = new PlayerThreadPool();
        attachViewWithContainer(context, container, iVideoView);
        initPlayer(mPlayerType);
    }

    /**
     * The container is cleared first, so each attach leaves exactly one SurfaceView in it,
     * replacing any earlier one.
     */
    public final void attachView(Context context, IPlayView iVideoView) {
        mIPlayView = iVideoView;
        mSurfaceView = createSurfaceView(context);
        mIPlayView.getSurfaceViewContainer().removeAllViews();
        mIPlayView.getSurfaceViewContainer().addView(mSurfaceView);
    }

    public final void attachViewWithContainer(Context context, FrameLayout container, IPlayView iVideoView) {
        mIPlayView = iVideoView;
        mPlayViewContainer = container;
        mSurfaceView = createSurfaceView(context);
        mIPlayView.getSurfaceViewContainer().removeAllViews();
        mIPlayView.getSurfaceViewContainer().addView(mSurfaceView);
        // The outer container is also emptied before the play view is added, so it holds only this
        // player's view.
        mPlayViewContainer.removeAllViews();
        mPlayViewContainer.addView(mIPlayView.getPlayView());
    }

    /**
     * 创建一个SurfaceView
     */
    public final SurfaceView createSurfaceView(Context context) {
        // The holder callback is registered before the surface is added to any container, so the
        // surfaceCreated event that follows reaches surfaceCallback.
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(surfaceCallback);
        if (Build.VERSION.SDK_INT < 11) {
            surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        } else {
            surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // 确保surface view得到touch事件
        surface.setFocusable(true);
        surface.setFocusableInTouchMode(true);
        surface.requestFocus();
        return surface;
    }

    /**
     * 根据播放器类型初始化
     *
     * @param mPlayerType 播放器类型
     */
    public final void initPlayer(int mPlayerType) {
        // An existing media player is reused, but a new PlayControl is built around it on every
        // call.
        if (mMediaPlayer == null) {
            mMediaPlayer = PlayerFactory.getMediaPlayer(mPlayerType, mediaPlayerCallback);
        }
        mPlayControl = new PlayControl(mMediaPlayer, mExecutor, mIPlayCallback, mIPlayView);
    }

    /**
     * 开始定时器
     */

    public void startTimer(String tag) {

        LogManager.d(TAG, "startTimer  stopTimer=" + mStopTimer + "  isTimerRunning==" + isTimerRunning + "  tag-->"
                + tag);
        // The stop flag is cleared even when the loop is already running, so a pending tick keeps
        // going instead of exiting.
        mStopTimer = false;
        if (isTimerRunning) {
            return;
        }
        isTimerRunning = true;
        // Removing the runnable first guarantees only one pending tick; the first update comes one
        // interval after the call.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable, TIME_INTERVAL);

    }

    /**
     * 结束定时器
     */
    public void stopTimer(String tag) {
        LogManager.d(TAG, "stopTimer---tag-->" + tag);
        mStopTimer = true;
        isTimerRunning = false;
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    public void releaseTimer() {
        mStopTimer = true;
        // Drops every pending runnable on this handler, including mOutTimeRunnable, then nulls the
        // handler so a tick already running will not repost itself.
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler = null;
    }

    /**
     * 初始化 SurfaceHolder.Callback 回调
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The current position and duration are saved as history whenever the surface goes
            // away.
            surfaceViewCreated = false;
            saveHistory(mCurrentPlayPos, mDuration);
            LogManager.d(TAG, "surfaceDestroyed");
        }

        public void surfaceCreated(SurfaceHolder holder) {
            LogManager.d(TAG, "surfaceCreated");
            // Without a player there is nothing to attach the display to, and surfaceViewCreated
            // stays false.
            if (null == mMediaPlayer) {
                return;
            }
            surfaceViewCreated = true;
            LogManager.d(TAG, "mSurfaceHolder-->" + mSurfaceHolder + "  holder--->" + holder);

            //界面恢复初始化
            mSurfaceHolder = holder;

            // Every new surface is handed to the player, because a destroyed surface cannot be
            // reused.
            mMediaPlayer.setDisplay(mSurfaceHolder);
            // 有播放地址且需要在Surface创建后播放时开始播放
            if (null != mUrl && !mUrl.equals("")) {
                // The flag is cleared before playUrl so a later surface recreation does not start
                // the same URL again.
                if (mNeedPlayWhenSurfaceCreated) {
                    mNeedPlayWhenSurfaceCreated = false;
                    mPlayControl.playUrl(mUrl);//播放
                    LogManager.d(TAG, "surfaceCreated play");
                }
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogManager.d(TAG, "surfaceChanged width=" + width + "  height=" + height);
        }

    };

    /**
     * Size of the area the SurfaceView is laid out in; while either is zero, onSizeChanged just
     * fills the container.
     */
    public int mSurfaceViewContainerWidth = 0;
    public int mSurfaceViewContainerHeight = 0;

    /**
     * Fits the video inside the container while keeping its aspect ratio and centres it, also
     * resizing the output of a type-2 player to match.
     */
    public void onSizeChanged() {

        // Any unknown size falls back to MATCH_PARENT and skips the soft-player resize.
        if (videoHeight == 0 || videoWidth == 0 || mSurfaceViewContainerWidth == 0 || mSurfaceViewContainerHeight == 0) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
            frameLayoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(frameLayoutParams);
            return;
        }

        float videoWH = (float) videoWidth / (float) videoHeight;
        float surfaceViewContainerWH = (float) mSurfaceViewContainerWidth / (float) mSurfaceViewContainerHeight;
        // Video wider than the container: width is pinned, e.g. 1920x1080 video in a 1080x1080
        // container gives 1080 wide and (int)(1080 × 1080/1920) = 607 high.
        if (videoWH > surfaceViewContainerWH) {
            int width = mSurfaceViewContainerWidth;
            int height = (int) (width * ((float) videoHeight / (float) videoWidth));
            resizeSoftPlayer(width, height);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
            frameLayoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(frameLayoutParams);
        } else if (videoWH < surfaceViewContainerWH) {
            int height = mSurfaceViewContainerHeight;
            int width = (int) (height * videoWH);
            resizeSoftPlayer(width, height);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
            frameLayoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(frameLayoutParams);
        } else if (videoWH == surfaceViewContainerWH) {
            int width = mSurfaceViewContainerWidth;
            int height = mSurfaceViewContainerHeight;
            resizeSoftPlayer(width, height);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(frameLayoutParams);
        }
    }

    public final void resizeSoftPlayer(int width, int height) {
        // 仅软解码播放器需要调整视频尺寸
        if (mPlayerType == 2) {
            SoftPlayer player = (SoftPlayer) mMediaPlayer;
            player.changeVideoSize(width, height);
            LogManager.d(TAG, "changeVideoSize   videoWidth=" + width + "  videoHeight=" + height);
        }
    }

    /**
     * 播放器回调
     */
    public IMediaPlayerCallback mediaPlayerCallback = new IMediaPlayerCallback() {

        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            LogManager.d(TAG, "onVideoSizeChanged width=" + width + "  height=" + height);
            // Repeated reports of the same size are ignored, so layout and the view callback run
            // only on a real change.
            if (videoWidth == width && videoHeight == height) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            onSizeChanged();
            mIPlayView.onVideoSizeChanged(width, height);
        }

        public void onSeekComplete(MediaPlayer mp) {
            mCurrentPlayPos = mPlayControl.getCurrentPosition();
            LogManager.d(TAG, "onSeekComplete isPlaying-->" + mPlayControl.isPlaying() + " mCurrentPlayPos=" + mCurrentPlayPos + " mDuration=" + mDuration);
            // A finished seek also counts as loading complete, which disarms the load timeout.
            isLoadingCompletion = true;
            mPlayControl.isSeeking = false;
            // A seek that lands at or past a known duration is treated as playback completion.
            if (mDuration == 0 || mCurrentPlayPos < mDuration){
                mIPlayView.onSeekComplete();
            }else{
                stopTimer("_BasePlay  onSeekComplete");
                mIPlayView.onSeekComplete();
                mIPlayView.onCompletion();
            }

            LogManager.d(TAG, "onSeekComplete  end  mPlayControl.isPlaying()--->" + mPlayControl.isPlaying()
                    + "  mCurrentUIAction-->" + mPlayControl.mCurrentUIAction);
            // The pending UI action picks what follows the seek: 0 to 2 start playback and the
            // timer, 3 pauses (clearing the action only when it actually paused), and 4 releases
            // the player.
            switch (mPlayControl.mCurrentUIAction) {
                case 0:
                case 1:
                case 2: {
                    mPlayControl.mCurrentUIAction = 0;
                    LogManager.d(TAG, "mPlayControl.isPlaying()--->" + mPlayControl.isPlaying());
                    mPlayControl.start();//开始播放器
                    startTimer("_BasePlay  onSeekComplete");
                    break;
                }
                case 3: {
                    LogManager.d(TAG, "mPlayControl.isPlaying()  UI_ACTION_PAUSE--->" + mPlayControl.isPlaying()
                            + "  mCurrentUIAction-->" + mPlayControl.mCurrentUIAction);
                    if (mPlayControl.isPlaying()) {
                        mPlayControl.pause();
                        mPlayControl.mCurrentUIAction = 0;
                    }
                    break;
                }
                case 4: {
                    LogManager.d(TAG, "mPlayControl.isPlaying()  UI_ACTION_RELEASE--->" + mPlayControl.isPlaying()
                            + "  mCurrentUIAction-->" + mPlayControl.mCurrentUIAction);
                    mPlayControl.mCurrentUIAction = 0;
                    mPlayControl.release();
                    break;
                }
            }
        }

        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            LogManager.d(TAG, "onInfo what=" + what + "  extra=" + extra);
            return false;
        }


        public boolean onError(MediaPlayer mp, int what, int extra) {

            // Marks loading finished before anything else so the load timeout cannot also report
            // an error; returning true tells the player the error was handled.
            isLoadingCompletion = true;
            LogManager.d(TAG, "onError what=" + what + "  extra=" + extra);

            mIPlayView.onError(what, extra);

            mStopTimer = true;
            if (mPlayControl.isPlaying()) {
                mPlayControl.pause();
            }
            return true;
        }

        public void onCompletion(MediaPlayer mp) {
            // Guards against duplicate completion events; onPrepared clears the flag for the next
            // item.
            if (isCompleted) {
                return;
            }
            isCompleted = true;

            LogManager.d(TAG, "onCompletion thread-->" + Thread.currentThread().getName());
            stopTimer(TAG + " onCompletion ");
            // The view is shown a full bar using mDuration for both values, whatever position the
            // last tick read.
            mIPlayView.updateProgress(mDuration, mDuration);
            mIPlayView.onCompletion();
        }

        public void onPrepared(MediaPlayer mp) {
            isCompleted = false;

            isLoadingCompletion = true;
            LogManager.d(TAG, "onPrepared thread-->" + Thread.currentThread().getName() + "  isLoadingCompletion-->" + isLoadingCompletion);
            // Playback is held when playing is not allowed, unless the video is local, and also
            // when auto play is off; isWaiting records that the player is prepared but not
            // started.
            if (!mAllowPlay && !mIsLocalVideo) {
                isWaiting = true;
                LogManager.d(TAG, "onPrepared mAllowPlay--->" + mAllowPlay + "  mIsLocalVideo-->" + mIsLocalVideo);
                return;
            }
            if (!mAutoPlay) {
                isWaiting = true;
                LogManager.d(TAG, "onPrepared mAutoPlay--->" + mAutoPlay);
                return;
            }
            isWaiting = false;

            LogManager.d(TAG, "historyPos--->" + historyPos);

            // A positive history position is resumed by seeking, and playback then starts in
            // onSeekComplete; otherwise it starts right away.
            if (historyPos > 0) {
                mPlayControl.seekTo(historyPos);
            } else {
                mPlayControl.start();
            }
            mIPlayView.onLoadingEnd();
            startTimer(TAG + "  onPrepared()");
        }

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            LogManager.d(TAG, "onBufferingUpdate percent=" + percent);
            mIPlayView.onBufferingUpdate(percent);
        }

        //缓存回调
        public void onCached(int status, String path, String savePath) {
            LogManager.d(TAG, "cache-->" + status + " path-->" + path + "  localCachePath-->" + savePath);
        }
    };

    /**
     * 保存历史数据
     *
     * @param playTime
     * @param duration
     */
    public void saveHistory(int playTime, int duration) {
        // History is written only while a view is attached.
        if (null != mIPlayView) {
            mIPlayView.savePlayHistory(playTime, duration);
        }
    }

    /**
     * 发送播放超时消息，启动发送后,40s 没有加载完成就认为播放失败
     */
    public void sendTimeOutMsg() {
        // Nothing is armed once loading has completed; otherwise any earlier timeout is replaced
        // so only one 40-second countdown is pending.
        if (isLoadingCompletion) {
            return;
        }
        LogManager.d(TAG, "sendTimeOutMsg----------");
        mTimerHandler.removeCallbacks(mOutTimeRunnable);
        mTimerHandler.postDelayed(mOutTimeRunnable, TIME_OUT);
    }

}
