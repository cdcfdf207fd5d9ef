package unnamed;

/**
 * Logs a caught exception with its message: hands on to {@link LogUtil}.
 */
public class ExceptionLogger {

  public static void log(String tag, String msg, Exception e) {
    LogUtil.e(tag, msg, e);
  }
}
