/*
 * Opens the character dictionary screen the way HzDetailActivity.start does, with the backend
 * answering getZiDetail with an entry whose url names a video registered with ShadowMediaPlayer.
 * open raises the surface callback by hand and waits until the pinyin label shows the entry. The
 * tests then follow playback through the FSPlay inside the screen's play view. They cover pause
 * and resume with the activity, a replay by tap after completion, the character head shown on a
 * video error, and a pause when the network turns mobile.
 */
package com.gallafen.playview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallafen.nplayer.FSPlay;
import com.md.fhl.activity.shici.HzDetailActivity;
import com.md.fhl.backend.BackendStandIn;
import com.md.fhl.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The character dictionary (HzDetailActivity, opened by the intent of HzDetailActivity.start) plays
 * the character's video from the backend's entry in its SimplePlayView/HZPlayView.
 */
@RunWith(RobolectricTestRunner.class)
public class CharacterVideoTest {
    private static final String URL = "http://127.0.0.1/hz/yue.mp4";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    private ActivityController<HzDetailActivity> screen;
    private HzDetailActivity activity;
    private FSPlay play;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a fresh backend rooted in its own temporary folder, and stopBackend shuts
        // it down afterwards.
        backend = Backend.start(folder.getRoot());
        // The entry carries three things: the pinyin that open waits for, the head 月 that the
        // error test expects back on screen, and the video URL.
        backend.put("/fhl/zidian/getZiDetail",
                "{\"zi\":{\"pinYin\":\"yuè\",\"ziTou\":\"月\",\"url\":\"" + URL + "\"},\"pinyinList\":[]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the screen as HzDetailActivity.start does and waits for the entry. */
    private void open(ShadowMediaPlayer.MediaInfo video) {
        // The video is registered before the activity starts, so the shadow knows the URL whenever
        // the player asks for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), video);
        HzDetailActivity.start(RuntimeEnvironment.getApplication(), "月");
        // start only fires the intent, which Robolectric records; the activity is built from that
        // same intent, so its extras are exactly what start put there, and setup runs create,
        // start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(HzDetailActivity.class, intent).setup();
        activity = screen.get();
        play = (FSPlay) activity.playView.mHZPlayView.mFSPlay;
        // The surface comes up as it does on a device.
        play.surfaceCallback.surfaceCreated(play.mSurfaceView.getHolder());
        assertTrue(Backend.await(() -> "yuè".equals(activity.pinyinLabel.getText().toString())));
    }

    private boolean playing() {
        // mMediaPlayer can still be null before playback begins, hence the guard.
        return play.mMediaPlayer != null && play.mMediaPlayer.isPlaying();
    }

    @Test
    public void theVideoPlaysPausesWithTheScreenAndATapPlaysItAgainAfterTheEnd() {
        open(new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertTrue(Backend.await(this::playing));
        assertEquals("the loading end hides the character head", View.INVISIBLE, activity.ziTouText.getVisibility());

        screen.pause();
        assertTrue(Backend.await(() -> !playing()));
        screen.resume();
        assertTrue(Backend.await(this::playing));

        // 4000 ms of looper time passes the 3000 ms end, so the FSPlay marks itself completed
        // before the tap on the surface container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(Backend.await(() -> play.isCompleted));
        activity.playView.mHZPlayView.surfaceview_container.performClick();
        assertTrue(Backend.await(this::playing));
    }

    @Test
    public void aVideoErrorShowsTheCharacterHeadAndATapOnThePlayerTriesAgain() {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // The scripted error comes 500 ms into playback, and the later 1000 ms idle passes it.
        broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        open(broken);
        assertTrue(Backend.await(this::playing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(Backend.await(() -> activity.ziTouText.getVisibility() == View.VISIBLE
                && "月".equals(activity.ziTouText.getText().toString())));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertFalse(playing());

        // Tapping the play view retries: the head text is cleared at once, before any idle, and
        // then playback resumes.
        activity.playView.performClick();
        assertEquals("", activity.ziTouText.getText().toString());
        assertTrue(Backend.await(this::playing));
    }

    @Test
    public void aMobileNetworkPausesTheVideo() {
        // A 60 s clip keeps playing through the whole test, so a stop can only come from the
        // network change.
        open(new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertTrue(Backend.await(this::playing));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected mobile one, and the CONNECTIVITY_ACTION broadcast
        // is what tells the screen.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Backend.await(() -> !playing()));
    }
}
