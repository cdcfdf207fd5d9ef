package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that hands each message to its {@link OnHandleMessage} (the pages'
 * delayed loading dialog and polls).
 */
public class MessageHandler extends Handler {

  public interface OnHandleMessage {
    void handleMessage(Message msg);
  }

  /** The same callback under the name some pages use. */
  public interface Callback extends OnHandleMessage {
  }

  private final OnHandleMessage callback;

  public MessageHandler(OnHandleMessage callback) {
    super(Looper.getMainLooper());
    this.callback = callback;
  }

  @Override
  public void handleMessage(Message msg) {
    if (callback != null) {
      callback.handleMessage(msg);
    }
  }
}
