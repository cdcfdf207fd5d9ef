package unnamed;

/**
 * The backend's time stamps as millis, under the names some screens use: hands on to
 * {@link TimeUtils}.
 */
public class TimeUtil extends TimeUtils {

  public static long toMillis(String time) {
    return parseTime(time);
  }
}
