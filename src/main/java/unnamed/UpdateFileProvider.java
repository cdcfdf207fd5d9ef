/*
 * Supplies file locations for downloaded update packages in an update folder inside the app cache.
 * Files are named update_normal_ or update_daemon_ followed by the update's version name, so two
 * updates with the same version name share one path.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class UpdateFileProvider extends AdSink {
    @Override
    public File getNormalFile(UpdateInfo updateInfo) {
        File updateDir = getUpdateDir();
        // mkdirs creates the folder when missing and returns false when it already exists. Its
        // result is not checked, and the File is returned either way.
        updateDir.mkdirs();
        return new File(updateDir, "update_normal_" + updateInfo.getVersionName());
    }

    @Override
    public File getDaemonFile(UpdateInfo updateInfo) {
        File updateDir = getUpdateDir();
        updateDir.mkdirs();
        return new File(updateDir, "update_daemon_" + updateInfo.getVersionName());
    }

    // Prefers the external cache directory, falling back to the internal one.
    public final File getUpdateDir() {
        // The context comes from the ActivityTracker singleton and must be non-null here. The
        // external cache may be null, for example when storage is unavailable, and then the
        // internal cache is used.
        Context context = ActivityTracker.getInstance().getContext();
        File externalCacheDir = context.getExternalCacheDir();
        File cacheDir = externalCacheDir == null ? context.getCacheDir() : externalCacheDir;
        return new File(cacheDir, "update");
    }
}
