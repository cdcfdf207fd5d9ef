package unnamed;

import android.content.Context;

/**
 * Records the last value of an event (e.g. "pb_new_picture", the path of the photo being taken)
 * in {@link SpHelper}'s file, where the picker reads it back.
 */
public class PrefsRecorder {

  private static final PrefsRecorder INSTANCE = new PrefsRecorder();

  public static PrefsRecorder getInstance() {
    return INSTANCE;
  }

  public void recordEvent(Context context, String event, String value) {
    SpHelper.getInstance().putString(context, event, value);
  }
}
