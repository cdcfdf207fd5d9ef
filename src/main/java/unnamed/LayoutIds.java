package unnamed;

/**
 * Layouts of the share screen, the same as the app's R.layout.
 */
public final class LayoutIds {
  public static final int activity_share = com.md.fhl.R.layout.activity_share;
}
