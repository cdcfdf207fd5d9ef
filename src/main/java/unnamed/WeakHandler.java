/*
 * Handler on the main looper that keeps only a weak reference to its target, so pending messages
 * do not keep the target alive. For messages with what == 1, it reads the two values from a
 * MessagePayload in msg.obj and passes them to onResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 */
public class WeakHandler extends Handler {
    public final WeakReference<MessageTarget> ownerRef;

    public WeakHandler(MessageTarget r) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(r);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageTarget owner = ownerRef.get();
        // Messages with what 1 are dropped if the target has already been collected; all other
        // codes go to the default Handler handling.
        if (msg.what == 1) {
            if (owner != null) {
                MessagePayload payload = (MessagePayload) msg.obj;
                owner.onResult(payload.first, payload.second);
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
