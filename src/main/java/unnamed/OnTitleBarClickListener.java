package unnamed;

import android.view.View;

/**
 * A tap on a title bar button (ImageTitleBar): the view and the button's number, passed as
 * IntValue.
 */
public interface OnTitleBarClickListener {
    boolean onItemClick(View view, IntValue index);
}
