// Stand-in for the Hyphenate chat SDK's Meizu push receiver (Meizu push can't be had here): a
// broadcast receiver whose click handler does nothing more.
package com.hyphenate.push.platform.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public class EMMzMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
