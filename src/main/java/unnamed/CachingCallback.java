package unnamed;

/**
 * A request's result on its way to an HttpCallback: a success with data goes to onSuccess (and,
 * when caching is asked for, into DiskCacheManager's string cache under the key's hashCode, where
 * HttpLoader.fetchRawData looks first); anything else goes to onFailure with the error code.
 */
public class CachingCallback<T> implements RequestCallback<T> {

    public final String key;
    public final HttpCallback<T> callback;
    public final boolean cache;

    public CachingCallback(String key, HttpCallback<T> callback, boolean cache) {
        this.key = key;
        this.callback = callback;
        this.cache = cache;
    }

    @Override
    public void onResult(T data, String url, int error) {
        if (error != 0 || data == null) {
            if (callback != null) {
                callback.onFailure(error);
            }
            return;
        }
        if (cache && data instanceof String) {
            try {
                DiskCacheManager.stringCache().put(key.hashCode(), (String) data);
            } catch (Exception e) {
            }
        }
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
