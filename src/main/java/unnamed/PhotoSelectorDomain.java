/*
 * Builds the picker's folder list from a single MediaStore query: rows whose file no longer exists
 * are dropped, and each remaining photo is added both to the all-pictures folder and to its
 * bucket's folder. loadAllAlbums runs queryAlbums on a new thread and posts the list back through
 * mainHandler. context and extraMimeTypes are read on that worker thread, so setExtraMimeTypes has
 * to be called before a load for that query to include the extra types.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.md.photoselector.manager.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the device's albums for the photo picker: the pictures of the media store (JPEG and PNG,
 * plus the extra MIME types set, e.g. GIF), newest first, one PhotoFolder a folder (bucket),
 * headed by the folder of all pictures, which is marked selected. The query runs on a background
 * thread and the callback comes on the main thread.
 */
public class PhotoSelectorDomain {

    public interface AlbumCallback {
        void onAlbumsLoaded(List<PhotoFolder> models);
    }

    public static final String ALL_PICTURES = "全部图片";

    public Context context;
    public Set<String> extraMimeTypes = new HashSet<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        // Keeps the application context when there is one, whatever context the caller passes.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setExtraMimeTypes(Set<String> mimeTypes) {
        // Copies the given set, so later changes to the caller's set do not reach a query.
        extraMimeTypes = new HashSet<>(mimeTypes);
    }

    public void loadAllAlbums(final AlbumCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, so two loads run side by side and both
                // callbacks arrive.
                final List<PhotoFolder> folders = queryAlbums();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAlbumsLoaded(folders);
                    }
                });
            }
        }, "PhotoSelectorDomain").start();
    }

    public List<PhotoFolder> queryAlbums() {
        List<String> mimeTypes = new ArrayList<>();
        mimeTypes.add("image/jpeg");
        mimeTypes.add("image/png");
        // Extra types go after the two defaults, and duplicates are skipped: {"image/gif",
        // "image/png"} gives jpeg, png and gif.
        for (String type : extraMimeTypes) {
            if (!mimeTypes.contains(type)) {
                mimeTypes.add(type);
            }
        }
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media.MIME_TYPE + " in (");
        // Adds one placeholder per type, bound to the selection arguments below: three types give
        // "in (?,?,?)".
        for (int i = 0; i < mimeTypes.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");

        PhotoFolder all = new PhotoFolder(ALL_PICTURES);
        all.setSelected(true);
        // Keeps buckets in the order they are first met; since rows come newest first, the bucket
        // holding the newest picture follows the all-pictures folder.
        Map<String, PhotoFolder> byBucket = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    selection.toString(), mimeTypes.toArray(new String[0]),
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with no path, or whose path is no longer a regular file on disk.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                PhotoInfo photo = new PhotoInfo(path, cursor.getString(1));
                all.addPhoto(photo);
                String bucket = cursor.getString(2);
                if (bucket == null) {
                    // With no bucket name, the name of the file's parent directory is used as the
                    // bucket.
                    bucket = new File(path).getParentFile().getName();
                }
                PhotoFolder folder = byBucket.get(bucket);
                if (folder == null) {
                    folder = new PhotoFolder(bucket);
                    byBucket.put(bucket, folder);
                }
                folder.addPhoto(photo);
            }
        } catch (Exception e) {
            // A failure ends the loop, but the folders built so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<PhotoFolder> folders = new ArrayList<>();
        // The all-pictures folder is always first, even when no picture matched and it is empty.
        folders.add(all);
        folders.addAll(byBucket.values());
        return folders;
    }
}
