package unnamed;

/**
 * Ids of the title bar's views, the same as the app's R.id.
 */
public final class ResIds {
  public static final int title_bar_container = com.md.fhl.R.id.title_bar_container;
  public static final int title_bar_left = com.md.fhl.R.id.title_bar_left;
  public static final int title_bar_title = com.md.fhl.R.id.title_bar_title;
  public static final int title_bar_right = com.md.fhl.R.id.title_bar_right;
  public static final int title_bar_divider_bottom = com.md.fhl.R.id.title_bar_divider_bottom;
  public static final int title_bar_bg = com.md.fhl.R.id.title_bar_bg;
  public static final int drop_down_text = com.md.fhl.R.id.drop_down_text;
  public static final int drop_down_arrow = com.md.fhl.R.id.drop_down_arrow;
}
