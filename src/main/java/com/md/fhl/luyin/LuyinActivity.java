/*
 * Shows a screen that records audio with a press-and-hold RecordAudioView and plays the last
 * recording from a button. The view calls recordListener. Prepare checks the microphone
 * permission, start picks a new file path in the external cache directory and keeps it in
 * audioPath, and stop and cancel reset the status text. Cancel also deletes that file. The test
 * button passes audioPath to AudioPlayer, so it plays whatever the most recent recording path was.
 */
package com.md.fhl.luyin;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.md.fhl.R;

import java.io.File;
import java.util.UUID;

import unnamed.AudioPlayer;
import unnamed.PermissionHelper;

public class LuyinActivity extends Activity implements View.OnClickListener {

    public RecordAudioView recordView;
    public TextView statusText;
    public String audioPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luyin);
        recordView = findViewById(R.id.record_audio_button);
        statusText = findViewById(R.id.status_text);
        // recordListener is an instance field initialized before onCreate runs, so it is non-null
        // when handed to the view here.
        recordView.setRecordAudioListener(recordListener);
        findViewById(R.id.test_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // audioPath is null until the first onRecordStart and is not cleared after a cancel, so
        // this call can get null or the path of a deleted file. All three playback callbacks are
        // left empty.
        AudioPlayer.getInstance().play(audioPath, new AudioPlayer.PlayListener(){

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onStop() {

            }
        });
    }

    /* 录音回调 */
    public RecordAudioView.RecordAudioListener recordListener = new RecordAudioView.RecordAudioListener() {

        @Override
        public boolean onRecordPrepare() {
            // When RECORD_AUDIO is not granted, this requests it and returns false; it returns
            // true only once the permission is held.
            if (!PermissionHelper.getInstance().hasPermission(LuyinActivity.this, Manifest.permission.RECORD_AUDIO)) {
                requestRecordPermission();
                return false;
            }
            return true;
        }

        @Override
        public String onRecordStart() {
            // The path is the external cache directory, a separator and a new file name. It is
            // stored before being returned so that playback and deletion later use the same file.
            audioPath = getApplication().getExternalCacheDir() + File.separator + createAudioFileName();
            return audioPath;
        }

        @Override
        public boolean onRecordStop() {
            showHoldToRecordHint();
            return false;
        }

        @Override
        public boolean onRecordCancel() {
            // Deletes the file named by the last onRecordStart before resetting the hint text.
            deleteAudioFile();
            showHoldToRecordHint();
            return false;
        }

        @Override
        public void onShowReleaseHint() {
            statusText.setText("松开停止录音");
        }

        @Override
        public void onShowRecordingHint() {
            statusText.setText("正在录音,上滑取消");
        }
    };

    /**
     * 请求音频权限
     */
    public final void requestRecordPermission() {
        // The runtime request is made only on API 23 and above; on older versions this method does
        // nothing. Request code 1 is passed back with the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /**
     * 生成音频文件名
     */
    public static String createAudioFileName() {
        // The name is the 36-character UUID string, then the decimal millisecond count with no
        // separator, then ".amr".
        long ts = System.currentTimeMillis();
        return UUID.randomUUID().toString() + ts + ".amr";
    }

    /**
     * statusText设置为"按住录音"
     */
    public final void showHoldToRecordHint() {
        statusText.setText("按住录音");
    }

    /**
     * 删除音频文件
     */
    public final void deleteAudioFile() {
        // Nothing happens when no recording has started yet. The boolean result of delete is
        // ignored.
        if (audioPath != null) {
            File f = new File(audioPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }
}
