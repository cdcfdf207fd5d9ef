package unnamed;

/**
 * Pictures of the photo picker, the same as the app's R.drawable.
 */
public final class Drawables {
  public static final int pp_photo_selecimg_bg_selected = com.md.fhl.R.drawable.pp_photo_selecimg_bg_selected;
  public static final int pp_photo_selecimg_bg_normal = com.md.fhl.R.drawable.pp_photo_selecimg_bg_normal;
  public static final int pp_photo_select_count_bg = com.md.fhl.R.drawable.pp_photo_select_count_bg;
  public static final int pp_take_photo = com.md.fhl.R.drawable.pp_take_photo;
  public static final int ic_launcher = com.md.fhl.R.drawable.ic_launcher;
  public static final int pp_common_titlebar_arrow_left_white = com.md.fhl.R.drawable.pp_common_titlebar_arrow_left_white;
  public static final int pp_comment_image_select = com.md.fhl.R.drawable.pp_comment_image_select;
}
