package unnamed;

import android.view.View;

/**
 * A tap on a title bar button, given as a {@link TitleBarItem}; the title bar reports it as an
 * {@link OnTitleBarClickListener} with the button's number.
 */
public abstract class TitleBarClickListener implements OnTitleBarClickListener {

  public abstract boolean onItemClick(View view, TitleBarItem item);

  @Override
  public boolean onItemClick(View view, IntValue index) {
    TitleBarItem item = index instanceof TitleBarItem ? (TitleBarItem) index
        : new TitleBarItem(index == null ? 0 : index.value);
    return onItemClick(view, item);
  }
}
