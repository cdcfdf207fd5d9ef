package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads pictures into views: {@code ImageLoader.with(ctx).load(url).apply(options).into(view)},
 * handed on to Glide, whose request follows the life of the activity, fragment or view given.
 */
public class ImageLoader {

  private final RequestManager manager;

  public ImageLoader(RequestManager manager) {
    this.manager = manager;
  }

  public static ImageLoader with(Context context) {
    return new ImageLoader(Glide.with(context));
  }

  public static ImageLoader with(Activity activity) {
    return new ImageLoader(Glide.with(activity));
  }

  public static ImageLoader with(FragmentActivity activity) {
    return new ImageLoader(Glide.with(activity));
  }

  public static ImageLoader with(Fragment fragment) {
    return new ImageLoader(Glide.with(fragment));
  }

  public static ImageLoader with(View view) {
    return new ImageLoader(Glide.with(view));
  }

  /** A url, a file, a Uri, a resource id or a bitmap. */
  public ImageRequest<android.graphics.drawable.Drawable> load(Object model) {
    return new ImageRequest<>(manager.load(model));
  }

  public RequestManager getRequestManager() {
    return manager;
  }
}
