// Stand-in for the Meizu push SDK (can't be had here): notification settings.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
