/*
 * Handles a tap on a notification delivered through the MiPush SDK. It opens MessageActivity when
 * the message content contains "isServerPush" and HxMsgActivity otherwise, and then still runs the
 * base class handling. startTargetActivity is shared with the other push receivers.
 */
package com.md.fhl.receiver;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.push.platform.mi.EMMiMsgReceiver;
import com.hyphenate.util.EMLog;
import com.md.fhl.activity.MainActivity;
import com.md.fhl.activity.message.MessageActivity;
import com.md.fhl.hx.activity.HxMsgActivity;
import com.md.fhl.init.Init;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * class MiMsgReceiver
 * 小米自定义MiMsgReceiver
 */
public class MiMsgReceiver extends EMMiMsgReceiver {
    public static String TAG = "MiMsgReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        EMLog.i(TAG, "onNotificationMessageClicked is called. " + message.toString());
        String content = message.getContent();
        // Null content goes to HxMsgActivity; the key is found by a substring search of the raw
        // content.
        if (null != content && content.contains("isServerPush")) {
            startTargetActivity(context, MessageActivity.class);
        } else {
            startTargetActivity(context, HxMsgActivity.class);
        }
        super.onNotificationMessageClicked(context, message);
    }

    /**
     * If Init.isAppOpen is set, only the target is started. Otherwise MainActivity and the target
     * start together; in startActivities the last intent ends up on top, so going back from the
     * target lands on MainActivity. NEW_TASK is required because the context here is not an
     * Activity.
     */
    public static void startTargetActivity(Context context, Class<?> cls) {
        // 开启你的MainActivity
        Intent mainAct = new Intent(context, MainActivity.class);
        mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 开启目标Activity
        Intent chatAct = new Intent(context, cls);
        chatAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (Init.isAppOpen) {
            context.startActivity(chatAct);
        } else {
            Intent[] intents = {mainAct, chatAct};
            context.startActivities(intents);
        }
    }
}
