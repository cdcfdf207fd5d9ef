package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The key listener of {@link DialogHelper}'s dialogs: the search key is swallowed, so it can't
 * close a dialog that touches outside don't close either; every other key goes on as usual.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
}
