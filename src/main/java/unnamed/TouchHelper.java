/*
 * An ItemTouchHelper tied to one TouchCallback. Each setter forwards to that callback, which the
 * base class also drives, so changes take effect on the live helper. The no-argument constructor
 * creates a fresh TouchCallback.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

public class TouchHelper extends ItemTouchHelper {
  /**
   * The setters use this field, but the base class keeps the callback given to its constructor, so
   * assigning a new object here would split the two.
   */
  public TouchCallback callback;
  
  public TouchHelper() {
    this(new TouchCallback());
  }
  
  public TouchHelper(TouchCallback callback) {
    super(callback);
    this.callback = callback;
  }
  
  public void setDragListener(DragListener listener) {
    callback.setDragListener(listener);
  }
  
  public void setSwipeListener(SwipeListener listener) {
    callback.setSwipeListener(listener);
  }
  
  public void setMoveListener(MoveListener listener) {
    callback.setMoveListener(listener);
  }
  
  public void setLongPressEnabled(boolean longPressEnabled) {
    callback.setLongPressEnabled(longPressEnabled);
  }
  
  public void setTouchEnabled(boolean touchEnabled) {
    callback.setTouchEnabled(touchEnabled);
  }
}
