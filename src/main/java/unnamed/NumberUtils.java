package unnamed;

import java.util.Locale;

/**
 * Counts as the screens show them: below 10000 as is, from 10000 in 万 with one decimal
 * (12345 → "1.2万", 20000 → "2万").
 */
public class NumberUtils {

  public static String formatCount(int count) {
    if (count < 10000) {
      return String.valueOf(count);
    }
    int tenths = count / 1000;
    if (tenths % 10 == 0) {
      return (tenths / 10) + "万";
    }
    return String.format(Locale.US, "%d.%d万", tenths / 10, tenths % 10);
  }
}
