package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * What a view shows, drawn into a bitmap of its size (1x1 before layout). Without transparency
 * the picture gets a white ground, as a JPEG would.
 */
public class ViewCaptureUtil {

  public static Bitmap capture(View view, boolean transparent) {
    int width = Math.max(1, view.getWidth());
    int height = Math.max(1, view.getHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    if (!transparent) {
      canvas.drawColor(Color.WHITE);
    }
    view.draw(canvas);
    return bitmap;
  }
}
