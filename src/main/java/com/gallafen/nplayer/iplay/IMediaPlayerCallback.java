/*
 * Receives the events of an android.media.MediaPlayer, each call carrying the player, plus an
 * onCached report with percent, URL and file path.
 */
package com.gallafen.nplayer.iplay;

import android.media.MediaPlayer;

public interface IMediaPlayerCallback {

	public void onBufferingUpdate(MediaPlayer mp, int percent);

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height);

	public boolean onInfo(MediaPlayer mp, int what, int extra);

	public void onCompletion(MediaPlayer mp);

	public boolean onError(MediaPlayer mp, int what, int extra);

	public void onSeekComplete(MediaPlayer mp);

	public void onPrepared(MediaPlayer mp);

	public void onCached(int percent, String url, String filePath);
}
