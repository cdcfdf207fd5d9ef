/*
 * Turns touch events on the button into calls on one RecordAudio. The cancelling field records
 * whether the finger is above the button. setRecordAudioListener gives the same listener to the
 * view and to the recorder, and until it is called, touches get the default text-view handling.
 */
package com.md.fhl.luyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.RecordAudio;

/**
 * Hold-to-record button of LuyinActivity (written from its caller): pressing records through
 * {@link RecordAudio} into the path that the listener gives; sliding up shows the release hint and
 * releasing there cancels; releasing on the button stops and keeps the file.
 */
public class RecordAudioView extends AppCompatTextView {

    public interface RecordAudioListener extends RecordAudio.Listener {
        void onShowReleaseHint();

        void onShowRecordingHint();
    }

    public RecordAudioListener listener;
    public final RecordAudio recorder = new RecordAudio();
    public boolean cancelling;

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordAudioListener(RecordAudioListener listener) {
        this.listener = listener;
        recorder.setListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener nothing is recorded, so no recording starts without a destination for
        // its events.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelling = false;
                listener.onShowRecordingHint();
                recorder.start();
                // Returning true on the press is what makes the view receive the later move and
                // release events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger has moved above the view's top edge.
                boolean out = event.getY() < 0;
                // The hint changes only when the finger crosses the edge, not on every move.
                if (out != cancelling) {
                    cancelling = out;
                    if (out) {
                        listener.onShowReleaseHint();
                    } else {
                        listener.onShowRecordingHint();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A system cancel is treated like releasing in the cancel area, so the recording
                // is dropped rather than kept.
                if (cancelling || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    recorder.release();
                    recorder.cancel();
                } else {
                    recorder.stop();
                }
                return true;
            default:
                return true;
        }
    }
}
