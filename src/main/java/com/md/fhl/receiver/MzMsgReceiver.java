/*
 * Handles a tap on a Meizu push notification. It parses the self-defined content as JSON and uses
 * its boolean "isServerPush" to choose between MessageActivity and HxMsgActivity. The base
 * handling runs only when the message or its self-defined content is null.
 */
package com.md.fhl.receiver;

import android.content.Context;

import com.hyphenate.push.platform.meizu.EMMzMsgReceiver;
import com.md.fhl.activity.message.MessageActivity;
import com.md.fhl.hx.activity.HxMsgActivity;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import org.json.JSONObject;

/**
 * class MzMsgReceiver
 * 魅族自定义MzMsgReceiver
 */
public class MzMsgReceiver extends EMMzMsgReceiver {
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        try {
            if (mzPushMessage != null) {
                String data = mzPushMessage.getContent();
                String selfData = mzPushMessage.getSelfDefineContentString();
                if (null != selfData) {
                    JSONObject jsonObject = new JSONObject(selfData);
                    // getBoolean throws if the key is missing or not a boolean, and the catch then
                    // opens HxMsgActivity.
                    boolean targetValue = jsonObject.getBoolean("isServerPush");
                    if (targetValue) {
                        MiMsgReceiver.startTargetActivity(context, MessageActivity.class);
                    } else {
                        MiMsgReceiver.startTargetActivity(context, HxMsgActivity.class);
                    }
                    // Returning here skips the base handling once an activity has been started.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MiMsgReceiver.startTargetActivity(context, HxMsgActivity.class);
            return;
        }
        super.onNotificationClicked(context, mzPushMessage);
    }
}
