package unnamed;

/**
 * Result of a file task (read, decode, delete, resize, unzip): the task's path or key and
 * what it produced (null when it failed).
 */
public interface FileTaskCallback {
    void OnResult(String path, Object result);
}
