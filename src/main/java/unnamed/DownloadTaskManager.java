/*
 * Keeps tasks and their listeners in two maps keyed by file name, shared by the calling thread and
 * the worker. addTask registers a task as waiting, and startTask marks it running and hands it to
 * the shared background executor. download streams the response into the temporary file, renames
 * it and ends through finish. Every listener event goes through post, so listeners run on the main
 * thread while the task's fields are written on the worker.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * A named queue of downloads (getInstance("download")). A task is added with its listener and
 * started by its file name; it downloads the URL into DIR/TEMPFILENAME on a worker thread, renames
 * it to DIR/FILENAME when it is whole, and its listener hears, on the main thread, the file
 * length, the progress and the end (STATE_FINISHED or STATE_FAILED).
 */
public class DownloadTaskManager {

    /**
     * A task moves from WAITING through RUNNING to FINISHED or FAILED; only RUNNING stops another
     * start.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_FINISHED = 64;
    public static final int STATE_FAILED = 128;

    /**
     * Guarded by the synchronized getInstance, so each name gets one manager.
     */
    public static final Map<String, DownloadTaskManager> instances = new HashMap<>();
    public static final ExecutorService EXECUTOR = TaskExecutor.newBackgroundExecutor();

    public final Map<String, DownloadTaskInfo> tasks = new ConcurrentHashMap<>();
    public final Map<String, DownloadListener> listeners = new ConcurrentHashMap<>();

    public static synchronized DownloadTaskManager getInstance(String name) {
        DownloadTaskManager manager = instances.get(name);
        if (manager == null) {
            manager = new DownloadTaskManager();
            instances.put(name, manager);
        }
        return manager;
    }

    public void addTask(DownloadTaskInfo info, DownloadListener listener) {
        // A task with a file name already present replaces the old one and goes back to waiting; a
        // null listener keeps any listener already stored under that name.
        info.state = STATE_WAITING;
        tasks.put(info.getFileName(), info);
        if (listener != null) {
            listeners.put(info.getFileName(), listener);
        }
    }

    public DownloadTaskInfo getTask(String fileName) {
        return tasks.get(fileName);
    }

    public void removeTask(String fileName) {
        tasks.remove(fileName);
        listeners.remove(fileName);
    }

    public void startTask(String fileName) {
        final DownloadTaskInfo info = tasks.get(fileName);
        // State becomes RUNNING before the job is queued, so a second call made before the worker
        // starts returns here. A finished or failed task can be started again. The listener is
        // looked up when the job runs on the worker.
        if (info == null || info.state == STATE_RUNNING) {
            return;
        }
        info.state = STATE_RUNNING;
        EXECUTOR.execute(() -> download(info, listeners.get(fileName)));
    }

    public void download(DownloadTaskInfo info, DownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                finish(info, listener, STATE_FAILED);
                return;
            }
            // getContentLength gives -1 when the server sends no length, and that -1 is stored and
            // reported.
            final long length = connection.getContentLength();
            info.totalSize = length;
            post(listener, l -> l.updateDatabase(length));
            File dir = new File(info.getDir());
            dir.mkdirs();
            File target = new File(dir, info.getTempFileName());
            long start = System.currentTimeMillis();
            // With lastReport at 0 the first chunk reports at once; after that, progress is posted
            // at most every 500 ms.
            long lastReport = 0;
            info.downloadedSize = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.downloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        // Average speed since the start: 2,000,000 bytes after 4,000 ms gives
                        // 2,000,000 * 1000 / 4000 = 500,000 bytes a second. max(1, ...) keeps a
                        // zero elapsed time from dividing by zero.
                        final long speed = info.downloadedSize * 1000 / Math.max(1, now - start);
                        post(listener, l -> l.onProgressUpdate(speed));
                    }
                }
            }
            target.renameTo(new File(dir, info.getFileName()));
            // A final speed is posted before finish, so the listener hears it before the state
            // change.
            final long speed = info.downloadedSize * 1000 / Math.max(1, System.currentTimeMillis() - start);
            post(listener, l -> l.onProgressUpdate(speed));
            finish(info, listener, STATE_FINISHED);
        } catch (Exception e) {
            e.printStackTrace();
            finish(info, listener, STATE_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void finish(DownloadTaskInfo info, DownloadListener listener, int state) {
        info.state = state;
        post(listener, l -> l.OnTaskStateChanged(state));
    }

    public interface Event {
        void send(DownloadListener listener);
    }

    public static void post(DownloadListener listener, Event event) {
        if (listener != null) {
            TaskExecutor.getMainThreadExecutor().execute(() -> event.send(listener));
        }
    }
}
