package unnamed;

/**
 * Colours of the photo picker, the same as the app's R.color.
 */
public final class Colors {
  public static final int pp_common_color_photo_b2121212 = com.md.fhl.R.color.pp_common_color_photo_b2121212;
}
