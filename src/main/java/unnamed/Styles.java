package unnamed;

/**
 * Styles of the photo picker, the same as the app's R.style.
 */
public final class Styles {
  public static final int CommonMultiPhotoSelectionListPopupWindow = com.md.fhl.R.style.CommonMultiPhotoSelectionListPopupWindow;
}
