package unnamed;

/**
 * Values of a user's identity check (AuthVo): the level of no check, and the status of a passed
 * ID-card check.
 */
public class AuthConstants {
    public static final byte noAuthLevel = 0;
    public static final byte authedStatus = 1;
}
