/*
 * Hosts a UIPlayView in a bare activity and starts a 60 s registered clip on Wi-Fi in playOnWifi.
 * The tests then drive the view through network broadcasts, clicks, seek bar calls, configuration
 * changes and synthetic touches. The player reports from its own thread, so every check waits in
 * waitUntil, which alternates main-looper runs with short real sleeps until a condition holds or
 * five seconds pass. The FSPlay inside the JYMPlayView is the shared handle: the tests read its
 * MediaPlayer's playing flag and position to see what a control did.
 */
package com.gallafen.playview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.gallafen.nplayer.FSPlay;
import com.gallafen.playview.bean.VideoParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * The full play view's controls (UIPlayView/JYMPlayView): no screen of the app holds it, so a plain
 * activity of the app hosts it. A change of network reaches it through the manifest's
 * NetWorkBroadCastReceiver and NetWorkObservable: on a mobile network the warning asks before the
 * video plays on. The foot bar pauses, plays and seeks; turning the device makes it full screen and back,
 * where the top bar shows the time and the battery. Sliding across the player seeks (the seek shows
 * buffering until the position moves on).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayViewControlsTest {

    private static final String URL = "http://127.0.0.1/hz.mp4";
    private Activity activity;
    private ConnectivityManager connectivity;
    private JYMPlayView view;
    private FSPlay play;
    private UIPlayView playView;

    private static void waitUntil(BooleanSupplier done) {
        // The player works on its own thread (PlayerThreadPool) and reports on the main looper.
        long end = System.currentTimeMillis() + 5000;
        // Each round checks the deadline, runs the queued main-looper work, then sleeps 10 ms of
        // real time so the player thread can progress. The deadline is wall-clock time, not looper
        // time, so a condition that is never met fails after about 5000 ms.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The view learns of a network change through the connectivity broadcast, so the shadow's
     * active network is set first and the broadcast sent after; idle then delivers it on the main
     * looper.
     */
    private void switchNetwork(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(info);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The mobile warning is the play_mobile_layout panel, and only VISIBLE counts as shown.
     */
    private boolean warningShown() {
        return view.findViewById(R.id.play_mobile_layout).getVisibility() == View.VISIBLE;
    }

    @Before
    public void playOnWifi() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set before the view exists, so playback starts without the mobile warning,
        // which the first test checks.
        switchNetwork(ConnectivityManager.TYPE_WIFI);

        playView = new UIPlayView(activity);
        activity.setContentView(playView);
        // 480x270 is the small size that portrait returns to in the foot bar test. Orientation
        // rather than video size is set to decide full screen, which that test relies on when it
        // sends configuration changes.
        UIPlayView.PlayBaseData data = new UIPlayView.PlayBaseData();
        data.smallScreenWidth = 480;
        data.smallScreenHeight = 270;
        data.autoPortraitLandscapeByVideoSize = false;
        data.autoPortraitLandscapeByOrientation = true;
        data.playRootView = playView;
        playView.initPlayView(data);
        view = playView.mJYMPlayView;
        play = (FSPlay) view.mFSPlay;
        // The surface comes up as it does on a device.
        play.surfaceCallback.surfaceCreated(play.mSurfaceView.getHolder());

        VideoParam param = new VideoParam();
        param.url = URL;
        // onGetMediaData hands the URL to the view, and setup waits until the MediaPlayer plays,
        // so every test starts mid-playback.
        playView.onGetMediaData(param);
        waitUntil(() -> play.mMediaPlayer.isPlaying());
    }

    @Test
    public void onAMobileNetworkTheWarningAsksBeforePlayingOn() {
        assertFalse(warningShown());

        // On mobile the view pauses and raises the warning; pressing its play button resumes
        // playback and hides the warning.
        switchNetwork(ConnectivityManager.TYPE_MOBILE);
        waitUntil(() -> !play.mMediaPlayer.isPlaying());
        assertTrue(warningShown());

        view.findViewById(R.id.mobile_play_btn).performClick();
        waitUntil(() -> play.mMediaPlayer.isPlaying());
        assertFalse(warningShown());
    }

    @Test
    public void backOnWifiThePausedVideoPlaysOnWithoutAsking() {
        switchNetwork(ConnectivityManager.TYPE_MOBILE);
        waitUntil(() -> !play.mMediaPlayer.isPlaying());

        // Returning to Wi-Fi resumes the paused video by itself, without showing the warning.
        switchNetwork(ConnectivityManager.TYPE_WIFI);
        waitUntil(() -> play.mMediaPlayer.isPlaying());
        assertFalse(warningShown());
    }

    @Test
    public void theFootBarPausesPlaysAndSeeksAndTurningTheDeviceGoesFullScreenAndBack() {
        com.gallafen.playview.control.FootbarControl foot = ((JYMPlayView) view).mFootbarControl;
        // The playing event reaches the foot bar first, so its play button acts as a pause on the
        // first click.
        foot.onEventMonitor(com.gallafen.playview.control.BaseViewControl.EventType.EVENT_MEDIAPLAYER_PLAYING);
        foot.mPlayBtn.performClick();
        waitUntil(() -> !play.mMediaPlayer.isPlaying());
        foot.mPlayBtn.performClick();
        waitUntil(() -> play.mMediaPlayer.isPlaying());

        // The seek is triggered by calling onStopTrackingTouch, as when a finger leaves the bar;
        // progress 50 is expected to land at half of the 60000 ms clip, 30000 ms.
        foot.mSeekBar.setProgress(50);
        foot.onStopTrackingTouch(foot.mSeekBar);
        waitUntil(() -> play.mMediaPlayer.getCurrentPosition() >= 30000);

        android.content.res.Configuration land = new android.content.res.Configuration(activity.getResources().getConfiguration());
        land.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // Landscape makes the view as wide as BasePlayView.mScreenWidth and sets FLAG_FULLSCREEN
        // on the window. Portrait restores PlayBaseData's 480x270 small size and clears the flag.
        playView.onConfigurationChanged(land);
        assertEquals(BasePlayView.mScreenWidth, playView.getLayoutParams().width);
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        android.content.res.Configuration port = new android.content.res.Configuration(land);
        port.orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
        playView.onConfigurationChanged(port);
        assertEquals(480, playView.getLayoutParams().width);
        assertEquals(270, playView.getLayoutParams().height);
        assertEquals(0, activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void touch(View on, int action, float x) {
        // Down time and event time are 0 and y is fixed at 100, so only x varies between the
        // events of one gesture; each event is recycled after dispatch.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, x, 100, 0);
        on.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void slidingAcrossThePlayerSeeksAndBufferingShowsUntilPlayMovesOn() {
        View surface = view.surfaceview_container;
        // The root view must be laid out with a nonzero width, because the slide positions are
        // fractions of it.
        int width = view.mRootView.getWidth();
        assertTrue(width > 0);
        // A short 30 px move and then a move to a quarter of the width show the slide-seek overlay
        // while the finger is down.
        touch(surface, android.view.MotionEvent.ACTION_DOWN, 10);
        touch(surface, android.view.MotionEvent.ACTION_MOVE, 40);
        touch(surface, android.view.MotionEvent.ACTION_MOVE, 10 + width / 4f);
        assertTrue(view.mSlideSeekControl.isShowing());
        // Lifting the finger hides the overlay and shows buffering, and the seek takes the
        // position to 29000 ms or later.
        touch(surface, android.view.MotionEvent.ACTION_UP, 10 + width / 4f);
        assertFalse(view.mSlideSeekControl.isShowing());
        assertTrue(view.mBufferingControl.isShowing());
        waitUntil(() -> play.mMediaPlayer.getCurrentPosition() >= 29000);

        // Buffering only clears as the looper clock advances, so each poll moves it 500 ms until
        // the control is gone.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !view.mBufferingControl.isShowing();
        });
    }

    @Test
    public void aVideoResumedFromItsSavedPositionPlaysOnThere() {
        VideoParam param = new VideoParam();
        param.url = URL;
        // msec 20000 asks the view to start the same URL at 20000 ms. The wait expects playback at
        // or past that point, and the assertion checks that the seek did not finish the activity.
        param.msec = 20000;
        playView.onGetMediaData(param);
        waitUntil(() -> play.mMediaPlayer.isPlaying() && play.mMediaPlayer.getCurrentPosition() >= 20000);
        assertFalse("the resume seek ended the video", activity.isFinishing());
    }

    @Test
    public void aSlideThatEndsOffThePlayerStillSeeks() {
        View surface = view.surfaceview_container;
        int width = view.mRootView.getWidth();
        // The slide starts at three quarters of the width and lifts at 1.05 of it, past the view's
        // right edge; the overlay still hides and the position reaches at least 35000 ms.
        touch(surface, android.view.MotionEvent.ACTION_DOWN, width * 0.75f);
        touch(surface, android.view.MotionEvent.ACTION_MOVE, width * 0.75f + 30);
        touch(surface, android.view.MotionEvent.ACTION_MOVE, width - 1);
        touch(surface, android.view.MotionEvent.ACTION_UP, width * 1.05f);
        assertFalse(view.mSlideSeekControl.isShowing());
        waitUntil(() -> play.mMediaPlayer.getCurrentPosition() >= 35000);
    }

    @Test
    public void inFullScreenTheTopBarShowsTheTimeAndTheBattery() {
        java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("HH:mm");
        String before = clock.format(new java.util.Date());
        android.content.res.Configuration land = new android.content.res.Configuration(activity.getResources().getConfiguration());
        land.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        playView.onConfigurationChanged(land);
        // The broadcast carries level 50 of scale 100, half charge, which the bar is expected to
        // show as icon_player_battery_power5.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100);
        activity.sendBroadcast(battery);
        // Runs the main looper so the battery broadcast reaches the top bar before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.TextView time = view.findViewById(R.id.system_time);
        // the minute may turn between the bar's update and this line
        String shown = time.getText().toString();
        assertEquals(shown.equals(before) ? before : clock.format(new java.util.Date()), shown);
        android.widget.ImageView icon = view.findViewById(R.id.battery_icon);
        // getCreatedFromResId tells which drawable resource the icon was set from.
        assertEquals(R.drawable.icon_player_battery_power5, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
