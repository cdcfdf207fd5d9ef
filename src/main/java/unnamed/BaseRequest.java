/*
 * Holds a request's url, parameters, body bytes and retry count, and leaves body parsing to
 * subclasses. parse returns null until a body is set. setBody stores the string encoded with
 * Encodings.charset, and setUrl normalises the url before storing it.
 */
package unnamed;

import java.util.Map;

public abstract class BaseRequest<T> implements Request<T> {

    public String url = "";
    public Map<String, String> params = null;
    public byte[] body = null;
    public int retryCount = 0;


    @Override
    public T parse() {
        // With no body, parseBody is never called and the result is null.
        if (body != null) {
            return parseBody(url, body);
        } else {
            return null;
        }
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public abstract T parseBody(String url, byte[] body);

    public void setBody(String body) {
        // A null body keeps whatever bytes were stored before.
        if (body != null) {
            this.body = body.getBytes(Encodings.charset);
        }
    }

    public void setUrl(String url) {
        if (url != null) {
            try {
                this.url = url.trim();
                // Line breaks are removed and spaces become underscores, e.g. " a b\n" is trimmed
                // to "a b" and stored as "a_b"; a null url keeps the old value.
                this.url = this.url.replaceAll("\r\n", "");
                this.url = this.url.replaceAll("\r", "");
                this.url = this.url.replaceAll("\n", "");
                this.url = this.url.replaceAll(" ", "_");
            } catch (Exception exp) {
            }
        }
    }

}
