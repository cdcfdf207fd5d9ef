package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs {@link BackgroundTask}s off the main thread: {@link #execute(BackgroundTask)} on the shared
 * pool, {@link #submit(String, BackgroundTask)} one after another on the named queue. A task given
 * with a key can be cancelled by that key until it ends.
 */
public final class BackgroundTaskRunner {

  private static final ExecutorService POOL = TaskExecutor.newBackgroundExecutor();
  private static final Map<String, ExecutorService> QUEUES = new ConcurrentHashMap<>();
  private static final Map<String, Future<?>> KEYED = new ConcurrentHashMap<>();

  private BackgroundTaskRunner() {
  }

  public static void execute(BackgroundTask task) {
    POOL.execute(new ErrorLoggingRunnable(task));
  }

  /** Runs the task on the shared pool under a key that {@link #cancel(String)} takes. */
  public static void execute(String key, BackgroundTask task) {
    track(key, POOL, task);
  }

  public static void submit(String queue, BackgroundTask task) {
    queue(queue).execute(new ErrorLoggingRunnable(task));
  }

  public static void submit(String queue, String key, BackgroundTask task) {
    track(key, queue(queue), task);
  }

  /** Stops the task given under this key if it has not ended; true if one was stopped. */
  public static boolean cancel(String key) {
    Future<?> future = key == null ? null : KEYED.remove(key);
    return future != null && future.cancel(true);
  }

  private static ExecutorService queue(String name) {
    ExecutorService queue = QUEUES.get(name);
    if (queue == null) {
      synchronized (QUEUES) {
        queue = QUEUES.get(name);
        if (queue == null) {
          queue = Executors.newSingleThreadExecutor();
          QUEUES.put(name, queue);
        }
      }
    }
    return queue;
  }

  private static void track(final String key, ExecutorService executor, BackgroundTask task) {
    final ErrorLoggingRunnable runnable = new ErrorLoggingRunnable(task);
    final Future<?>[] self = new Future<?>[1];
    synchronized (self) {
      self[0] = executor.submit(new Runnable() {
        @Override
        public void run() {
          try {
            runnable.run();
          } finally {
            synchronized (self) {
              KEYED.remove(key, self[0]);
            }
          }
        }
      });
      KEYED.put(key, self[0]);
    }
  }
}
