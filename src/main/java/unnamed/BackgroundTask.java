package unnamed;

/**
 * A job that works off the main thread ({@link #doInBackground()}) and then hands its result to the
 * main thread ({@link #onResultUI(Object)}). {@link BackgroundTaskRunner} runs it.
 */
public interface BackgroundTask<T> {

  T doInBackground();

  void onResultUI(T result);

  /**
   * Runs the job on the calling thread and posts its result to the main thread.
   */
  default Object execute() {
    final T result = doInBackground();
    TaskExecutor.getMainThreadExecutor().execute(new Runnable() {
      @Override
      public void run() {
        onResultUI(result);
      }
    });
    return result;
  }
}
