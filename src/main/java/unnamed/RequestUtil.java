package unnamed;

import java.util.HashMap;

/**
 * ApiClient under the name some screens use: request(path, params, callback) is ApiClient.post.
 */
public class RequestUtil extends ApiClient {
    public interface Callback extends ApiClient.ResponseCallback {
    }

    public static void request(String url, HashMap<String, Object> params, Callback callback) {
        post(url, params, callback);
    }
}
