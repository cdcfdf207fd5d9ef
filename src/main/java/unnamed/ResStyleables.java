package unnamed;

/**
 * The title bar's styleable and its attribute indexes, the same as the app's R.styleable.
 */
public final class ResStyleables {
  public static final int[] ImageTitleBar = com.md.fhl.R.styleable.ImageTitleBar;
  public static final int ImageTitleBar_image_titleBarStyle = com.md.fhl.R.styleable.ImageTitleBar_image_titleBarStyle;
  public static final int ImageTitleBar_image_titleBarUnderline = com.md.fhl.R.styleable.ImageTitleBar_image_titleBarUnderline;
  public static final int ImageTitleBar_tb_underline_color = com.md.fhl.R.styleable.ImageTitleBar_tb_underline_color;
  public static final int ImageTitleBar_tb_underline_height = com.md.fhl.R.styleable.ImageTitleBar_tb_underline_height;
  public static final int ImageTitleBar_tb_underline_gravity = com.md.fhl.R.styleable.ImageTitleBar_tb_underline_gravity;
  public static final int ImageTitleBar_image_title = com.md.fhl.R.styleable.ImageTitleBar_image_title;
  public static final int ImageTitleBar_image_titleBarBackground = com.md.fhl.R.styleable.ImageTitleBar_image_titleBarBackground;
  public static final int ImageTitleBar_image_titleTextStyleBold = com.md.fhl.R.styleable.ImageTitleBar_image_titleTextStyleBold;
}
