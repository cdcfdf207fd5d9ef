package unnamed;

/**
 * Result of a request made through HttpLoader/HttpClient: the body, or an error code (1 time
 * out, 2 out of memory, 3 I/O error, 4 no data).
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFailure(int errorCode);
}
