package com.gallafen.playview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.gallafen.nplayer.FSPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The character dictionary's player (HzDetailActivity holds a SimplePlayView, which plays in an
 * HZPlayView): it plays a video to its end, and a tap on it plays it again (FSPlay.rePlay).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimplePlayViewTest {
    private static final String URL = "http://127.0.0.1/hz.mp4";

    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    @Test
    public void playsToTheEndAndATapPlaysAgain() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimplePlayView view = new SimplePlayView(activity);
        activity.setContentView(view);
        UIPlayView.PlayBaseData data = new UIPlayView.PlayBaseData();
        data.smallScreenWidth = 300;
        data.smallScreenHeight = 300;
        view.initPlayView(data);
        final int[] loaded = {0};
        view.setPlayCallback(new HZPlayView.OnPlayCallBack() {
            public void onLoadingEnd() { loaded[0]++; }
            public void onError(int a, int b) { }
        });
        FSPlay play = (FSPlay) view.mHZPlayView.mFSPlay;
        play.surfaceCallback.surfaceCreated(play.mSurfaceView.getHolder());
        view.startPlay(URL);
        waitUntil(() -> play.mMediaPlayer.isPlaying());
        assertEquals(1, loaded[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        waitUntil(() -> play.isCompleted);
        view.mHZPlayView.surfaceview_container.performClick();
        waitUntil(() -> play.mMediaPlayer.isPlaying());
        assertEquals(2, loaded[0]);
    }
}
