package unnamed;

import android.content.Context;

/**
 * The photo picker's own preferences file ("photo_selector"), through {@link PrefsHelper}.
 */
public class SpHelper extends PrefsHelper {

  private static final SpHelper INSTANCE = new SpHelper();

  public SpHelper() {
    super("photo_selector");
  }

  public static SpHelper getInstance() {
    return INSTANCE;
  }

  public String getString(Context context, String key, String defValue) {
    return getString2(context, key, defValue);
  }

  public void putString(Context context, String key, String value) {
    putString2(context, key, value);
  }
}
