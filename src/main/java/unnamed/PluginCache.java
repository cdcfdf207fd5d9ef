/*
 * Keeps a process-wide map from name to CachedFile; get returns an entry only while its file still
 * exists, and otherwise drops the entry and returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PluginCache {
    public static final Map<String, CachedFile> cache = new HashMap<>();

    public static void put(String n, CachedFile f) {
        cache.put(n, f);
    }

    public static CachedFile get(String n) {
        CachedFile file = cache.get(n);
        if (file != null && file.file.exists()) {
            return file;
        }
        cache.remove(n);
        return null;
    }
}
