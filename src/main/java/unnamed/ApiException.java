/*
 * Exception type that adds only a fixed serial version to BaseException.
 */
package unnamed;

public class ApiException extends BaseException {
    public static final long serialVersionUID = -2326960367988044740L;
}
