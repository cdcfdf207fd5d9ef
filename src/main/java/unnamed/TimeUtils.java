package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The backend's time stamps, "yyyy-MM-dd HH:mm:ss": now as such a text, and such a text as millis
 * (0 for null or a text that isn't one, so it sorts before every real time).
 */
public class TimeUtils {

  public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

  public static String now() {
    return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
  }

  public static long parseTime(String time) {
    if (time == null) {
      return 0L;
    }
    try {
      return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time.trim()).getTime();
    } catch (ParseException e) {
      return 0L;
    }
  }
}
