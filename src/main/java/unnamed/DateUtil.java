package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the lists show them: "yyyy-MM-dd", "yyyy-MM-dd HH:mm", or a given pattern.
 */
public class DateUtil {

  public static String format(Date date, String pattern) {
    return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
  }

  public static String formatDate(long millis) {
    return format(new Date(millis), "yyyy-MM-dd");
  }

  public static String formatDateTime(long millis) {
    return format(new Date(millis), "yyyy-MM-dd HH:mm");
  }
}
