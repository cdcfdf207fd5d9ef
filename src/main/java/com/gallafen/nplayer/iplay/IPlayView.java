/*
 * View side of playback: supplies the surface container and view and receives error, size,
 * buffering, progress, seek, loading and surface events; PlayControl calls onSeekToBegin just
 * before the player seeks.
 */
package com.gallafen.nplayer.iplay;

import android.view.View;
import android.widget.FrameLayout;

public interface IPlayView {
	public FrameLayout getSurfaceViewContainer();

	public void onError(int what, int extra);

	public void onVideoSizeChanged(int w, int h);

	public void onBufferingUpdate(int percent);

	public void onCompletion();

	public void onSeekComplete();

	public void onSeekToBegin(int current);

	public void onLoadingBegin();

	public void onLoadingEnd();

	public void savePlayHistory(int curPosition, int duration);

	public void updateProgress(int current, int percent);

	public void onSurfaceViewCreate();

	public void onSurfaceViewDestory();

	public View getPlayView();

}
