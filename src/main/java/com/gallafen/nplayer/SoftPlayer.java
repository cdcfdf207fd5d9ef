/*
 * Adapts the native player to IMediaPlayer and keeps its own playback state in the inherited
 * mState, which the calls made here set. The constructor tries once to build UMediaPlayer and, if
 * that works, wires each native event to BasePlayer's listeners. The buffering percentage is kept
 * locally, and cache events go to the callback. Each method checks mPlayer first: getters answer 0
 * or false, setters do nothing, and the prepare calls post the unavailable error through mHandler.
 * reset returns the state to idle, and release ends it and drops any error still waiting on
 * mHandler.
 */
package com.gallafen.nplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gallafen.nplayer.iplay.IMediaPlayer;
import com.gallafen.nplayer.iplay.IMediaPlayerCallback;
import com.gallafen.nplayer.natives.FSPlayerErrorCode;
import com.gallafen.nplayer.natives.UMediaPlayer;
import com.gallafen.nplayer.tools.LogManager;

/**
 * 软解码播放器：在 natives.UMediaPlayer（设备上的解码与渲染库）上播放，事件经 BasePlayer 的监听交给
 * IMediaPlayerCallback. The native library is not shipped here: without it UMediaPlayer cannot be
 * made, and every request to play is answered with the error
 * FSPlayerErrorCode.ERROR_SOFT_PLAYER_BAD_INVOKE, posted like the library's own events.
 */
public class SoftPlayer extends BasePlayer implements IMediaPlayer {

    /**
     * Null when the native player could not be built; it is never rebuilt, so the null checks
     * below hold for the object's whole life.
     */
    public UMediaPlayer mPlayer = null;
    /**
     * Last percentage from mBufferingListener: 0 until the first update and again after reset.
     * getBufferProgress scales the duration by it.
     */
    public int mBufferPercent = 0;
    /**
     * Bound to the main looper, so posted errors run on the main thread whichever thread asked to
     * play; release clears its queue.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public MediaPlayer.OnBufferingUpdateListener mBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Stored before forwarding, so a listener that calls getBufferProgress already sees
            // the new percentage.
            mBufferPercent = percent;
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    };

    public UMediaPlayer.OnCachedListener mCachedListener = new UMediaPlayer.OnCachedListener() {
        @Override
        public void onCached(int msgCode, String path, String tag) {
            // An exception from the callback is logged here instead of being thrown back into
            // UMediaPlayer's event delivery.
            try {
                mCallback.onCached(msgCode, path, tag);
            } catch (Exception e) {
                LogManager.e(TAG, "onCached", e);
            }
        }
    };

    public SoftPlayer(IMediaPlayerCallback callback) {
        super(callback);
        try {
            mPlayer = new UMediaPlayer();
        } catch (Throwable e) {
            // UnsatisfiedLinkError and the class initialisation errors it causes: no native player.
            LogManager.e(TAG, "SoftPlayer: native player unavailable", e);
            mPlayer = null;
            // Returning here skips the listener registration below, which would dereference the
            // null player.
            return;
        }
        // Most native events go straight to the listener objects BasePlayer keeps; buffering and
        // caching pass through this class's own listeners first.
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        mPlayer.setOnInfoListener(mOnInfoListener);
        mPlayer.setOnBufferingUpdateListener(mBufferingListener);
        mPlayer.setOnCachedListener(mCachedListener);
    }

    /**
     * 设置超时时间：slot 0 准备超时，slot 1 断网超时（UMediaPlayer.FSTimeoutType），单位秒。
     */
    public void setTimeout(int slot, int seconds) {
        if (mPlayer != null) {
            mPlayer.setTimeout(slot, seconds);
        }
    }

    public void changeVideoSize(int width, int height) {
        if (mPlayer != null) {
            mPlayer.changeVideoSize(width, height);
        }
    }

    public final boolean hasMedia() {
        // Requires the native player as well as a state after preparation, so the getters never
        // touch a null mPlayer; in STATE_PREPARING or STATE_IDLE, getDuration gives 0.
        return mPlayer != null && (mState == STATE_PREPARED || mState == STATE_STARTED
                || mState == STATE_PAUSED || mState == STATE_STOPED || mState == STATE_PLAYBACK_COMPLETE);
    }

    /**
     * Without the native player a request to play fails the way the library reports a failed
     * call: an error event, delivered after the call returns.
     */
    public final void reportUnavailable() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first argument is null because no MediaPlayer stands behind this player; the
                // extra code is 0.
                mOnErrorListener.onError(null, FSPlayerErrorCode.ERROR_SOFT_PLAYER_BAD_INVOKE, 0);
            }
        });
    }

    @Override
    public int getBufferProgress() {
        // The buffered position in milliseconds: a duration of 200000 with 45 percent buffered
        // gives 200000 * 45 / 100 = 90000.
        return getDuration() * mBufferPercent / 100;
    }

    @Override
    public int getCurrentState() {
        return mState;
    }

    @Override
    public int getCurrentPosition() {
        // Outside hasMedia the position is reported as 0 instead of asking the native player.
        return hasMedia() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return hasMedia() ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getVideoHeight() {
        return hasMedia() ? mPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return hasMedia() ? mPlayer.getVideoWidth() : 0;
    }

    @Override
    public boolean isPlaying() {
        return hasMedia() && mPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            // The state changes only when a native player took the call.
            mState = STATE_PAUSED;
        }
    }

    @Override
    public void prepare() {
        if (mPlayer == null) {
            reportUnavailable();
            return;
        }
        mPlayer.prepare();
    }

    @Override
    public void prepareAsync() {
        if (mPlayer == null) {
            reportUnavailable();
            return;
        }
        // PREPARING is set before the call so hasMedia stays false until a later state replaces
        // it.
        mState = STATE_PREPARING;
        mPlayer.prepareAsync();
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        // The Uri's string form goes to the path overload; the context is not passed on to the
        // native player.
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(String path) {
        if (mPlayer == null) {
            // With no native player the source is dropped silently; the failure shows up when
            // prepare or prepareAsync reports it.
            return;
        }
        try {
            mPlayer.setDataSource(path);
            // INITIALIZED is reached only if setDataSource returned without throwing.
            mState = STATE_INITIALIZED;
        } catch (Exception e) {
            LogManager.e(TAG, "setDataSource", e);
            mState = STATE_ERROR;
            // Unlike reportUnavailable, this error is delivered at once, inside the setDataSource
            // call.
            mOnErrorListener.onError(null, FSPlayerErrorCode.ERROR_SOFT_PLAYER_ADDRESS_NULL, 0);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mPlayer != null) {
            mPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (mPlayer != null) {
            mPlayer.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mPlayer != null) {
            mPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setSurfaceType(SurfaceView surfaceView) {
        // The native renderer draws through EGL on a normal surface.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
    }

    @Override
    public void seekTo(int target) {
        if (mPlayer != null) {
            mPlayer.seekTo(target);
        }
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
            mState = STATE_STARTED;
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mState = STATE_STOPED;
        }
    }

    @Override
    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
        // The percentage and state are cleared even without a native player, so a reused object
        // starts from idle.
        mBufferPercent = 0;
        mState = STATE_IDLE;
    }

    @Override
    public void reSetState() {
        // Only the tracked state is reset; the native player keeps whatever it holds.
        mState = STATE_IDLE;
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        // Drops any unavailable error still queued, so no error event arrives after release.
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_END;
    }

    @Override
    public boolean isPause() {
        // Read from the tracked state alone, without asking the native player.
        return mState == STATE_PAUSED;
    }
}
