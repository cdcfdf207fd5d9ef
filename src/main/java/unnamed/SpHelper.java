package unnamed;

/**
 * The photo picker's own preferences file ("photo_selector"), through {@link PrefsHelper}.
 */
public class SpHelper extends PrefsHelper {

  private static final SpHelper INSTANCE = new SpHelper();

  public SpHelper() {
    super("photo_selector");
  }

  public static SpHelper getInstance() {
    return INSTANCE;
  }
}
