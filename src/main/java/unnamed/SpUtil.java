package unnamed;

import android.content.Context;

/**
 * sp to pixels: hands on to {@link ScreenUtils}.
 */
public class SpUtil {

  public static int sp2px(Context context, float sp) {
    return ScreenUtils.sp2px(context, sp);
  }
}
