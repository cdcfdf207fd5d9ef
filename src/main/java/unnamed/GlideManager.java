package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * {@link ImageLoader} under the names some screens use.
 */
public class GlideManager {

  public static ImageLoader with(Context context) {
    return ImageLoader.with(context);
  }

  public static ImageLoader with(Activity activity) {
    return ImageLoader.with(activity);
  }

  public static ImageLoader withActivity(FragmentActivity activity) {
    return ImageLoader.with(activity);
  }

  public static ImageLoader withFragment(Fragment fragment) {
    return ImageLoader.with(fragment);
  }
}
