/*
 * Classifies file paths by the text after their last dot and checks a file's size on disk. The
 * extension checks never open or read the file itself.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFileUtils {
    /**
     * Public and mutable, so entries added elsewhere also count for isImage. Entries must be
     * lowercase, because isImage lowercases the extension before the lookup.
     */
    public static List<String> imageExtensions = new ArrayList<>();

    static {
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("png");
        imageExtensions.add("webp");
        imageExtensions.add("bmp");
        imageExtensions.add("gif");
    }

    public ImageFileUtils() {
    }

    public static boolean isImage(String path) {
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            // Without a dot, lastIndexOf gives -1, so the whole path is lowercased and compared.
            // With a dot, "a/B.PNG" gives "png".
            String extension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
            if (imageExtensions.contains(extension)) {
                result = true;
            }

            return result;
        }
    }

    public static boolean isJpeg(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            int dot = path.lastIndexOf(".");
            // The dot is kept and the test uses containment, so "x.JPEG" becomes ".jpeg" and
            // passes.
            String extension = dot < 0 ? "" : path.substring(dot, path.length()).toLowerCase();
            return extension.contains("jpg") || extension.contains("jpeg");
        }
    }

    // true when no limit is set or the existing file is larger than maxKb kilobytes
    public static boolean isOverSize(int maxKb, String path) {
        if (maxKb > 0) {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }

            // Shifting by 10 multiplies by 1024, so maxKb 200 allows up to 204800 bytes.
            if (file.length() <= (long)(maxKb << 10)) {
                return false;
            }
        }

        return true;
    }

    public static String getExtension(String path) {
        // Empty or null paths fall back to ".jpg", and a path with no dot gives "". Case is kept,
        // so "a.PNG" gives ".PNG".
        if (TextUtils.isEmpty(path)) {
            return ".jpg";
        }
        int dot = path.lastIndexOf(".");
        return dot < 0 ? "" : path.substring(dot, path.length());
    }
}
