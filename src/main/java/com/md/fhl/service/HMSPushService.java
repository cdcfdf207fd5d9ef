/*
 * Receives a new HMS push token. A non-null, non-empty token is passed to EMClient for server
 * registration, and a missing or empty token is only logged as an error.
 */
package com.md.fhl.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * class HMSPushService
 * 华为推送注册service
 */
public class HMSPushService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        if (token != null && !token.equals("")) {
            EMLog.d("HWHMSPush", "service register huawei hms push token success token:" + token);
            EMClient.getInstance().sendHMSPushTokenToServer(token);
        } else {
            EMLog.e("HWHMSPush", "service register huawei hms push token fail!");
        }
    }
}
