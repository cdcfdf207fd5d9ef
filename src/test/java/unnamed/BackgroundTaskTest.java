/*
 * Two Robolectric tests drive BackgroundTaskRunner from the test thread and record what they see
 * in final arrays, since the anonymous tasks can only write through captured final references. One
 * test checks that doInBackground runs off the main looper and onResultUI runs on it, comparing
 * Looper.myLooper with the main looper. The other submits a keyed task and cancels it by key.
 * Robolectric's main looper runs posted work only when idled, so each test sleeps and then idles
 * it before checking for a delivered result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A task works off the main thread and hands its result to the main thread; a keyed one can be stopped. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

  @Test
  public void workRunsInTheBackgroundAndTheResultOnTheMainThread() throws Exception {
    // Slot 0 means the work ran off the main looper, slot 1 means the result ran on it, and slot 2
    // means the result equalled 7; slot 2 also ends the wait loop below.
    final boolean[] seen = new boolean[3];
    BackgroundTaskRunner.execute(new BackgroundTask<Integer>() {
      @Override
      public Integer doInBackground() {
        seen[0] = Looper.myLooper() != Looper.getMainLooper();
        return 7;
      }

      @Override
      public void onResultUI(Integer result) {
        seen[1] = Looper.myLooper() == Looper.getMainLooper();
        seen[2] = result == 7;
      }
    });
    // Polls at most 200 times with a 10 ms sleep, about 2 s, and idles the main looper each round
    // so a posted onResultUI can run; it stops early once slot 2 is set.
    for (int i = 0; i < 200 && !seen[2]; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(seen[0]);
    assertTrue(seen[1]);
    assertTrue(seen[2]);
  }

  @Test
  public void aKeyedTaskIsCancelledBeforeItsResult() throws Exception {
    // The latch proves doInBackground has begun before cancel is tried, so the cancel meets a
    // running task.
    final CountDownLatch started = new CountDownLatch(1);
    final boolean[] delivered = new boolean[1];
    BackgroundTaskRunner.submit("test", "slow", new BackgroundTask<Object>() {
      @Override
      public Object doInBackground() {
        started.countDown();
        try {
          // The long sleep keeps the task busy; if the sleep is interrupted, the task throws
          // instead of returning "late".
          Thread.sleep(10000);
        } catch (InterruptedException e) {
          throw new IllegalStateException("cancelled");
        }
        return "late";
      }

      @Override
      public void onResultUI(Object result) {
        delivered[0] = true;
      }
    });
    assertTrue(started.await(5, TimeUnit.SECONDS));
    // The test expects the first cancel of the key to report true and a second cancel of the same
    // key to report false.
    assertTrue(BackgroundTaskRunner.cancel("slow"));
    assertFalse(BackgroundTaskRunner.cancel("slow"));
    // Gives a cancelled task time to post anything, then idles the main looper so a wrongly
    // delivered result would set delivered[0].
    Thread.sleep(50);
    ShadowLooper.idleMainLooper();
    assertFalse(delivered[0]);
  }
}
