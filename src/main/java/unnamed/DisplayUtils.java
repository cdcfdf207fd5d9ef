package unnamed;

import android.content.Context;

/**
 * dp to pixels and the status bar's height: hands on to {@link ScreenUtils}.
 */
public class DisplayUtils {

  public static int dip2px(Context context, float dp) {
    return ScreenUtils.dp2px(context, dp);
  }

  public static int getStatusBarHeight(Context context) {
    return ScreenUtils.getStatusBarHeight(context);
  }
}
