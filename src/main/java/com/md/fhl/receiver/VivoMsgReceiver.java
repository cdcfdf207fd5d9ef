/*
 * Handles a tap on a vivo push notification by reading the "isServerPush" entry of its params map.
 * A null map falls back to the base handling; any non-null map opens one of the two activities
 * instead of the base handling.
 */
package com.md.fhl.receiver;

import android.content.Context;

import com.hyphenate.push.platform.vivo.EMVivoMsgReceiver;
import com.md.fhl.activity.message.MessageActivity;
import com.md.fhl.hx.activity.HxMsgActivity;
import com.vivo.push.model.UPSNotificationMessage;

import java.util.Map;

/**
 * class VivoMsgReceiver
 * VIVO自定义VivoMsgReceiver
 */
public class VivoMsgReceiver extends EMVivoMsgReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Map<String, String> params = message.getParams();
        if (null != params) {
            try {
                String isServerPush = params.get("isServerPush");
                // The comparison is exact and case-sensitive, so a value such as "TRUE" or a
                // missing entry leads to HxMsgActivity.
                if (null != isServerPush && isServerPush.equals("true")) {
                    MiMsgReceiver.startTargetActivity(context, MessageActivity.class);
                } else {
                    MiMsgReceiver.startTargetActivity(context, HxMsgActivity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MiMsgReceiver.startTargetActivity(context, HxMsgActivity.class);
            }
        } else {
            super.onNotificationMessageClicked(context, message);
        }
    }
}
