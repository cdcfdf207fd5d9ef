/*
 * Adapts android.media.MediaPlayer to IMediaPlayer. One MediaPlayer is made in the constructor and
 * kept across reset until release, so no null checks are needed. Each call forwards to it and then
 * records the matching state in the inherited mState, and hasMedia gates the getters on that
 * state. Exceptions from setDataSource and the prepare calls set ERROR, and reportError hands an
 * error code at once to BasePlayer's error listener.
 */
package com.gallafen.nplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gallafen.nplayer.iplay.IMediaPlayer;
import com.gallafen.nplayer.iplay.IMediaPlayerCallback;
import com.gallafen.nplayer.natives.FSPlayerErrorCode;
import com.gallafen.nplayer.tools.LogManager;

/**
 * 系统播放器：在 android.media.MediaPlayer 上播放，事件经 BasePlayer 的监听交给 IMediaPlayerCallback。
 * The state follows the calls made here; BasePlayer's listeners set PREPARED, COMPLETE and ERROR.
 * A caller may start the MediaPlayer it gets in onPrepared directly, so isPlaying asks the
 * MediaPlayer itself.
 */
public class SystemPlayer extends BasePlayer implements IMediaPlayer {

    /**
     * Created once in the constructor and kept across reset; release ends it for good.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Last buffering percentage, cleared by reset and read by getBufferProgress.
     */
    public int mBufferPercent = 0;

    public MediaPlayer.OnBufferingUpdateListener mBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Saved before forwarding so getBufferProgress reflects the update a listener is told
            // about.
            mBufferPercent = percent;
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    };

    public SystemPlayer(IMediaPlayerCallback callback) {
        super(callback);
        // Each event listener comes from BasePlayer except buffering, which first passes through
        // mBufferingListener.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingListener);
    }

    /**
     * Duration, position and video size are asked only in the states where MediaPlayer has them.
     */
    public final boolean hasMedia() {
        return mState == STATE_PREPARED || mState == STATE_STARTED || mState == STATE_PAUSED
                || mState == STATE_STOPED || mState == STATE_PLAYBACK_COMPLETE;
    }

    /**
     * A failure of this wrapper's own calls is reported like a player error.
     */
    public final void reportError(int what, Exception e) {
        LogManager.e(TAG, "error " + what, e);
        // The MediaPlayer is passed as the source, with 0 as the extra code, so receivers see the
        // same shape as an error raised by the player itself.
        mOnErrorListener.onError(mMediaPlayer, what, 0);
    }

    @Override
    public int getBufferProgress() {
        // The buffered position in ms, which PlayControl compares with the duration.
        return getDuration() * mBufferPercent / 100;
    }

    @Override
    public int getCurrentState() {
        return mState;
    }

    @Override
    public int getCurrentPosition() {
        // Outside hasMedia the getters answer 0 without asking MediaPlayer.
        return hasMedia() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return hasMedia() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getVideoHeight() {
        return hasMedia() ? mMediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return hasMedia() ? mMediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public boolean isPlaying() {
        // In the released and error states MediaPlayer is not asked at all, and the answer is
        // false.
        if (mState == STATE_END || mState == STATE_ERROR) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
        // The state is recorded only after pause returned normally.
        mState = STATE_PAUSED;
    }

    @Override
    public void prepare() {
        try {
            mMediaPlayer.prepare();
            // A synchronous prepare has finished when it returns, so PREPARED is set here instead
            // of waiting for a listener.
            mState = STATE_PREPARED;
        } catch (Exception e) {
            mState = STATE_ERROR;
            reportError(FSPlayerErrorCode.ERROR_SYS_PLAYER_PREPAREASYNC, e);
        }
    }

    @Override
    public void prepareAsync() {
        try {
            // PREPARING is set before the call so that a thrown exception overwrites it with
            // ERROR.
            mState = STATE_PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mState = STATE_ERROR;
            reportError(FSPlayerErrorCode.ERROR_SYS_PLAYER_PREPAREASYNC, e);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            mMediaPlayer.setDataSource(context, uri);
            // INITIALIZED is recorded only when the data source was accepted.
            mState = STATE_INITIALIZED;
        } catch (Exception e) {
            mState = STATE_ERROR;
            reportError(FSPlayerErrorCode.ERROR_SYS_PLAYER_DATASOURCE, e);
        }
    }

    @Override
    public void setDataSource(String path) {
        try {
            mMediaPlayer.setDataSource(path);
            mState = STATE_INITIALIZED;
        } catch (Exception e) {
            mState = STATE_ERROR;
            reportError(FSPlayerErrorCode.ERROR_SYS_PLAYER_DATASOURCE, e);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mMediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSurfaceType(SurfaceView surfaceView) {
        // Push buffers for MediaPlayer's output, where SoftPlayer asks for a normal surface.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void seekTo(int target) {
        mMediaPlayer.seekTo(target);
    }

    @Override
    public void start() {
        mMediaPlayer.start();
        mState = STATE_STARTED;
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
        mState = STATE_STOPED;
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
        // The buffering percentage goes back to 0 with the state, so a new source starts without
        // the old progress.
        mBufferPercent = 0;
        mState = STATE_IDLE;
    }

    @Override
    public void reSetState() {
        // Changes only the tracked state; MediaPlayer is left as it is.
        mState = STATE_IDLE;
    }

    @Override
    public void release() {
        mMediaPlayer.release();
        // END keeps isPlaying from asking the released MediaPlayer.
        mState = STATE_END;
    }

    @Override
    public boolean isPause() {
        return mState == STATE_PAUSED;
    }
}
