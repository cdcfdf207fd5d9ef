package unnamed;

import android.content.Context;

/**
 * Records the last value of an event (e.g. "pb_new_picture", the path of the photo being taken)
 * in {@link SpHelper}'s file, where the picker reads it back.
 */
public class StatisticsManager {

  private static final StatisticsManager INSTANCE = new StatisticsManager();

  public static StatisticsManager getInstance() {
    return INSTANCE;
  }

  public void recordEvent(Context context, String event, String value) {
    SpHelper.getInstance().putString(context, event, value);
  }
}
