package unnamed;

import android.view.View;

/**
 * The taps of the photo viewer: on the photo (with the point as a fraction of its size) and on
 * the view around it.
 */
public final class PhotoAttacher {

  private PhotoAttacher() {
  }

  public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
  }

  public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
  }
}
