package unnamed;

import java.util.Map;

/**
 * The connection that BitmapUploadTask posts its multipart form through: a POST by the app's
 * {@link UrlFetcher}, whose answer text (null unless HTTP 200) is returned. Only what is called.
 */
public class UploadConnection {
    public final String url;

    public UploadConnection(String url) {
        this.url = url;
    }

    /** The third argument is passed by the caller as false and is not read here. */
    public String upload(Map<String, String> headers, byte[] body, boolean unused) {
        UrlFetcher fetcher = new UrlFetcher(url);
        fetcher.method = "POST";
        fetcher.headers = headers;
        return fetcher.requestWithBody(fetcher.url, null, body);
    }
}
