package unnamed;

import android.widget.EditText;

/**
 * Opens the soft keyboard on a text field: hands on to {@link KeyboardHelper}.
 */
public class InputUtils {

  public static void showKeyboard(EditText editText) {
    KeyboardHelper.showSoftInput(editText);
  }
}
