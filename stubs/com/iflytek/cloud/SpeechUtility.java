package com.iflytek.cloud;

import android.content.Context;

/*
 * Stand-in for the iflytek speech SDK (a speech service that cannot be had here): no recogniser
 * is there, so every recogniser reports ErrorCode.ERROR_COMPONENT_NOT_INSTALLED and typed input
 * is what remains. Called members only.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
