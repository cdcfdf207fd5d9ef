package unnamed;

/**
 * Layouts of the photo preview, the same as the app's R.layout.
 */
public final class PickerLayouts {
  public static final int pp_common_activity_photo_preview = com.md.fhl.R.layout.pp_common_activity_photo_preview;
}
