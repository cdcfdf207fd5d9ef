/*
 * Keeps one shared player from getInstance and at most one MediaPlayer in the player field. play
 * stops and releases the current MediaPlayer, then builds a new one and prepares it
 * asynchronously, starting it once it is prepared. A finished track, a playback error and a
 * failure during setup each release their MediaPlayer through release. release clears the field
 * only while it still holds that same player.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Plays one audio file (a path or URL) at a time with Android's MediaPlayer; a new play stops the
 * one before. The listener hears the start, the end (onStop) or a failure (onError).
 */
public class AudioPlayer {

    public interface PlayListener {
        void onStart();

        void onError();

        void onStop();
    }

    public static AudioPlayer instance;
    public MediaPlayer player;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String path, final PlayListener listener) {
        // Stopping first means that a null path also ends whatever was playing.
        stop();
        if (path == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(path);
            mp.setOnPreparedListener(p -> {
                p.start();
                if (listener != null) {
                    listener.onStart();
                }
            });
            mp.setOnCompletionListener(p -> {
                release(p);
                if (listener != null) {
                    listener.onStop();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener afterwards.
            mp.setOnErrorListener((p, what, extra) -> {
                release(p);
                if (listener != null) {
                    listener.onError();
                }
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release(mp);
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
            release(player);
        }
    }

    public void release(MediaPlayer mp) {
        mp.release();
        // Only the player the field still holds is forgotten; releasing any other MediaPlayer
        // leaves the current one in place.
        if (player == mp) {
            player = null;
        }
    }
}
