/*
 * Supplies a factory for background thread pools and one shared executor that posts work to the
 * main thread. Pool sizes follow the processor count: the core is the count plus one and the
 * maximum is twice the count plus one. For example, 4 processors give 5 and 9.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;

    public static ExecutorService newBackgroundExecutor() {
        // With an unbounded queue, tasks wait in the queue once core threads are busy, so the pool
        // does not grow past CORE_POOL_SIZE.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Core threads may also exit after one idle second, so an idle pool holds no threads.
        allowCoreTimeout(executor, true);
        return executor;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    public final Executor mainThreadExecutor = new MainThreadExecutor();

    @SuppressLint("NewApi")
    public static void allowCoreTimeout(ThreadPoolExecutor executor, boolean value) {
        // allowCoreThreadTimeOut exists only from API level 9; below that the call is skipped.
        if (Build.VERSION.SDK_INT >= 9) {
            executor.allowCoreThreadTimeOut(value);
        }
    }

    public static class MainThreadExecutor implements Executor {

        public MainThreadExecutor() {

        }

        @Override
        public void execute(Runnable r) {
            // Each call creates a Handler on the main looper, so the runnable runs later on the
            // main thread and never inline.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

}
