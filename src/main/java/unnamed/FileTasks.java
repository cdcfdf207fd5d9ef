/*
 * Wraps each file job (delete, bitmap read, text read, resize, unzip) in its task object, attaches
 * the caller's callback and submits it to BackgroundTaskRunner under the shared name
 * "LocalFileTask". renameFile is the one operation done synchronously on the calling thread. Every
 * submit method attaches the callback before submission, so the callback is in place by the time
 * the runner can start the task.
 */
package unnamed;

import java.io.File;

/**
 * Utilities for common File operations.
 */
public class FileTasks {

    public static final void submitDeleteTask(final String f, FileTaskCallback callback) {
        DeleteFileTask task = new DeleteFileTask(f, false);
        task.attach(callback);
        BackgroundTaskRunner.submit("LocalFileTask", task);
    }

    public static final void submitBitmapReadTask(final String f, FileTaskCallback callback) {
        BitmapFileReadTask task = new BitmapFileReadTask(f);
        task.attach(callback);
        BackgroundTaskRunner.submit("LocalFileTask", task);
    }

    public static final void submitReadTask(final String f, FileTaskCallback callback) {
        TextFileReadTask task = new TextFileReadTask(f);
        task.attach(callback);
        BackgroundTaskRunner.submit("LocalFileTask", task);
    }

    public static final void submitResizeTask(String srcPath, int reqWidth, int reqHeight, int inSampleSize, FileTaskCallback callback) {
        ResizeFileTask task = new ResizeFileTask(srcPath, reqWidth, reqHeight, inSampleSize);
        task.attach(callback);
        BackgroundTaskRunner.submit("LocalFileTask", task);
    }

    /**
     * Same as submitResizeTask, except that the submission also passes the caller's key through
     * the runner's three-argument submit.
     */
    public static final void submitResizeTaskTo(String key, String srcPath, int reqWidth, int reqHeight, int inSampleSize, FileTaskCallback callback) {
        ResizeFileTask task = new ResizeFileTask(srcPath, reqWidth, reqHeight, inSampleSize);
        task.attach(callback);
        BackgroundTaskRunner.submit("LocalFileTask", key, task);
    }

    public static final void submitUnzipTask(String from, String to, FileTaskCallback callback) {
        UnzipFileTask task = new UnzipFileTask(from, to);
        task.attach(callback);
        BackgroundTaskRunner.submit("LocalFileTask", task);
    }

    /**
     * Returns false without trying to rename when oldPath does not exist. Otherwise it returns
     * File.renameTo's own result, which is false rather than an exception on failure.
     */
    public static final boolean renameFile(String oldPath, String newPath) {
        File file = new File(oldPath);
        if (file.exists()) {
            return file.renameTo(new File(newPath));
        }
        return false;
    }

}
