package unnamed;

import android.graphics.Bitmap;

/**
 * A fetched image: the decoded bitmap and the raw bytes it came from.
 */
public class BitmapResponse {
    public Bitmap bitmap;
    public byte[] raw;

    public BitmapResponse(Bitmap bitmap, byte[] raw) {
        this.bitmap = bitmap;
        this.raw = raw;
    }
}
