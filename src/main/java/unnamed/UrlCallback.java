/*
 * Receives a result string together with one of three Reason values.
 */
package unnamed;

public interface UrlCallback {

    void onResult(String result, Reason reason);

    public enum Reason{
        HTTP_URL,
        URL_NOT_IN_WHITE_LIST,
        OTHER;
    }
}
