package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * DownloadTaskManager under the name and in the form that the player's service uses: get(name)
 * is the named queue; enqueue adds a task with its listener, start and remove take the task's id
 * (its file name).
 */
public class DownloadManager extends DownloadTaskManager {

    public static final Map<String, DownloadManager> managers = new HashMap<>();

    public static synchronized DownloadManager get(String name) {
        DownloadManager manager = managers.get(name);
        if (manager == null) {
            manager = new DownloadManager();
            managers.put(name, manager);
        }
        return manager;
    }

    public void enqueue(DownloadTaskInfo task, DownloadListener listener) {
        addTask(task, listener);
    }

    public void start(String id) {
        startTask(id);
    }

    public void remove(String id) {
        removeTask(id);
    }
}
