package unnamed;

import android.os.Environment;

/**
 * Small shared values of the study and game screens: the folder of the reader's recordings (which
 * the recording history lists), the gender's text (1 男, 2 女), and the debug switch that lets a tap
 * on a game's timer end the round (off).
 */
public class GenderUtils {

  public static String audioDir = Environment.getExternalStorageDirectory() + "/com.md.fhl/audio/";
  public static String historyDir = audioDir;
  public static boolean debug = false;

  public static String getGender(byte gender) {
    return Formatter.format(gender);
  }

  public static boolean canClick() {
    return debug;
  }

  public static boolean isAllowed() {
    return debug;
  }

  public static class Formatter {
    public static String format(byte gender) {
      if (gender == 1) {
        return "男";
      }
      if (gender == 2) {
        return "女";
      }
      return "未知";
    }
  }
}
