package unnamed;

/**
 * The base of the app's unchecked exceptions (ApiException).
 */
public class BaseException extends RuntimeException {
}
