package unnamed;

/**
 * Ids of the photo preview's views, the same as the app's R.id.
 */
public final class PickerIds {
  public static final int pp_image_preview_main = com.md.fhl.R.id.pp_image_preview_main;
}
