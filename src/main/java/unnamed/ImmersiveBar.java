package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays an activity under a see-through status bar. With dark font the bar's icons turn dark
 * (Android 6 and later); where they can't, the bar is darkened by the given alpha (0..1) so that
 * its light icons stay readable.
 */
public class ImmersiveBar {

  private final Activity activity;
  private boolean darkFont;
  private float alpha;

  private ImmersiveBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersiveBar with(Activity activity) {
    return new ImmersiveBar(activity);
  }

  public ImmersiveBar statusBarDarkFont(boolean darkFont, float alpha) {
    this.darkFont = darkFont;
    this.alpha = alpha;
    return this;
  }

  public void init() {
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    int color = Color.TRANSPARENT;
    if (darkFont) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      } else {
        color = Color.argb(Math.round(alpha * 255), 0, 0, 0);
      }
    }
    window.getDecorView().setSystemUiVisibility(flags);
    window.setStatusBarColor(color);
  }
}
