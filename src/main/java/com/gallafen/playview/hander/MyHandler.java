/*
 * A Handler that forwards each message to a listener held only by a weak reference, so a pending
 * message does not keep that listener reachable. Once the listener is collected, messages are
 * logged and dropped.
 */
package com.gallafen.playview.hander;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 弱引用的Handler
 */

public class MyHandler extends Handler {

    public WeakReference<OnHandleMessage> messageListenerRef;

    public MyHandler(OnHandleMessage message) {
        this.messageListenerRef = new WeakReference<OnHandleMessage>(message);
    }

    @Override
    public void handleMessage(Message msg) {
        OnHandleMessage message = this.messageListenerRef.get();
        // The log shows null for the listener once it has been collected.
        Log.d("MyHandler", "msg--->" + msg.what + "  outer-->" + message);
        if (message != null) {
            message.handleMessage(msg);
        }
    }

    public interface OnHandleMessage {
        public void handleMessage(Message msg);
    }
}
