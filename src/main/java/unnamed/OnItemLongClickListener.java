package unnamed;

import android.view.View;

/**
 * Long-press callback for the view and its index, passed as IntValue.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, IntValue index);
}
