/*
 * Plays audio URLs through one lazily created MediaPlayer, either a single URL or a playlist in
 * order. playUrl resets the player and prepares asynchronously; the prepared listener then starts
 * playback and reports state 1, and the completion listener reports state 0 and moves on to the
 * next playlist entry. The player, listener, playlist and index are shared by all methods and the
 * callbacks, and release() discards the player so the next playUrl builds a new one.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.List;

public class Mp3Player {

    public MediaPlayer player;
    public PlaybackListener playbackListener;
    public List<String> playlist;
    /**
     * Position of the current URL in the playlist; the completion listener advances it and returns
     * it to 0 after the last entry.
     */
    public int playlistIndex = 0;

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.log("Mp3MusicPlayer", "onError-->");
            return false;
        }
    };
    public MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            LogUtil.log("Mp3MusicPlayer", "onPrepared  duration------>"+mp.getDuration());
            return false;
        }
    };
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            // Playback starts here, not in playUrl, because prepareAsync returns before the source
            // is ready.
            mp.start();
            LogUtil.log("Mp3MusicPlayer", "onPrepared  duration------>"+(float)player.getDuration());
            if (playbackListener != null) {
                // 1 reports that playback has started
                playbackListener.onPlaybackState(1);
            }
        }
    };
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {

        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            int d = mp.getDuration();
            System.out.println("d--->"+d);
        }
    };


    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            LogUtil.log("Mp3MusicPlayer", "OnCompletionListener-->");
            if (playbackListener != null) {
                // 0 reports that playback has stopped
                playbackListener.onPlaybackState(0);
            }
            if (playlist == null) return;
            // Example with three URLs: finishing index 0 plays index 1, finishing index 1 plays
            // index 2, and finishing index 2 sets the index to 0 without starting anything.
            if (playlistIndex + 1 < playlist.size()) {
                playlistIndex++;
                Mp3Player.this.playUrl(playlist.get(playlistIndex));
            } else {
                playlistIndex = 0;
            }
        }
    };

    public void release() {
        try {
            if (player != null) {
                if (player.isPlaying())
                    player.stop();
                player.release();
                // Clearing the reference lets initPlayer create a fresh player, since a released
                // MediaPlayer cannot be reused.
                player = null;
            }

        } catch (Exception e) {
            LogUtil.log("Mp3MusicPlayer", "", e);
        }
    }

    /**
     * Resumes any paused playback
     */
    public void resume() {
        try {
            if (player != null) {
                player.start();
            }

        } catch (Exception e) {
            LogUtil.log("Mp3MusicPlayer", "", e);
        }

    }

    public final void initPlayer() {
        // Listeners are attached only when the player is created; later calls reuse the same
        // instance.
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.setOnPreparedListener(preparedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnVideoSizeChangedListener(videoSizeListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setLooping(true);
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }


    public void pause() {
        try {
            if (player != null) {
                player.pause();
            }

        } catch (Exception e) {
            LogUtil.log("Mp3MusicPlayer", "", e);
        }

    }

    /**
     * Does nothing before the first playUrl or after release(), because the player is null then.
     */
    public void togglePlayback() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }

        } catch (Exception e) {
            LogUtil.log("Mp3MusicPlayer", "", e);
        }

    }

    /**
     * Returns the percent of playback that has been completed.
     *
     * @return The percent of playback that has been completed.
     */
    public int getProgress() {
        if (player == null) {
            return 0;
        }
        // Both values are turned into floats so the division is not truncated, e.g. position 50000
        // of duration 200000 gives 0.25, then 25.
        float d = player.getDuration();
        float p = player.getCurrentPosition();
        // A zero duration, for instance when no source is prepared, returns 0 instead of dividing
        // by zero.
        if (d == 0) return 0;
        return (int) (p / d * 100);
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void setPlaylist(List<String> playlist) {
        this.playlist = playlist;
        // A null or empty list is stored but starts nothing; otherwise playback restarts from the
        // first URL.
        if (playlist != null && playlist.size() > 0) {
            playlistIndex = 0;
            playUrl(playlist.get(playlistIndex));
        }
    }

    public void playUrl(String url) {
        try {
            initPlayer();
            // Stopping and resetting first puts the player into the idle state that setDataSource
            // needs, whatever it was playing before.
            if (player.isPlaying()) player.stop();
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Treated like an unhandled player error: report a stop and move the playlist on.
            completionListener.onCompletion(player);
        }
    }

    /**
     * An interface to receive playback callbacks.
     */
    public interface PlaybackListener {
        void onPlaybackState(int playState);
    }
}
