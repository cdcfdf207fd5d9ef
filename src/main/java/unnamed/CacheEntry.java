package unnamed;

/**
 * A cached string (CacheManager2's string cache, which ImageLoader2.fetchRawData reads first)
 * with the time it expires; 0 never expires.
 */
public class CacheEntry {

    public final String value;
    public final long expiresAt;

    public CacheEntry(String value, long expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }

    public boolean isExpired() {
        return expiresAt > 0 && System.currentTimeMillis() > expiresAt;
    }

    public String getValue() {
        return value;
    }
}
