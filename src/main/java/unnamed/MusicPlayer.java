/*
 * Plays one raw resource through a MediaPlayer that is built on first use and prepared
 * asynchronously. load resets the player and starts preparing. play then starts at once, or, if
 * preparation has not finished, sets playWhenReady so the prepared listener starts playback. The
 * prepared flag is shared by load, play and that listener, and it guards calls to start. release
 * drops the player, so the next load builds a new one.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class MusicPlayer {
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer player;
    public boolean prepared = false;
    public boolean playWhenReady = false;

    /**
     * The constructor replaces this listener before any player receives it, because field
     * initializers run before the constructor body.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    };


    public boolean looping = true;
    // default raw music resource id
    public int musicRes = R.raw.default_bgm;

    public MusicPlayer() {

        // Applies the looping field when preparation finishes, overriding the true set when the
        // player was built. This is how the value from MusicPlayer(boolean) takes effect.
        preparedListener = new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                player.setLooping(looping);
                prepared = true;

                if(playWhenReady){
                    mp.start();
                }
            }
        };

        completionListener = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
            }
        };
    }

    public void load(Context context,int res) {
        this.musicRes = res;
        Uri musicUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + musicRes);
        Log.d("MusicPlayerTools", "path-->" + musicUri.getPath() + "  music-->" + res);
        try {
            // Stream type, listeners and screen-on are set only when the player is created; later
            // loads reuse the same instance.
            if (player == null) {
                player = new MediaPlayer();

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setScreenOnWhilePlaying(true);
                player.setOnPreparedListener(this.preparedListener);
                player.setOnCompletionListener(this.completionListener);
                player.setLooping(true);
            }

            // Cleared before reset, so a play call made during asynchronous preparation only sets
            // playWhenReady instead of calling start on an unprepared player.
            prepared = false;
            player.reset();
            player.setDataSource(context, musicUri);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        try {
            if(!this.prepared){
                this.playWhenReady = true;
            }else if (player != null && !player.isPlaying()) {
                this.player.start();
            }
        } catch (Exception e) {
            Log.e("MusicPlayerTools", "", e);
        }
    }

    public void release() {
        Log.d("MusicPlayerTools", " MusicPlayerTools-> release");
        try {
            if (this.player != null) {
                if (this.player.isPlaying()) {
                    this.player.stop();
                }
                this.player.release();
                // Nulling the field makes isPlaying return false, pause do nothing, and the next
                // load create and configure a fresh player.
                this.player = null;
            }
        } catch (Exception e) {
            Log.e("MusicPlayerTools", "", e);
        }
    }

    public void pause() {
        try {
            if (this.player != null && this.player.isPlaying()) {
                this.player.pause();
            }
        } catch (Exception e) {
            Log.e("MusicPlayerTools", "", e);
        }
    }

    public boolean isPlaying() {
        if (this.player != null) {
            return this.player.isPlaying();
        }
        return false;
    }

    /**
     * this() runs first so both listeners exist before looping is assigned.
     */
    public MusicPlayer(boolean looping) {
        this();
        this.looping = looping;
    }
}
