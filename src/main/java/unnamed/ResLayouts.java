package unnamed;

/**
 * Layouts of the title bar, the same as the app's R.layout.
 */
public final class ResLayouts {
  public static final int pp_title_bar_default = com.md.fhl.R.layout.pp_title_bar_default;
  public static final int pp_title_bar_drop_down = com.md.fhl.R.layout.pp_title_bar_drop_down;
}
