package unnamed;

/**
 * Uploads a file to a URL (multipart form) through HttpClient; the reply body goes to the
 * callback as it is.
 */
public class HttpManager {

    public static HttpManager instance;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public HttpManager upload(String url, String filePath, final HttpCallback<String> callback) {
        HttpClient.requestString(url, filePath, (data, u, error) -> {
            if (callback == null) {
                return;
            }
            if (error == 0) {
                callback.onSuccess(data);
            } else {
                callback.onFailure(error);
            }
        });
        return this;
    }
}
