package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the photo picker and the croppers. The base folder is the app's external files
 * folder where there is one, else its internal files folder.
 */
public class FileUtils {

  /** The size in bytes, 0 for a null path or a missing file. */
  public static long getFileSize(String path) {
    if (path == null) {
      return 0L;
    }
    File file = new File(path);
    return file.isFile() ? file.length() : 0L;
  }

  public static String getBaseDirPath(Context context) {
    File dir = context.getExternalFilesDir(null);
    if (dir == null) {
      dir = context.getFilesDir();
    }
    return dir.getAbsolutePath();
  }

  /** The external storage root when it is mounted, else the base folder. */
  public static String getRootPath(Context context) {
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    return getBaseDirPath(context);
  }

  /** Writes the bytes to the path, making its folder; false if it could not. */
  public static boolean writeBytes(byte[] bytes, String path) {
    if (bytes == null || path == null) {
      return false;
    }
    File file = new File(path);
    File parent = file.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(bytes);
      return true;
    } catch (IOException e) {
      LogUtil.e("FileUtils", "writeBytes " + path, e);
      return false;
    }
  }

  /** A path of an existing file that is not empty. */
  public static boolean isValidFile(String path) {
    return getFileSize(path) > 0;
  }

  /**
   * Copies a file that ships in the app's assets (a packed database) to a path on the device.
   */
  public static void copyFile(Context context, String assetName, String targetPath) throws IOException {
    try (InputStream in = context.getAssets().open(assetName);
         OutputStream out = new FileOutputStream(targetPath)) {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
    }
  }
}
