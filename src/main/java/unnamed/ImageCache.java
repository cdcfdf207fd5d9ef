package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache of decoded bitmaps, keyed by name and size; it holds up to an eighth of the
 * heap.
 */
public class ImageCache {

    public static ImageCache instance;

    public final LruCache<String, Bitmap> cache;

    public ImageCache() {
        int max = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(max) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
