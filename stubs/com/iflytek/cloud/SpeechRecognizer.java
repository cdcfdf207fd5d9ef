package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;

/*
 * Stand-in for the iflytek speech SDK (a speech service that cannot be had here): no recogniser
 * is there, so every recogniser reports ErrorCode.ERROR_COMPONENT_NOT_INSTALLED and typed input
 * is what remains. Called members only.
 */
public class SpeechRecognizer {
    private final HashMap<String, String> params = new HashMap<>();

    private SpeechRecognizer() {
    }

    /** Tells the listener at once that no recogniser is installed. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED);
        }
        return new SpeechRecognizer();
    }

    /** A null key or value clears the parameters, as the SDK does for PARAMS. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
