package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A content Uri for a file that another app (the camera, the cropper) writes: through the app's
 * FileProvider ("&lt;package&gt;.provider") where the manifest declares one that covers the file,
 * else a file Uri.
 */
public class UriUtils {

  public static Uri getUriFromPath(Context context, String path) {
    File file = new File(path);
    try {
      return FileProvider.getUriForFile(context.getApplicationContext(),
          context.getPackageName() + ".provider", file);
    } catch (RuntimeException e) {
      return Uri.fromFile(file);
    }
  }
}
