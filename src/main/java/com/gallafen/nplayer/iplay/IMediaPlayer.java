/*
 * Abstracts a media player as a state machine with a lifecycle of reset, setDataSource, prepare or
 * prepareAsync, start, pause or seekTo, stop and release, with queries for position, duration,
 * size and buffering.
 */
package com.gallafen.nplayer.iplay;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public interface IMediaPlayer {

    /**
     * Consecutive codes from STATE_UNDEF at -1 up to STATE_ERROR at 9, for use with
     * getCurrentState.
     */
    public static final int STATE_UNDEF = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = STATE_IDLE + 1;
    public static final int STATE_PREPARING = STATE_INITIALIZED + 1;
    public static final int STATE_PREPARED = STATE_PREPARING + 1;
    public static final int STATE_STARTED = STATE_PREPARED + 1;
    public static final int STATE_PAUSED = STATE_STARTED + 1;
    public static final int STATE_STOPED = STATE_PAUSED + 1;
    public static final int STATE_PLAYBACK_COMPLETE = STATE_STOPED + 1;
    public static final int STATE_END = STATE_PLAYBACK_COMPLETE + 1;
    public static final int STATE_ERROR = STATE_END + 1;

    /**
     * PlayControl compares this value with getDuration and scales it by the duration, so it is
     * read as a position rather than a percent.
     */
    public int getBufferProgress();

    public int getCurrentState();

    public int getCurrentPosition();

    public int getDuration();

    public int getVideoHeight();

    public int getVideoWidth();

    public boolean isPlaying();

    public void pause();

    public void prepare();

    public void prepareAsync();

    public void setDataSource(Context context, Uri uri);

    public void setDataSource(String path);

    public void setDisplay(SurfaceHolder surfaceHolder);

    public void setAudioStreamType(int streamType);

    public void setScreenOnWhilePlaying(boolean screenOn);

    public void setSurfaceType(SurfaceView surfaceView);

    public void seekTo(int target);

    public void start();

    public void stop();

    /**
     * PlayControl calls this before every setDataSource, both for a new URL and on reset.
     */
    public void reset();
    
    public void reSetState();

    public void release();
    
    public boolean isPause();

}
