/*
 * A notification listener service whose posted and removed callbacks are both empty, so it
 * receives these events without acting on them; it targets JELLY_BEAN_MR2, the API level where
 * this class first appeared.
 */
package com.md.fhl.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationMonitor extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
