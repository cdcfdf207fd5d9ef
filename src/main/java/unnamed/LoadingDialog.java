package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request runs: a dialog holding only a progress wheel, without title
 * and with a clear background. The flag says whether back and outside touches close it.
 */
public class LoadingDialog extends Dialog {

  public LoadingDialog(Context context, boolean cancelable) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(new ProgressBar(context));
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    setCancelable(cancelable);
    setCanceledOnTouchOutside(cancelable);
  }
}
