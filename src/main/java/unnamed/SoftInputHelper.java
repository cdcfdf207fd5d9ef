package unnamed;

/**
 * Opens the soft keyboard on a text field: {@link KeyboardHelper} under another name.
 */
public class SoftInputHelper extends KeyboardHelper {
}
