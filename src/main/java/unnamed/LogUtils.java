/*
 * Writes error and info messages to the Android log and can mask sensitive text first. maskText
 * walks the text and replaces every second character matched by keepPattern with '*'. buildMessage
 * and buildMessagePair assemble the final string. logError and logInfo never mask, while
 * logErrorPair masks only the secret part.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class LogUtils {

  /**
   * The pattern is tested against one character at a time, so it matches a digit, an ASCII letter
   * or a CJK ideograph in the given range.
   */
  public static final Pattern keepPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

  public static String buildMessage(String msg, boolean mask) {
    StringBuilder sb = new StringBuilder(512);
    if (!TextUtils.isEmpty(msg)) {
      if (mask) {
        sb.append(maskText(msg));
      } else {
        sb.append(msg);
      }
    }
    return sb.toString();
  }

  // Replaces every second digit, letter or CJK character with '*'
  public static String maskText(String text) {
    if (TextUtils.isEmpty(text)) {
      return text;
    }
    int length = text.length();
    // A single character is masked whatever it is, so "a" and "-" both become "*".
    if (1 == length) {
      return String.valueOf('*');
    }
    StringBuilder sb = new StringBuilder(length);
    // The counter advances only on matched characters. In "ab-cd", a is kept, b is masked, '-' is
    // skipped, c is kept and d is masked, giving "a*-c*".
    int matched = 1;
    for (int i = 0; i < length; i++) {
      char ch = text.charAt(i);
      if (keepPattern.matcher(String.valueOf(ch)).matches()) {
        if (matched % 2 == 0) {
          ch = '*';
        }
        matched++;
      }
      sb.append(ch);
    }
    return sb.toString();
  }

  public static String buildMessagePair(String prefix, String secret) {
    StringBuilder sb = new StringBuilder(512);
    if (!TextUtils.isEmpty(prefix)) {
      sb.append(prefix);
    }
    if (!TextUtils.isEmpty(secret)) {
      sb.append(maskText(secret));
    }
    return sb.toString();
  }

  public static void logError(String tag, String msg) {
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    Log.e(tag, buildMessage(msg, false));
  }

  public static void logErrorPair(String tag, String prefix, String secret) {
    // Nothing is logged only when both parts are empty. For prefix "token=" with secret "1234",
    // the log shows "token=1*3*".
    if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(secret)) {
      return;
    }
    Log.e(tag, buildMessagePair(prefix, secret));
  }

  public static void logInfo(String tag, String msg) {
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    Log.i(tag, buildMessage(msg, false));
  }
}
