package unnamed;

/**
 * Texts of the photo picker, the same as the app's R.string.
 */
public final class Strings {
  public static final int pp_save = com.md.fhl.R.string.pp_save;
  public static final int pp_common_photo_select_on_error = com.md.fhl.R.string.pp_common_photo_select_on_error;
  public static final int pp_common_photo_select_max_count_tips = com.md.fhl.R.string.pp_common_photo_select_max_count_tips;
}
