package unnamed;

/**
 * The end of a load: the result, or a failure with its status (0 when there is none).
 */
public interface LoadCallback {

  void onSuccess(Object result);

  void onFailure(int status);
}
