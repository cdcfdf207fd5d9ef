package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture as a Bitmap off the main thread (through {@link BackgroundTaskRunner}): an
 * http(s) url is downloaded to a temporary file, any other text is a local path; the picture is
 * decoded sampled down towards width x height and, when asked, kept in a memory cache under the
 * url and the size. The result or the failure (status 0, or the HTTP status) comes on the main
 * thread.
 */
public class ImageFetcher {

  private static final ImageFetcher INSTANCE = new ImageFetcher();

  private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
    @Override
    protected int sizeOf(String key, Bitmap value) {
      return value.getByteCount();
    }
  };

  public static ImageFetcher getInstance() {
    return INSTANCE;
  }

  public void loadBitmap(final String url, int type, final boolean useCache, final int width,
      final int height, final LoadCallback callback) {
    final String key = url + width + "x" + height;
    final Bitmap cached = useCache && url != null ? cache.get(key) : null;
    BackgroundTaskRunner.execute(new BackgroundTask<Object>() {
      @Override
      public Object doInBackground() {
        if (cached != null) {
          return cached;
        }
        try {
          Bitmap bitmap = fetch(url, width, height);
          if (bitmap != null && useCache) {
            cache.put(key, bitmap);
          }
          return bitmap;
        } catch (HttpStatusException e) {
          return e.status;
        } catch (IOException | RuntimeException e) {
          LogUtil.e("ImageFetcher", "loadBitmap " + url, e);
          return 0;
        }
      }

      @Override
      public void onResultUI(Object result) {
        if (callback == null) {
          return;
        }
        if (result instanceof Bitmap) {
          callback.onSuccess(result);
        } else {
          callback.onFailure(result instanceof Integer ? (Integer) result : 0);
        }
      }
    });
  }

  /** Loads the picture into the view; the callback, if any, hears the end. */
  public void display(String url, final ImageView view, final LoadCallback callback, int width,
      int height, int type, boolean useCache) {
    loadBitmap(url, type, useCache, width, height, new LoadCallback() {
      @Override
      public void onSuccess(Object result) {
        view.setImageBitmap((Bitmap) result);
        if (callback != null) {
          callback.onSuccess(result);
        }
      }

      @Override
      public void onFailure(int status) {
        if (callback != null) {
          callback.onFailure(status);
        }
      }
    });
  }

  /**
   * Looks for the picture in the disk cache of its type (1: {@link DiskCacheManager#typeOneCache()},
   * else {@link DiskCacheManager#otherCache()}, keyed by the name's hash) and hands it, or null when
   * it is not there, to the callback on the main thread.
   */
  public static void fetch(final String fileName, final int fileType,
      final ImageCallback<Bitmap> callback) {
    BackgroundTaskRunner.execute(new BackgroundTask<Bitmap>() {
      @Override
      public Bitmap doInBackground() {
        if (fileName == null) {
          return null;
        }
        DiskCacheManager.Store store =
            fileType == 1 ? DiskCacheManager.typeOneCache() : DiskCacheManager.otherCache();
        CacheEntry entry = store.get(fileName.hashCode());
        return entry == null ? null
            : BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
      }

      @Override
      public void onResultUI(Bitmap result) {
        if (callback != null) {
          callback.onLoaded(fileName, false, result);
        }
      }
    });
  }

  static Bitmap fetch(String url, int width, int height) throws IOException {
    if (url == null) {
      return null;
    }
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
      return BitmapFactory.decodeFile(path, BitmapUtil.decodeOptions(path, width, height));
    }
    File temp = File.createTempFile("fetch", ".img");
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try {
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
          throw new HttpStatusException(status);
        }
        try (InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp)) {
          byte[] buffer = new byte[8192];
          int n;
          while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
          }
        }
      } finally {
        connection.disconnect();
      }
      String path = temp.getAbsolutePath();
      return BitmapFactory.decodeFile(path, BitmapUtil.decodeOptions(path, width, height));
    } finally {
      temp.delete();
    }
  }

  static final class HttpStatusException extends IOException {
    final int status;

    HttpStatusException(int status) {
      super("HTTP " + status);
      this.status = status;
    }
  }
}
