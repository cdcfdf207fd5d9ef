/*
 * Lists what a play controller offers the UI: capability checks, position, duration and size
 * getters, and playback commands from playUrl through release.
 */
package com.gallafen.nplayer.iplay;

/**
 * 播放控制接口：PlayControl 实现，把界面的操作交给底层播放器。
 */
public interface IPlayControler {

    public boolean canPause();

    public boolean canSeekBackward();

    public boolean canSeekForward();

    public int getBufferPercentage();

    public int getCurrentPosition();

    public int getDuration();

    public int getVideoHeight();

    public int getVideoWidth();

    public boolean isPlaying();

    public void pause();

    public void playUrl(String url);

    public void release();

    public void reset();

    public void seekTo(int target);

    public void start();

    public void stop();
}
