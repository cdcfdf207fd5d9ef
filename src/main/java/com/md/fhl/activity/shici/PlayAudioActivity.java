/*
 * Plays one audio file, passed as a File extra, through Mp3Player. The screen has a play/pause
 * button, a SeekBar showing progress and a looping wave animation. onCreate builds the player and
 * views in initViews; getIntentParams then starts playback, which schedules the first progress
 * tick. progressHandler and refreshProgress form a once-a-second loop that reschedules itself
 * until playback has stopped at 100 or more. The player listener also forces the bar full on state
 * 0. onPause and onResume pause and resume the player, and onDestroy cancels pending ticks and
 * releases it.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.playview.R;
import com.md.fhl.activity.BaseActivity;

import java.io.File;

import unnamed.Mp3Player;

public class PlayAudioActivity extends BaseActivity implements View.OnClickListener {

    public TextView backButton = null;

    public Mp3Player audioPlayer = null;

    public File audioFile = null;

    public ImageView waveView = null;

    public AnimationDrawable wavesAnimation = null;

    /**
     * A Handler built without a Looper binds to the creating thread, here the main thread, so
     * refreshProgress can touch views. Message code 0 is the only one sent.
     */
    public Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                refreshProgress();
            }
        }
    };

    public ImageView playButton = null;

    public SeekBar progressBar = null;

    /**
     * Only state 0 is handled: it sets the bar to 100 and restores the play icon. Other states are
     * ignored.
     */
    public Mp3Player.PlaybackListener playerListener = new Mp3Player.PlaybackListener() {

        @Override
        public void onPlaybackState(int state) {

            if (state == 0) {
                progressBar.setProgress(100);
                playButton.setImageResource(R.drawable.fp_icon_player_small_play);
            }
        }
    };

    /**
     * Stopping alone would leave the last frame showing, so the view is also hidden.
     */
    public final void stopAnimation() {
        wavesAnimation.stop();
        waveView.setVisibility(View.GONE);
    }

    /**
     * Example: while playing at 40, the bar shows 40, the pause icon is set and another tick is
     * queued. Paused at 40, playing is false but percent is below 100, so ticks keep coming. The
     * loop ends only when playback has stopped and percent has reached 100 or more.
     */
    public final void refreshProgress() {
        try {
            boolean isPlaying = audioPlayer.isPlaying();
            int percent = audioPlayer.getProgress();
            progressBar.setProgress(percent);

            if (!isPlaying && percent >= 100) {
                playButton.setImageResource(R.drawable.fp_icon_player_small_play);
            } else {
                progressHandler.sendEmptyMessageDelayed(0, 1000);
                if (isPlaying) {
                    playButton.setImageResource(R.drawable.fp_icon_player_small_pause);
                }
            }

        } catch (Exception e) {
            // An exception skips the rescheduling call, so one failure ends all further progress
            // updates.
            e.printStackTrace();
        }
    }

    public final void getIntentParams() {
        Intent orderIntent = getIntent();
        // The "fileName" key holds a File, as start() writes it. With no extra, nothing plays and
        // no tick is scheduled.
        audioFile = (File) orderIntent.getSerializableExtra("fileName");
        if (null != audioFile) {
            startPlayback(audioFile.getAbsolutePath());
        }
    }

    /**
     * The listener is attached before playUrl, so state changes from this playback reach it. The
     * wave animation is not started here; only the play button starts it.
     */
    public final void startPlayback(String fileName) {
        if (fileExists(fileName)) {
            audioPlayer.setPlaybackListener(playerListener);
            playButton.setImageResource(R.drawable.fp_icon_player_small_pause);
            audioPlayer.playUrl(fileName);
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            Toast.makeText(PlayAudioActivity.this, com.gallafen.playview.R.string.play_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false for a null path or a path that does not exist.
     */
    public final boolean fileExists(String fileName) {
        if (fileName == null) {
            return false;
        }
        File file = new File(fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle follows the player's live state, not the icon, so the icon is brought back in
        // line on each tap.
        if (v.getId() == com.gallafen.playview.R.id.play_button) {
            if (audioPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.fp_icon_player_small_play);
                audioPlayer.pause();
                stopAnimation();
            } else {
                playButton.setImageResource(R.drawable.fp_icon_player_small_pause);
                audioPlayer.resume();
                startAnimation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.gallafen.playview.R.layout.audio_layout);
        initViews();
        getIntentParams();
    }

    @Override
    public void onDestroy() {
        // removeCallbacksAndMessages(null) clears every pending tick, so refreshProgress cannot
        // run against the released player.
        stopAnimation();
        progressHandler.removeCallbacksAndMessages(null);
        if (null != audioPlayer) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing here and resuming in onResume ties playback to the screen being in the
        // foreground. Neither method changes the icon or the animation.
        super.onPause();
        if (null != audioPlayer) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != audioPlayer) {
            audioPlayer.resume();
        }
    }

    /**
     * Unlike the other screens' start methods, this one sets no NEW_TASK flag.
     */
    public static void start(Context mContext, File audioFile) {
        Intent intent = new Intent(mContext, PlayAudioActivity.class);
        intent.putExtra("fileName", audioFile);
        mContext.startActivity(intent);
    }

    public final void initTitleBar() {
        backButton = findViewById(com.gallafen.playview.R.id.audio_back_button);
        backButton.setText(com.gallafen.playview.R.string.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayAudioActivity.this.finish();
            }
        });
    }

    /**
     * setOneShot(false) makes the frames loop; the isRunning check keeps repeated taps from
     * restarting it.
     */
    public final void startAnimation() {
        waveView.setVisibility(View.VISIBLE);
        wavesAnimation.setOneShot(false);
        if (!wavesAnimation.isRunning()) {
            wavesAnimation.start();
        }
    }

    public final void initViews() {
        initTitleBar();

        // The player must exist before getIntentParams runs, since startPlayback uses it
        // immediately.
        audioPlayer = new Mp3Player();

        waveView = findViewById(com.gallafen.playview.R.id.wave_view);
        playButton = findViewById(com.gallafen.playview.R.id.play_button);
        progressBar = findViewById(com.gallafen.playview.R.id.progress_view);
        playButton.setOnClickListener(this);

        waveView.setImageResource(com.gallafen.playview.R.drawable.wave_animation);
        // The cast assumes wave_animation is a frame-animation drawable; a different drawable type
        // would throw a ClassCastException here.
        wavesAnimation = (AnimationDrawable) waveView.getDrawable();
        ImageView stopButton = findViewById(com.gallafen.playview.R.id.audio_press_stop);
    }
}
