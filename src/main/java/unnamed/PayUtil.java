package unnamed;

/**
 * PayHelper under the name that some screens use.
 */
public class PayUtil extends PayHelper {
}
