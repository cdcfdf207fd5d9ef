/*
 * Shows centered toasts, reusing one shared Toast for short messages and one for long ones. A new
 * message updates the text of the shown toast instead of stacking another one.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Each is created lazily on first use and then kept for the life of the process.
     */
    public static Toast shortToast;
    public static Toast longToast;

    public static void showShort(Context context,String msg) {
        showToast(context, msg, false);
    }

    public static void showShortResource(Context c, int msgId) {
        showToast(c, c.getResources().getString(msgId), false);
    }

    public static Toast showToast(Context c, String msg, boolean longDuration) {
        Toast toast;
        if(longDuration){
            if (longToast == null) {
                // The application context is used so the cached toast does not hold on to an
                // activity.
                longToast = Toast.makeText(c.getApplicationContext(), msg, Toast.LENGTH_LONG);
            }
            toast = longToast;
        }else{
            if (shortToast == null) {
                shortToast = Toast.makeText(c.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
            toast = shortToast;
        }
        // Gravity and text are set on every call, since the cached toast was created with the
        // first message only.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg);
        toast.show();
        return toast;
    }

}
