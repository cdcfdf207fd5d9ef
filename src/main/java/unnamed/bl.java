package unnamed;

/**
 * Menus of the widget demo, the same as the app's R.menu.
 */
public final class bl {
  public static final int main = com.md.fhl.R.menu.main;
}
