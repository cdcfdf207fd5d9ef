package unnamed;

/**
 * A log call under another name: hands on to {@link LogUtil}.
 */
public class DebugLog {

  public static void log(String tag, String msg) {
    LogUtil.log(tag, msg);
  }
}
