// Stand-in for the Hyphenate chat SDK's push part (push services can't be had here): with no
// vendor push on the device, the push type is NORMAL (the chat connection itself).
package com.hyphenate.push;

public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();
    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    public EMPushType getPushType() {
        return EMPushType.NORMAL;
    }
}
