package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The question bank's ad between questions. No ad service is at hand here (the ad SDK is a
 * stand-in that has no ad), so every request ends, on the main thread, in
 * {@link SwipeListener#onError(int)} with the weight asked for, and the screen goes on as its code
 * says for a failed ad.
 */
public class SwipeAdController {

  private final Activity activity;
  private final SwipeListener listener;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public SwipeAdController(Activity activity, SwipeListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void showAd(final int weight) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null && !activity.isFinishing()) {
          listener.onError(weight);
        }
      }
    });
  }
}
