package unnamed;

/**
 * Layouts of the widget demo, the same as the app's R.layout.
 */
public final class al {
  public static final int activity_main = com.md.fhl.R.layout.activity_main;
}
