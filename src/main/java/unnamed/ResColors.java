package unnamed;

/**
 * Colours of the title bar, the same as the app's R.color.
 */
public final class ResColors {
  public static final int pp_color_e6e6e6 = com.md.fhl.R.color.pp_color_e6e6e6;
  public static final int pp_color_ffffff = com.md.fhl.R.color.pp_color_ffffff;
  public static final int transparent = com.md.fhl.R.color.transparent;
}
