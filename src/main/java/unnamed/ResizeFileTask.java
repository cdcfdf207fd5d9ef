/*
 * readFile loads the whole image into bytes, reads only its bounds in a first decode, then decodes
 * again with the chosen sample size. Any failure returns null. path is FileTask's field, set by
 * the constructor.
 */
package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes an image (a file path, or an http(s) URL) down-sampled so that it is not much larger
 * than reqWidth x reqHeight; an inSampleSize above 1 is used as it is.
 */
public class ResizeFileTask extends FileTask {

    public final int reqWidth;
    public final int reqHeight;
    public final int inSampleSize;

    public ResizeFileTask(String srcPath, int reqWidth, int reqHeight, int inSampleSize) {
        this.path = srcPath;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.inSampleSize = inSampleSize;
    }

    @Override
    public Object readFile() {
        if (path == null) {
            return null;
        }
        try {
            byte[] data;
            // Only these two prefixes are downloaded; any other string is treated as a local path.
            if (path.startsWith("http:") || path.startsWith("https:")) {
                try (InputStream in = new URL(path).openStream()) {
                    data = HttpClient.readAll(in);
                }
            } else {
                File file = new File(path);
                if (!file.isFile()) {
                    return null;
                }
                data = HttpClient.readFile(file);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
            // builds no bitmap.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = inSampleSize > 1 ? inSampleSize : 1;
            // A zero or negative requested side keeps the sample at 1, so the image decodes at
            // full size.
            if (inSampleSize <= 1 && reqWidth > 0 && reqHeight > 0) {
                // Doubles while the next halving still covers both requested sides: a 4000x3000
                // image for 1000x700 goes 1, 2, then 4 (1000x750), and stops because 8 would give
                // 500 wide.
                while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
