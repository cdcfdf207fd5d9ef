/*
 * Drives a single MediaRecorder held in recorder, with the listener deciding each step. release()
 * frees and clears it, and start() calls release first, so a recording still running is dropped
 * without onRecordStop. Failures reach the listener only through cancel().
 */
package unnamed;

import android.media.MediaRecorder;

/**
 * Records the microphone into an AMR file. start() asks the listener whether to record
 * (onRecordPrepare) and where (onRecordStart gives the path); stop() ends the recording and tells
 * onRecordStop; a recording that can't start is cancelled (onRecordCancel).
 */
public class RecordAudio {

    public interface Listener {
        boolean onRecordPrepare();

        String onRecordStart();

        boolean onRecordStop();

        boolean onRecordCancel();
    }

    public interface IRecordAudioListener extends Listener {
    }

    public Listener listener;
    public MediaRecorder recorder;
    public String path;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRecordAudioListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // With no listener, the prepare check is skipped, but path stays null and the start is
        // cancelled, so nothing records.
        if (listener != null && !listener.onRecordPrepare()) {
            return;
        }
        release();
        path = listener != null ? listener.onRecordStart() : null;
        if (path == null) {
            cancel();
            return;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            // MediaRecorder needs the source, format, encoder and output file set in this order
            // before prepare; any throw releases the recorder and reports a cancel.
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            cancel();
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws when no valid audio was captured, e.g. when stopped right
            // after start; the listener then gets onRecordCancel instead of onRecordStop.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            cancel();
            return;
        }
        release();
        // path still names the file of the last recording after it stops.
        if (listener != null) {
            listener.onRecordStop();
        }
    }

    public void cancel() {
        if (listener != null) {
            listener.onRecordCancel();
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
