package unnamed;

/**
 * A request that runs on a worker thread and returns its result.
 */
public interface NetworkTask<T> {
    T execute();

    int getTimeout();

    String getRawUrl();
}
