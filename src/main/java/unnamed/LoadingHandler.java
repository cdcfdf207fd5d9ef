package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread Handler that hands each message to a {@link PollingCallback}: the screens' timers,
 * countdowns and polls.
 */
public class LoadingHandler extends Handler {

  public interface PollingCallback {
    void handleMessage(Message msg);
  }

  private final PollingCallback callback;

  public LoadingHandler(PollingCallback callback) {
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
