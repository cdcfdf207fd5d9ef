package unnamed;

import java.util.HashMap;

/**
 * ApiClient under the name some screens use: request(path, params, callback) is ApiClient.post.
 */
public class NetClient extends ApiClient {
    public interface ResponseCallback extends ApiClient.ResponseCallback {
    }

    public static void request(String url, HashMap<String, Object> params, ResponseCallback callback) {
        post(url, params, callback);
    }
}
