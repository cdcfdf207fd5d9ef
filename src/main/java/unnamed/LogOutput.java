/*
 * Declares a log sink: untagged print, tagged log, error, info and warning writes, a form with a
 * throwable, and debug and enabled switches.
 */
package unnamed;

/**
 * 日志输出接口.
 */
public interface LogOutput {

  public void print(String str);

  public void log(String tag, String str);

  public void logError(String tag, String str);

  public void logInfo(String tag, String str);

  public void logWarning(String tag, String str);

  public void logThrowable(String tag, String str, Throwable tr);

  public void setDebug(boolean debug);

  public boolean isDebug();

  public void setEnabled(boolean enabled);
}
