// Stand-in for the Hyphenate chat SDK's push part (push services can't be had here): push errors
// and which pushes the device takes (no vendor push here).
package com.hyphenate.push;

public abstract class PushListener {
    public abstract void onError(EMPushType pushType, long errorCode);

    public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
        return false;
    }
}
