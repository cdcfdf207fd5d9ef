package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's disk caches under the cache folder set at start (Init): pictures of type 1, other
 * pictures, and texts fetched from the backend (kept a day). Each entry is a file named by its
 * key; nothing is kept before {@link #init(String)}.
 */
public class DiskCacheManager {

  public static final long STRING_MAX_AGE_MILLIS = 24L * 60 * 60 * 1000;

  private static String cacheDir;
  private static final Store TYPE_ONE = new Store("type1", 0);
  private static final Store OTHER = new Store("other", 0);
  private static final Store STRINGS = new Store("string", STRING_MAX_AGE_MILLIS);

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

  public static Store typeOneCache() {
    return TYPE_ONE;
  }

  public static Store otherCache() {
    return OTHER;
  }

  public static Store stringCache() {
    return STRINGS;
  }

  /** A folder of entries by int key. */
  public static class Store {
    private final String name;
    private final long maxAgeMillis;

    Store(String name, long maxAgeMillis) {
      this.name = name;
      this.maxAgeMillis = maxAgeMillis;
    }

    private File file(int key) {
      return cacheDir == null ? null : new File(new File(cacheDir, name), Integer.toString(key));
    }

    public synchronized boolean put(int key, byte[] data) {
      File file = file(key);
      if (file == null || data == null) {
        return false;
      }
      file.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
        out.write(data);
        return true;
      } catch (IOException e) {
        LogUtil.e("DiskCacheManager", "put " + name + "/" + key, e);
        return false;
      }
    }

    public boolean put(int key, String text) {
      return text != null && put(key, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The entry, or null if there is none. */
    public synchronized CacheEntry get(int key) {
      File file = file(key);
      if (file == null || !file.isFile()) {
        return null;
      }
      try {
        return new CacheEntry(Files.readAllBytes(file.toPath()), file.lastModified(), maxAgeMillis);
      } catch (IOException e) {
        return null;
      }
    }
  }
}
