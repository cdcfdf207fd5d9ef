/*
 * Delivers events to subscribers on a background thread from the EventBus executor, draining one
 * queue in arrival order. enqueue adds a post and, if no runner is active, schedules this object
 * to run; run then keeps taking posts and invoking subscribers until the queue stays empty. The
 * running flag, guarded by this object's lock, keeps at most one drain scheduled at a time.
 */
package unnamed;

import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;

public final class EventQueueRunner implements Runnable,Poster{

    public final EventBus executorHolder;
    public final PendingPostQueue queue;
    public volatile boolean running;

    public EventQueueRunner(EventBus executorHolder){
        this.executorHolder = executorHolder;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        // Adding and checking the flag under one lock means a post added while the runner is
        // shutting down is either seen by its synchronized re-poll or triggers a new run.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                executorHolder.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // Waits with a 1000 timeout for a post before treating the queue as idle.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                return;
                            }
                        }
                    }
                    executorHolder.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                executorHolder.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Also clears the flag after an interruption or a subscriber exception, so the next
            // enqueue schedules a fresh run.
            running = false;
        }
    }
}
