package unnamed;

import java.util.regex.Pattern;

/**
 * String checks. A group or user name is legal when it holds only letters, digits, CJK ideographs,
 * '_' and '-'.
 */
public class StringUtils {

  private static final Pattern LEGAL_NAME = Pattern.compile("[0-9A-Za-z_\\-\u4e00-\u9fa5]+");

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }

  public static boolean isIllegalName(String name) {
    return name == null || !LEGAL_NAME.matcher(name.trim()).matches();
  }
}
