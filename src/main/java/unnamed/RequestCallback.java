package unnamed;

/**
 * What HttpClient hands back on the main thread: the data (null on failure), the URL asked for
 * and the error code (0 when the request succeeded).
 */
public interface RequestCallback<T> {
    void onResult(T data, String url, int error);
}
