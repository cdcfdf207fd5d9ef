package unnamed;

/**
 * The end of a picture fetch: the name asked for, whether it came from the web, and the picture
 * (null when there was none).
 */
public interface ImageCallback<T> {

  void onLoaded(String fileName, boolean fromWeb, T data);
}
