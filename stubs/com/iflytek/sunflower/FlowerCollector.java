package com.iflytek.sunflower;

import android.content.Context;

/*
 * Stand-in for the iflytek usage-statistics collector (part of the speech SDK, which cannot be
 * had here): events are not sent anywhere. Called members only.
 */
public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
