package com.md.fhl.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Uris for picking and cropping pictures: a new file Uri for a crop's output (its getPath() is
 * the file to upload), and the media-store Uri of a picture file.
 */
public class UriTools {

    public static final String TEMP_DIR = "com.md.fhl/temp";

    /**
     * A new file under the app's folder of external storage.
     */
    public static Uri getTempUri() {
        return newTempUri(new File(Environment.getExternalStorageDirectory(), TEMP_DIR));
    }

    /**
     * A new file under the app's own cache folder.
     */
    public static Uri getTempUri(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return newTempUri(new File(dir, "temp"));
    }

    private static Uri newTempUri(File dir) {
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * The content Uri of the picture in the media store, added there when it is not yet in it.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
