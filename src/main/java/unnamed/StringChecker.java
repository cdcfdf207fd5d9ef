package unnamed;

/**
 * {@link StringUtils} under the name that some helpers use.
 */
public class StringChecker extends StringUtils {
}
