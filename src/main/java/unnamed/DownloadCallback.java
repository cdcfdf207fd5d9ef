/*
 * Receives a download's events: start, progress in bytes against a total, the finished file, or
 * the failure.
 */
package unnamed;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    void onProgress(long downloadBytes,long maxBytes);

    void onComplete(File file);

    void onError(Throwable throwable);
}
