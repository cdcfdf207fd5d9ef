package unnamed;

/**
 * Layouts of the photo picker, the same as the app's R.layout.
 */
public final class Layouts {
  public static final int pp_sw_grid_item_photodir = com.md.fhl.R.layout.pp_sw_grid_item_photodir;
  public static final int pp_sw_grid_photo_item = com.md.fhl.R.layout.pp_sw_grid_photo_item;
  public static final int pp_fragment_image_preview_detail = com.md.fhl.R.layout.pp_fragment_image_preview_detail;
  public static final int pp_fragment_photo_preview = com.md.fhl.R.layout.pp_fragment_photo_preview;
}
