// Stand-in for the Meizu push SDK (can't be had here): a message with its notification style.
package com.meizu.cloud.pushsdk.handler;

public class MessageV3 {
    private String title;
    private NotificationStyle notificationStyle;

    public static class NotificationStyle {
        private String expandableImageUrl;

        public String getExpandableImageUrl() {
            return expandableImageUrl;
        }

        public void setExpandableImageUrl(String url) {
            expandableImageUrl = url;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NotificationStyle getNotificationStyle() {
        return notificationStyle;
    }

    public void setNotificationStyle(NotificationStyle style) {
        notificationStyle = style;
    }
}
