package unnamed;

/**
 * The lines around one list item: left, top, right and bottom, each shown or not, with a colour,
 * a width and paddings at its two ends in dp. {@link DividerBuilder} makes it.
 */
public class Divider {

  public static class SideLine {
    public final boolean show;
    public final int color;
    public final float widthDp;
    public final float startPaddingDp;
    public final float endPaddingDp;

    public SideLine(boolean show, int color, float widthDp, float startPaddingDp,
        float endPaddingDp) {
      this.show = show;
      this.color = color;
      this.widthDp = widthDp;
      this.startPaddingDp = startPaddingDp;
      this.endPaddingDp = endPaddingDp;
    }
  }

  public final SideLine left;
  public final SideLine top;
  public final SideLine right;
  public final SideLine bottom;

  public Divider(SideLine left, SideLine top, SideLine right, SideLine bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }
}
