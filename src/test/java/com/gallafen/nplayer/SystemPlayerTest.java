/*
 * Drives audio playback through Robolectric's scripted MediaPlayer, first end to end through
 * MpService's binder over a two-poem playlist and then directly through the system IMediaPlayer
 * from PlayerFactory. Each test registers a clip length, and where needed an error or exception,
 * with ShadowMediaPlayer for a data source. It then advances the paused main looper's clock with
 * idle so the timed events fire. The Events callback records the prepared, seek, completion and
 * error calls in order, and the tests compare that record and the player's state after each step.
 */
package com.gallafen.nplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.gallafen.nplayer.iplay.IMediaPlayer;
import com.gallafen.nplayer.iplay.IMediaPlayerCallback;
import com.gallafen.nplayer.natives.FSPlayerErrorCode;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.service.MpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The listen service (MpService) plays a poem's audio through SystemPlayer, PlayerFactory's system
 * player on Android's MediaPlayer (scripted by Robolectric); then the player's own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPlayerTest {

    private static final String URL = "http://127.0.0.1/poem.mp3";

    /** Writes down what reaches the callback, in order. */
    static class Events implements IMediaPlayerCallback {
        /**
         * Entries are kept in arrival order; toString gives the "[a, b]" form that the assertions
         * compare against.
         */
        final List<String> seen = new ArrayList<>();
        public void onBufferingUpdate(MediaPlayer mp, int percent) { }
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) { }
        public boolean onInfo(MediaPlayer mp, int what, int extra) { return false; }
        public void onCompletion(MediaPlayer mp) { seen.add("completion"); }
        /**
         * Records only the what code, so a scripted MediaPlayer error can be told apart from the
         * player's own data-source code; it returns true, and the error test expects no completion
         * entry after it.
         */
        public boolean onError(MediaPlayer mp, int what, int extra) { seen.add("error " + what); return true; }
        public void onSeekComplete(MediaPlayer mp) { seen.add("seek"); }
        public void onPrepared(MediaPlayer mp) { seen.add("prepared"); }
        public void onCached(int percent, String url, String filePath) { }
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything due by then. That is when
     * ShadowMediaPlayer delivers prepare, seek, completion and error events, so without it none of
     * them arrive.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A poem of the listen list whose audio an earlier download left in the service's cache. */
    private static Listen cachedPoem(int bh, String name, int millis) throws IOException {
        Listen poem = new Listen();
        poem.bh = bh;
        poem.name = name;
        poem.isFree = true;
        poem.playUrl = "http://127.0.0.1/mp3/" + bh + ".mp3";
        // The file is named by the URL's hashCode under MpService.cacheDir, and the media info is
        // registered under this path rather than playUrl, so the clip only plays if the service
        // hands the player the cached file.
        File file = new File(MpService.cacheDir + poem.playUrl.hashCode());
        file.getParentFile().mkdirs();
        // An empty file is enough, because the clip's length comes from the registered media info
        // and not from the file.
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return poem;
    }

    @Test
    public void theListenServicePlaysPausesAndMovesOnAtTheEnd() throws IOException {
        // MpService keeps its playlist and mode in static fields, so each one is set before the
        // service is built; the position starts at -1 so that playAt(0) is the first selection.
        MpService.autoPlayNext = true;
        MpService.playMode = 0;
        MpService.setPlayPosition(-1);
        MpService.setPlaylist(Arrays.asList(cachedPoem(1, "静夜思", 3000), cachedPoem(2, "春晓", 3000)));
        MpService service = Robolectric.buildService(MpService.class).create().get();
        MpService.PlayerBinder binder = (MpService.PlayerBinder) service.onBind(
                new Intent(RuntimeEnvironment.getApplication(), MpService.class));

        binder.playAt(0);
        idle(100);
        assertTrue(binder.isPlaying());
        // After 100 ms plus 1400 ms, the 3000 ms clip is at 1500 ms, so getProgress, a percentage
        // of the duration, reads 50.
        idle(1400);
        assertEquals(50, binder.getProgress());

        // No idle runs between the two toggles, so the pause takes no looper time and the later
        // timing is unchanged.
        binder.togglePlayPause();
        assertTrue(binder.isPause());
        binder.togglePlayPause();
        assertTrue(binder.isPlaying());

        // Another 1600 ms takes the first clip to 3100 ms, past its 3000 ms end; with autoPlayNext
        // on and playMode 0, the completion moves the service to the second poem.
        idle(1600);
        assertEquals("春晓", MpService.getCurrentListen().name);
        // The next clip needs one more idle before it is prepared and playing.
        idle(100);
        assertTrue(binder.isPlaying());
        service.onDestroy();
    }

    @Test
    public void playsPausesSeeksAndCompletes() {
        // MediaInfo(10000, 100) is a 10 s clip whose preparation completes 100 ms after
        // prepareAsync, so the state stays PREPARING until idle(200).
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
        // The position follows the looper clock: 2000 ms of idle after start gives exactly 2000.
        assertEquals(2000, player.getCurrentPosition());

        player.pause();
        assertTrue(player.isPause());
        assertFalse(player.isPlaying());

        // A seek while paused still reports onSeekComplete once the looper runs, and the position
        // jumps to 9000 without playing.
        player.seekTo(9000);
        idle(10);
        assertEquals("[prepared, seek]", events.seen.toString());
        assertEquals(9000, player.getCurrentPosition());

        // From 9000 ms the remaining 1000 ms ends within the 1500 ms idle, so completion is
        // recorded and the state becomes PLAYBACK_COMPLETE.
        player.start();
        idle(1500);
        assertEquals("[prepared, seek, completion]", events.seen.toString());
        assertEquals(IMediaPlayer.STATE_PLAYBACK_COMPLETE, player.getCurrentState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void aPlayerErrorReachesTheCallback() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The shadow raises MEDIA_ERROR_UNKNOWN, with extra MEDIA_ERROR_IO, 3000 ms into playback;
        // the 4000 ms idle passes that point.
        info.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), info);
        Events events = new Events();
        IMediaPlayer player = PlayerFactory.getMediaPlayer(PlayerFactory.PLAYER_SYSTEM, events);

        player.setDataSource(URL);
        player.prepareAsync();
        // A 10 ms idle lets the zero-delay preparation finish before start.
        idle(10);
        player.start();
        idle(4000);

        assertEquals("[prepared, error " + MediaPlayer.MEDIA_ERROR_UNKNOWN + "]", events.seen.toString());
        assertEquals(IMediaPlayer.STATE_ERROR, player.getCurrentState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void anUnreadableSourceIsReportedAsADataSourceError() {
        // setDataSource itself throws the IOException, and the player turns it into an onError
        // with its own ERROR_SYS_PLAYER_DATASOURCE code. No idle runs before the assertions, so
        // this happens synchronously, and the duration reads 0 with no source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("gone"));
        Events events = new Events();
        IMediaPlayer player = PlayerFactory.getMediaPlayer(PlayerFactory.PLAYER_SYSTEM, events);

        player.setDataSource(URL);

        assertEquals("[error " + FSPlayerErrorCode.ERROR_SYS_PLAYER_DATASOURCE + "]", events.seen.toString());
        assertEquals(IMediaPlayer.STATE_ERROR, player.getCurrentState());
        assertEquals(0, player.getDuration());
    }
}
