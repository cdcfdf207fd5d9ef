package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * Builds the app's dialogs (beside {@link DialogHelper}, which shows a plain two-button one). Every
 * form only creates the dialog; the caller shows it. A custom view fills the dialog; the
 * confirmation forms report a button through {@link DialogClickListener} with the button's code as
 * third argument: {@link #CODE_POSITIVE} (-5) for the first text, the callers' "确定".
 */
public final class DialogUtil {

  public static final int CODE_POSITIVE = -5;
  public static final int CODE_NEUTRAL = -4;
  public static final int CODE_NEGATIVE = -6;

  /**
   * A button of a confirmation dialog: (dialog, the DialogInterface button, the code). The callers
   * override the one of the three names that they use.
   */
  public abstract static class DialogClickListener {
    public void onClick(DialogInterface dialog, int which, int code) {
    }

    public void onButtonClick(DialogInterface dialog, int which, int code) {
    }

    public void onDialogClick(DialogInterface dialog, int which, int code) {
    }

    final void dispatch(DialogInterface dialog, int which, int code) {
      onClick(dialog, which, code);
      onButtonClick(dialog, which, code);
      onDialogClick(dialog, which, code);
    }
  }

  private DialogUtil() {
  }

  /**
   * A dialog around a view; an empty title and an icon of -1 are left out, a null text leaves its
   * button out.
   */
  public static AlertDialog createDialog(Context context, String title, int icon, View view,
      String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title);
    }
    if (icon != -1) {
      builder.setIcon(icon);
    }
    if (view != null) {
      builder.setView(view);
    }
    if (!TextUtils.isEmpty(positiveText)) {
      builder.setPositiveButton(positiveText, positiveListener);
    }
    if (!TextUtils.isEmpty(negativeText)) {
      builder.setNegativeButton(negativeText, negativeListener);
    }
    return builder.create();
  }

  public static AlertDialog create(Context context, String title, int icon, View view,
      String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    return createDialog(context, title, icon, view, positiveText, negativeText, positiveListener,
        negativeListener);
  }

  public static AlertDialog createCustomDialog(Context context, String title, int icon, View view,
      String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    return createDialog(context, title, icon, view, positiveText, negativeText, positiveListener,
        negativeListener);
  }

  public static AlertDialog createViewDialog(Context context, String title, int icon, View view,
      String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    return createDialog(context, title, icon, view, positiveText, negativeText, positiveListener,
        negativeListener);
  }

  public static AlertDialog showCustomDialog(Context context, String title, int icon, View view,
      String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    return createDialog(context, title, icon, view, positiveText, negativeText, positiveListener,
        negativeListener);
  }

  public static AlertDialog showDialog(Context context, String title, int icon, View view,
      String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    return createDialog(context, title, icon, view, positiveText, negativeText, positiveListener,
        negativeListener);
  }

  /**
   * A message with up to three buttons (an empty text leaves its button out); each reports to the
   * listener with its code.
   */
  public static AlertDialog createDialog(Context context, String title, String message,
      String positiveText, String neutralText, String negativeText,
      final DialogClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title);
    }
    builder.setMessage(message);
    if (!TextUtils.isEmpty(positiveText)) {
      builder.setPositiveButton(positiveText, relay(listener, CODE_POSITIVE));
    }
    if (!TextUtils.isEmpty(neutralText)) {
      builder.setNeutralButton(neutralText, relay(listener, CODE_NEUTRAL));
    }
    if (!TextUtils.isEmpty(negativeText)) {
      builder.setNegativeButton(negativeText, relay(listener, CODE_NEGATIVE));
    }
    return builder.create();
  }

  public static AlertDialog createConfirmDialog(Context context, String title, String message,
      String positiveText, String neutralText, String negativeText, DialogClickListener listener) {
    return createDialog(context, title, message, positiveText, neutralText, negativeText, listener);
  }

  public static AlertDialog showConfirmDialog(Context context, String title, String message,
      String positiveText, String neutralText, String negativeText, DialogClickListener listener) {
    return createDialog(context, title, message, positiveText, neutralText, negativeText, listener);
  }

  private static DialogInterface.OnClickListener relay(final DialogClickListener listener,
      final int code) {
    return new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.dispatch(dialog, which, code);
        } else {
          dialog.dismiss();
        }
      }
    };
  }
}
