package unnamed;

/**
 * A file job for the "LocalFileTask" queue (FileTasks, run by BackgroundTaskRunner): it works
 * off the main thread (readFile) and hands the result, with the task's path, to the attached
 * FileTaskCallback on the main thread. A task that overrides execute() does its work there and
 * reports nothing.
 */
public abstract class FileTask implements BackgroundTask<Object> {

    public String path;
    public String filePath;
    public FileTaskCallback callback;

    public void attach(FileTaskCallback callback) {
        this.callback = callback;
    }

    public Object readFile() {
        return null;
    }

    @Override
    public Object doInBackground() {
        try {
            return readFile();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResultUI(Object result) {
        if (callback != null) {
            callback.OnResult(path != null ? path : filePath, result);
        }
    }
}
