package unnamed;

/**
<<<<<<< HEAD
 * Result of a local image fetch: the data, or null when there is none.
 */
public interface ImageCallback<T> {
    void onLoaded(String fileName, boolean fromWeb, T data);
=======
 * The end of a picture fetch: the name asked for, whether it came from the web, and the picture
 * (null when there was none).
 */
public interface ImageCallback<T> {

  void onLoaded(String fileName, boolean fromWeb, T data);
>>>>>>> p3a
}
