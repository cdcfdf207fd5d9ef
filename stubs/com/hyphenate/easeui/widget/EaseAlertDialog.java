// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): a message dialog with OK
// (and Cancel when asked for) that reports the answer to its user.
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class EaseAlertDialog {
    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }

    private final AlertDialog dialog;

    public EaseAlertDialog(Context context, int msgId) {
        this(context, null, context.getString(msgId), null, null, false);
    }

    public EaseAlertDialog(Context context, String msg) {
        this(context, null, msg, null, null, false);
    }

    public EaseAlertDialog(Context context, String title, String msg, Bundle bundle, AlertDialogUser user) {
        this(context, title, msg, bundle, user, false);
    }

    public EaseAlertDialog(Context context, String title, String msg, final Bundle bundle, final AlertDialogUser user,
                           boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (user != null) user.onResult(true, bundle);
                });
        if (title != null) builder.setTitle(title);
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, (d, w) -> {
                if (user != null) user.onResult(false, bundle);
            });
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
