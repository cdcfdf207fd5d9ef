/*
 * Collects up to four side lines through chained setters and turns them into a Divider in create.
 * Each setter replaces whatever that side held before.
 */
package unnamed;

/**
 * Builds a {@link Divider}; a side that is not set has no line.
 */
public class DividerBuilder {

  /**
   * Null until its setter is called; create reads null as no line.
   */
  private Divider.SideLine left;
  private Divider.SideLine top;
  private Divider.SideLine right;
  private Divider.SideLine bottom;

  public DividerBuilder setLeftSideLine(boolean show, int color, float widthDp,
      float startPaddingDp, float endPaddingDp) {
    left = new Divider.SideLine(show, color, widthDp, startPaddingDp, endPaddingDp);
    return this;
  }

  public DividerBuilder setTopSideLine(boolean show, int color, float widthDp,
      float startPaddingDp, float endPaddingDp) {
    top = new Divider.SideLine(show, color, widthDp, startPaddingDp, endPaddingDp);
    return this;
  }

  public DividerBuilder setRightSideLine(boolean show, int color, float widthDp,
      float startPaddingDp, float endPaddingDp) {
    right = new Divider.SideLine(show, color, widthDp, startPaddingDp, endPaddingDp);
    return this;
  }

  public DividerBuilder setBottomSideLine(boolean show, int color, float widthDp,
      float startPaddingDp, float endPaddingDp) {
    bottom = new Divider.SideLine(show, color, widthDp, startPaddingDp, endPaddingDp);
    return this;
  }

  public Divider create() {
    // One hidden line (show false, zero colour, width and paddings) stands in for every side left
    // unset, so a created Divider's sides are never null. The builder keeps its sides, so create
    // can be called again.
    Divider.SideLine none = new Divider.SideLine(false, 0, 0f, 0f, 0f);
    return new Divider(left != null ? left : none, top != null ? top : none,
        right != null ? right : none, bottom != null ? bottom : none);
  }
}
