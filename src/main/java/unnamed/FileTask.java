package unnamed;

/**
 * A file job run by the "LocalFileTask" queue (FileTasks): run() calls execute() (by default
 * readFile()) on the worker thread and hands the result, with the task's path, to the attached
 * FileTaskCallback on the main thread.
 */
public abstract class FileTask implements Runnable {

    public String path;
    public String filePath;
    public FileTaskCallback callback;

    public void attach(FileTaskCallback callback) {
        this.callback = callback;
    }

    public Object execute() {
        return readFile();
    }

    public Object readFile() {
        return null;
    }

    @Override
    public void run() {
        Object result = null;
        try {
            result = execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        final Object data = result;
        final String key = path != null ? path : filePath;
        if (callback != null) {
            TaskExecutor.getMainThreadExecutor().execute(() -> callback.OnResult(key, data));
        }
    }
}
