package unnamed;

import android.content.Context;
import android.view.View;

/**
 * View helpers of the title bar: dp to pixels, and whether a view is shown.
 */
public class ViewUtils {

  public static int dpToPx(Context context, float dp) {
    return ScreenUtils.dp2px(context, dp);
  }

  public static boolean isVisible(View view) {
    return view != null && view.getVisibility() == View.VISIBLE;
  }
}
