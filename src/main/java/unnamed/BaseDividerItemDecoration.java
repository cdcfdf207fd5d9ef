/*
 * Works as a RecyclerView decoration that asks the subclass for each item's four side lines.
 * getItemOffsets reserves each shown line's width as space outside the item. onDraw then paints
 * the line into exactly that space, inset along its length by its start and end paddings. Both
 * passes call getDivider for the same position, so it must answer the same way each time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the lines that {@link #getDivider(int)} gives for each item (null: none): each shown line
 * takes its width out of the item's space on its side and is drawn there in its colour, shortened
 * by its paddings.
 */
public abstract class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {

  private final Context context;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public BaseDividerItemDecoration(Context context) {
    this.context = context;
    paint.setStyle(Paint.Style.FILL);
  }

  public abstract Divider getDivider(int itemPosition);

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // This position can be NO_POSITION for a view that is not bound, so getDivider must handle it.
    Divider divider = getDivider(parent.getChildAdapterPosition(view));
    if (divider == null) {
      outRect.set(0, 0, 0, 0);
      return;
    }
    // A hidden side reserves 0 px, so only shown lines push neighbouring items apart.
    outRect.set(width(divider.left), width(divider.top), width(divider.right),
        width(divider.bottom));
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      Divider divider = getDivider(parent.getChildAdapterPosition(child));
      if (divider == null) {
        continue;
      }
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The bounds are widened by the child's margins, so each line sits outside the margin, in
      // the gap reserved by getItemOffsets.
      int left = child.getLeft() - lp.leftMargin;
      int top = child.getTop() - lp.topMargin;
      int right = child.getRight() + lp.rightMargin;
      int bottom = child.getBottom() + lp.bottomMargin;
      Divider.SideLine line = divider.left;
      if (line.show) {
        // For example, a 1 dp left line at density 2 is 2 px wide and fills x from left−2 to left.
        // Its top and bottom ends move inward by its paddings.
        draw(c, line, left - width(line), top + px(line.startPaddingDp), left,
            bottom - px(line.endPaddingDp));
      }
      line = divider.top;
      if (line.show) {
        draw(c, line, left + px(line.startPaddingDp), top - width(line),
            right - px(line.endPaddingDp), top);
      }
      line = divider.right;
      if (line.show) {
        draw(c, line, right, top + px(line.startPaddingDp), right + width(line),
            bottom - px(line.endPaddingDp));
      }
      line = divider.bottom;
      if (line.show) {
        draw(c, line, left + px(line.startPaddingDp), bottom, right - px(line.endPaddingDp),
            bottom + width(line));
      }
    }
  }

  private void draw(Canvas c, Divider.SideLine line, int left, int top, int right, int bottom) {
    paint.setColor(line.color);
    c.drawRect(left, top, right, bottom, paint);
  }

  private int width(Divider.SideLine line) {
    return line.show ? px(line.widthDp) : 0;
  }

  private int px(float dp) {
    // dp values are rounded to whole pixels; for example, 0.5 dp at density 3 is 1.5 px, which
    // becomes 2 px.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()));
  }
}
