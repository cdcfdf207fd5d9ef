package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots and shared pictures: what an activity shows as a bitmap, a bitmap into a JPEG file,
 * an image file read at a reduced size.
 */
public class BitmapUtils {

  public static Bitmap getActivityBitmap(Activity activity) {
    View view = activity.getWindow().getDecorView();
    return ViewCaptureUtil.capture(view, false);
  }

  /** Writes the bitmap as JPEG (quality 90), making the folder; false if it could not. */
  public static boolean saveBitmap(Bitmap bitmap, File file) {
    if (bitmap == null || file == null) {
      return false;
    }
    File parent = file.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    } catch (IOException e) {
      LogUtil.e("BitmapUtils", "saveBitmap " + file, e);
      return false;
    }
  }

  /** The image at the path, sampled down so that neither side is much above size. */
  public static Bitmap getSampled(String path, int size) {
    return BitmapFactory.decodeFile(path, BitmapUtil.decodeOptions(path, size, size));
  }
}
