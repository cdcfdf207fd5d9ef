package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookup that the _ViewBinding classes call, in each of the forms they call it. Every form
 * hands on to ButterKnife's runtime ({@link Utils}): the required forms throw an
 * IllegalStateException naming the field when the view is missing, the optional ones
 * ({@code findView}, {@code findViewAsType}, {@code findTypedView}, {@code find}) give null.
 */
public final class ViewFinder {

  private ViewFinder() {
  }

  public static View findRequiredView(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static <T> T findRequiredViewAs(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static <T> T requireViewAs(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static <T> T bindView(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }

  public static View findView(View source, int id, String who) {
    return Utils.findOptionalViewAsType(source, id, who, View.class);
  }

  public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
    return Utils.findOptionalViewAsType(source, id, who, cls);
  }

  public static <T> T findTypedView(View source, int id, String who, Class<T> cls) {
    return Utils.findOptionalViewAsType(source, id, who, cls);
  }

  public static <T> T find(View source, int id, String who, Class<T> cls) {
    return Utils.findOptionalViewAsType(source, id, who, cls);
  }
}
