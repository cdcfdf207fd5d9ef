package unnamed;

import android.util.Log;

/**
 * The app's log calls, beside {@link LogUtils} (whose masking helpers it keeps): every form writes
 * to Android's log under the caller's tag; the forms with an exception add its stack trace.
 */
public class LogUtil extends LogUtils {

  public static void log(String tag, String msg) {
    Log.d(tag, String.valueOf(msg));
  }

  public static void log(String tag, String msg, Exception e) {
    Log.e(tag, String.valueOf(msg), e);
  }

  public static void d(String tag, String msg) {
    Log.d(tag, String.valueOf(msg));
  }

  public static void debug(String tag, String msg) {
    Log.d(tag, String.valueOf(msg));
  }

  public static void i(String tag, String msg) {
    Log.i(tag, String.valueOf(msg));
  }

  public static void info(String tag, String msg) {
    Log.i(tag, String.valueOf(msg));
  }

  public static void print(String tag, String msg) {
    Log.i(tag, String.valueOf(msg));
  }

  public static void print(String tag, String msg, Exception e) {
    Log.e(tag, String.valueOf(msg), e);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, String.valueOf(msg));
  }

  public static void e(String tag, String msg, Exception e) {
    Log.e(tag, String.valueOf(msg), e);
  }

  public static void error(String tag, String msg, Exception e) {
    Log.e(tag, String.valueOf(msg), e);
  }

  public static void logError(String tag, String msg, Exception e) {
    Log.e(tag, String.valueOf(msg), e);
  }

  public static void logException(String tag, String msg, Exception e) {
    Log.e(tag, String.valueOf(msg), e);
  }
}
