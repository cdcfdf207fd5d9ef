package unnamed;

/**
 * Ids of the share panel's views, the same as the app's R.id.
 */
public final class ViewIds {
  public static final int share_bg_view = com.md.fhl.R.id.share_bg_view;
  public static final int qq_tv = com.md.fhl.R.id.qq_tv;
  public static final int qq_zone_tv = com.md.fhl.R.id.qq_zone_tv;
  public static final int weixin_tv = com.md.fhl.R.id.weixin_tv;
  public static final int weixin_frends_tv = com.md.fhl.R.id.weixin_frends_tv;
  public static final int shiyouquan_tv = com.md.fhl.R.id.shiyouquan_tv;
  public static final int cancel_tv = com.md.fhl.R.id.cancel_tv;
  public static final int share_root_view = com.md.fhl.R.id.share_root_view;
}
