package unnamed;

/**
 * Ids of the photo picker's views, the same as the app's R.id.
 */
public final class Ids {
  public static final int pp_commit_select_layout = com.md.fhl.R.id.pp_commit_select_layout;
  public static final int pre_choose_common_iv = com.md.fhl.R.id.pre_choose_common_iv;
  public static final int sw_multiimage_dir_thumbnail = com.md.fhl.R.id.sw_multiimage_dir_thumbnail;
  public static final int sw_multiimaeg_dir_name = com.md.fhl.R.id.sw_multiimaeg_dir_name;
  public static final int sw_multiimage_img = com.md.fhl.R.id.sw_multiimage_img;
  public static final int sw_multiimage_checkbox = com.md.fhl.R.id.sw_multiimage_checkbox;
  public static final int qz_image_detail_iv = com.md.fhl.R.id.qz_image_detail_iv;
  public static final int thumail_iv = com.md.fhl.R.id.thumail_iv;
  public static final int progressbar = com.md.fhl.R.id.progressbar;
  public static final int qz_commit = com.md.fhl.R.id.qz_commit;
  public static final int pp_image_preview_top_title_bar = com.md.fhl.R.id.pp_image_preview_top_title_bar;
  public static final int qz_pre_bottom_layout = com.md.fhl.R.id.qz_pre_bottom_layout;
  public static final int qz_image_preview_pager = com.md.fhl.R.id.qz_image_preview_pager;
  public static final int qz_image_preview_main = com.md.fhl.R.id.qz_image_preview_main;
  public static final int title_bar_right = com.md.fhl.R.id.title_bar_right;
}
