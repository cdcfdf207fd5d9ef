package unnamed;

import android.content.Context;

/**
 * A short toast, beside {@link ToastUtils}, whose cached toast it uses.
 */
public class ToastUtil extends ToastUtils {

  public static void show(Context context, String msg) {
    showShort(context, msg);
  }
}
