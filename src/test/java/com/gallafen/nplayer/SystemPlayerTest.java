package com.gallafen.nplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.gallafen.nplayer.iplay.IMediaPlayer;
import com.gallafen.nplayer.iplay.IMediaPlayerCallback;
import com.gallafen.nplayer.natives.FSPlayerErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The listen service's player: PlayerFactory's system player on Android's MediaPlayer (scripted by Robolectric). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemPlayerTest {

    private static final String URL = "http://127.0.0.1/poem.mp3";

    /** Writes down what reaches the callback, in order. */
    static class Events implements IMediaPlayerCallback {
        final List<String> seen = new ArrayList<>();
        public void onBufferingUpdate(MediaPlayer mp, int percent) { }
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) { }
        public boolean onInfo(MediaPlayer mp, int what, int extra) { return false; }
        public void onCompletion(MediaPlayer mp) { seen.add("completion"); }
        public boolean onError(MediaPlayer mp, int what, int extra) { seen.add("error " + what); return true; }
        public void onSeekComplete(MediaPlayer mp) { seen.add("seek"); }
        public void onPrepared(MediaPlayer mp) { seen.add("prepared"); }
        public void onCached(int percent, String url, String filePath) { }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsPausesSeeksAndCompletes() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10000, 100));
        Events events = new Events();
        IMediaPlayer player = PlayerFactory.getMediaPlayer(PlayerFactory.PLAYER_SYSTEM, events);

        player.reset();
        player.setDataSource(URL);
        player.prepareAsync();
        assertEquals(IMediaPlayer.STATE_PREPARING, player.getCurrentState());
        idle(200);
        assertEquals("[prepared]", events.seen.toString());
        assertEquals(IMediaPlayer.STATE_PREPARED, player.getCurrentState());
        assertEquals(10000, player.getDuration());

        player.start();
        idle(2000);
        assertTrue(player.isPlaying());
        assertEquals(2000, player.getCurrentPosition());

        player.pause();
        assertTrue(player.isPause());
        assertFalse(player.isPlaying());

        player.seekTo(9000);
        idle(10);
        assertEquals("[prepared, seek]", events.seen.toString());
        assertEquals(9000, player.getCurrentPosition());

        player.start();
        idle(1500);
        assertEquals("[prepared, seek, completion]", events.seen.toString());
        assertEquals(IMediaPlayer.STATE_PLAYBACK_COMPLETE, player.getCurrentState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void aPlayerErrorReachesTheCallback() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), info);
        Events events = new Events();
        IMediaPlayer player = PlayerFactory.getMediaPlayer(PlayerFactory.PLAYER_SYSTEM, events);

        player.setDataSource(URL);
        player.prepareAsync();
        idle(10);
        player.start();
        idle(4000);

        assertEquals("[prepared, error " + MediaPlayer.MEDIA_ERROR_UNKNOWN + "]", events.seen.toString());
        assertEquals(IMediaPlayer.STATE_ERROR, player.getCurrentState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void anUnreadableSourceIsReportedAsADataSourceError() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("gone"));
        Events events = new Events();
        IMediaPlayer player = PlayerFactory.getMediaPlayer(PlayerFactory.PLAYER_SYSTEM, events);

        player.setDataSource(URL);

        assertEquals("[error " + FSPlayerErrorCode.ERROR_SYS_PLAYER_DATASOURCE + "]", events.seen.toString());
        assertEquals(IMediaPlayer.STATE_ERROR, player.getCurrentState());
        assertEquals(0, player.getDuration());
    }
}
