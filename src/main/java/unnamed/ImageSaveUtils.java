package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Saves a picture the user keeps (the preview's "save") as a JPEG named by the time into the
 * folder, and says where in a toast.
 */
public class ImageSaveUtils {

  public static boolean saveBitmap(Activity activity, Bitmap bitmap, String dir, String shownDir) {
    File file = new File(dir, System.currentTimeMillis() + ".jpg");
    boolean saved = BitmapUtils.saveBitmap(bitmap, file);
    if (activity != null) {
      ToastUtils.showShort(activity, saved ? "已保存到" + shownDir : "保存失败");
    }
    return saved;
  }
}
