package unnamed;

import android.content.Context;

/**
 * dp to pixels: hands on to {@link ScreenUtils}.
 */
public class DpUtil {

  public static int dp2px(Context context, float dp) {
    return ScreenUtils.dp2px(context, dp);
  }
}
