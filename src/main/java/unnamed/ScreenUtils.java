/*
 * Reads every value from the context's resources, so results follow that context's display
 * configuration.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions; dp and sp values are rounded to whole pixels.
 */
public class ScreenUtils {

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  public static int dp2px(Context context, float dp) {
    // applyDimension multiplies by density: 10dp at density 2.75 gives 27.5, rounded to 28.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
  }

  public static int sp2px(Context context, float sp) {
    // sp uses the scaled density, so it also follows the user's font size setting.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
  }

  public static int getStatusBarHeight(Context context) {
    // Looks up the system dimension by name; returns 0 when the platform has none.
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }

  private static DisplayMetrics metrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }
}
