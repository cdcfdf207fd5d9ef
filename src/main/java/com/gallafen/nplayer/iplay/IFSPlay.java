/*
 * Declares a full playback front end: start, pause, seek, stop and release, state queries, play
 * and waitPlay overloads taking a URL with an optional mseconds value and FrameLayout container,
 * plus replay, retry, timeout reset and size bookkeeping.
 */
package com.gallafen.nplayer.iplay;

import android.widget.FrameLayout;

public interface IFSPlay {

    public void start();

    public void pause();

    public int getDuration();

    public int getCurrentPosition();

    public void seekTo(int position);

    public boolean isPlaying();

    public boolean isSeeking();

    public int getMPState();

    public int getCurrentState();

    // wifi流量控制方法
    public void allowPlayInThisNet(boolean isConnectNow);

    public void stop();

    public void release();

    public void setPlayType(boolean isOnlineVideo);

    public boolean isLocalVideo();

    public boolean isSystemPlayer();

    public void play(String url);

    public void play(String url, int mseconds);

    public void play(FrameLayout surfaceViewContainer, String url);

    public void play(FrameLayout surfaceViewContainer, String url, int mseconds);

    public boolean isPause();

    public String getPlayUrl();

    public int getHistoryPosition();

    public void waitPlay(String url);

    public void waitPlay(String url, int mseconds);

    public void rePlay();
    

    public FrameLayout getPlayViewContainer();

    public IPlayView getPlayView();
    
   
    public void reSetTimeOut();

    public void reTryPlay();

    public void playOrPause();

    /**
     * The two size methods take separate width and height pairs, one for the container and one for
     * the player.
     */
    public void onSurfaceViewContainerSizeChanged(int w, int h);// 记录当前控件的宽高

    public void setSurfaceViewSize(int w, int h);// 记录当前播放器的宽高

}
