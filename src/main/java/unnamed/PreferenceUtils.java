/*
 * A static front over one SharedPreferences object taken from PrefsHelper. Every getter and setter
 * first checks that init has stored it. Writes use apply, so they show at once in memory and reach
 * disk asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (token, user id, login flags…) in the default preferences file, through
 * {@link PrefsHelper}. {@link #init(Context)} runs once at start (Init); a read before it gives the
 * default, a write before it is dropped.
 */
public class PreferenceUtils {

  private static final PrefsHelper HELPER = new PrefsHelper("");
  private static SharedPreferences prefs;

  public static void init(Context context) {
    // Uses the application context whatever context the caller passes.
    prefs = HELPER.getPreferences(context.getApplicationContext());
  }

  public static String get(String key, String defValue) {
    return prefs == null ? defValue : prefs.getString(key, defValue);
  }

  public static long get(String key, long defValue) {
    return prefs == null ? defValue : prefs.getLong(key, defValue);
  }

  public static boolean get(String key, boolean defValue) {
    return prefs == null ? defValue : prefs.getBoolean(key, defValue);
  }

  /**
   * getString and getBoolean are the overloaded get under typed names; the type of the default
   * picks the overload.
   */
  public static String getString(String key, String defValue) {
    return get(key, defValue);
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return get(key, defValue);
  }

  public static int getInt(String key, int defValue) {
    // A key stored under another type, e.g. written by put(key, 5L), makes SharedPreferences throw
    // ClassCastException here instead of returning the default.
    return prefs == null ? defValue : prefs.getInt(key, defValue);
  }

  public static void put(String key, String value) {
    if (prefs != null) {
      // Each put opens and applies its own editor, so writing several keys makes separate commits.
      prefs.edit().putString(key, value).apply();
    }
  }

  public static void put(String key, long value) {
    if (prefs != null) {
      prefs.edit().putLong(key, value).apply();
    }
  }

  public static void put(String key, boolean value) {
    if (prefs != null) {
      prefs.edit().putBoolean(key, value).apply();
    }
  }

  public static void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public static void putLong(String key, long value) {
    put(key, value);
  }

  public static void putInt(String key, int value) {
    if (prefs != null) {
      prefs.edit().putInt(key, value).apply();
    }
  }
}
