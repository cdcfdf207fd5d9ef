package unnamed;

import android.graphics.Bitmap;

/**
 * A fetched image: the decoded bitmap and the raw bytes it came from.
 */
public class Response2 {
    public Bitmap bitmap;
    public byte[] raw;

    public Response2(Bitmap bitmap, byte[] raw) {
        this.bitmap = bitmap;
        this.raw = raw;
    }
}
