package unnamed;

import java.io.File;

/**
 * The app's cache folder, set once at start (Init): the folder is made if it is missing.
 */
public class CacheManager2 {

  private static String cacheDir;

  public static void init(String dir) {
    cacheDir = dir;
    if (dir != null) {
      File file = new File(dir);
      if (!file.exists()) {
        file.mkdirs();
      }
    }
  }

  public static String getCacheDir() {
    return cacheDir;
  }
}
