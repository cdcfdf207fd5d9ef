package unnamed;

/**
 * ApiClient under the name some screens use: HttpUtil.post(path, params, HttpUtil.Callback).
 */
public class HttpUtil extends ApiClient {
    public interface Callback extends ApiClient.ResponseCallback {
    }
}
