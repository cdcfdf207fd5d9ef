package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * One entry of a {@link DiskCacheManager} store: the bytes kept, when they were kept, and how long
 * they stay good (0: for ever).
 */
public class CacheEntry {

  public final byte[] data;
  public final long savedAt;
  public final long maxAgeMillis;

  public CacheEntry(byte[] data, long savedAt, long maxAgeMillis) {
    this.data = data;
    this.savedAt = savedAt;
    this.maxAgeMillis = maxAgeMillis;
  }

  public boolean isExpired() {
    return maxAgeMillis > 0 && System.currentTimeMillis() - savedAt > maxAgeMillis;
  }

  /** The bytes as UTF-8 text. */
  public String getValue() {
    return new String(data, StandardCharsets.UTF_8);
  }

  public byte[] getBytes() {
    return data;
  }
}
