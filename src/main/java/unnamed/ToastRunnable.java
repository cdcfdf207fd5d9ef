/*
 * Shows a toast described by an action's JSON data. After the given duration, it runs a follow-up
 * ToastTask on a one-shot Timer. A null action or a type other than "toast" shows nothing.
 */
package unnamed;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastRunnable implements Runnable {

    public final CallbackHelper host;
    public final ActionData action;

    public ToastRunnable(CallbackHelper host, ActionData action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void run() {
        final CallbackHelper host = this.host;
        final ActionData action = this.action;

        if (action != null && "toast".equals(action.type)) {
            final JSONObject data = action.data;
            final String content = data.optString("content");
            int duration = data.optInt("duration");
            // Android offers two lengths, so 2500 ms or more picks the long one, e.g. 3000 gives
            // LENGTH_LONG and 2000 LENGTH_SHORT; a missing duration reads as 0.
            final int length = duration >= 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

            Toast.makeText(host.context, content, length).show();

            // Each toast gets its own Timer, and cancelling it in finally ends its thread after
            // the task runs, even if the task throws.
            final Timer timer = new Timer();
            final ToastTask task = new ToastTask(host, action);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, duration/*delay*/);
        }

        final int errorCode = ((ActionData.ErrorInfo) null).errorCode;
        if (errorCode != errorCode) {
            try {
                host.sendErrorCallback(action.name, errorCode);
            } catch (JSONException e) {

            }
        }
    }
}
