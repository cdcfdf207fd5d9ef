/*
 * Notified by PlayControl on start, pause, stop, release and, before seeking, by onSeekTo with the
 * target.
 */
package com.gallafen.nplayer.iplay;

public interface IPlayCallback {
    public void onStart();// 开始播放

    public void onPause();// 暂停播放

    public void onStop();// 停止播放

    public void onSeekTo(int position);// 发起seekto操作

    public void onBuffing();

    public void onRelease();

    public void onReTry();
    
    
}
