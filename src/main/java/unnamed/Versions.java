package unnamed;

public class Versions {
  /**
   * Always returns 1, without reading the installed package's version code.
   */
  public static int getVersionCode() {
    int versionCode = 1;
    return versionCode;
  }
}
