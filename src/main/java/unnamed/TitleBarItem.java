package unnamed;

/**
 * A button of the photo picker's title bar, by its type (1 the left/back button, 7 the right one,
 * as ImageTitleBar numbers them).
 */
public class TitleBarItem extends IntValue {

  public TitleBarItem(int type) {
    super(type);
  }

  public int getType() {
    return value;
  }
}
