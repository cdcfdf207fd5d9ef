package unnamed;

/**
 * Result of a local image fetch: the data, or null when there is none.
 */
public interface ImageCallback<T> {
    void onLoaded(String fileName, boolean fromWeb, T data);
}
