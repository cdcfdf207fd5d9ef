/*
 * Runs playback tasks one at a time on a single background worker thread. The public taskQueue is
 * the executor's own work queue, so clearing it drops tasks that are waiting without touching the
 * one already running. shutdown clears that queue first and then stops the executor, so at most
 * the running task completes.
 */
package com.gallafen.nplayer.pool;

import com.gallafen.nplayer.tools.LogManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 单线程的播放任务线程池
 */
public class PlayerThreadPool {
	
	public static final String TAG = "PlayerThreadPool";
	
	public ThreadPoolExecutor executor = null;
	public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

	public PlayerThreadPool() {
		// Core and maximum size are both 1, so tasks run strictly in submission order. The
		// keep-alive of 0 never applies because the core thread does not time out. The queue is
		// unbounded, so execute only rejects after shutdown, and executeTask catches and prints
		// that rejection.
		executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, taskQueue, createThreadFactory());
	}

	public final ThreadFactory createThreadFactory() {
		return new ThreadFactory() {

			public final AtomicInteger threadNumber = new AtomicInteger(1);

			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, PlayerThreadPool.class.getSimpleName() + " #"
						+ threadNumber.getAndIncrement());
				// Workers run one step below normal priority.
				thread.setPriority(Thread.NORM_PRIORITY - 1);
				return thread;
			}
		};
	}

	public void clearQueue() {
		try {
			taskQueue.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void executeTask(Runnable runnable) {
		try {
			executor.execute(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public void removeTask(Runnable runnable) {
		try {
			executor.remove(runnable);
		} catch (Exception e) {
		}
	}

	public void shutdown() {
		try {
			// Clearing before shutdown matters because shutdown alone would still run every task
			// already queued.
			taskQueue.clear();
			executor.shutdown();
			LogManager.d(TAG, "shutdown");
		} catch (Exception e) {
		}
	}
}
