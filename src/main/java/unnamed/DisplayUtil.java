package unnamed;

import android.content.Context;

/**
 * dp to pixels under another name: hands on to {@link ScreenUtils}.
 */
public class DisplayUtil {

  public static int dpToPx(Context context, float dp) {
    return ScreenUtils.dp2px(context, dp);
  }
}
