package unnamed;

/**
 * ApiClient under the name some screens use: HttpHelper.post(path, params,
 * HttpHelper.ResponseCallback).
 */
public class HttpHelper extends ApiClient {
    public interface ResponseCallback extends ApiClient.ResponseCallback {
    }
}
