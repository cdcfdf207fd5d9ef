/*
 * Sends actions over an ActionChannel. An error result is sent back as a "callback" action that
 * carries the caller's callback id. An action that has a name is run on the main thread through a
 * ToastRunnable, either immediately or by posting it to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHelper
{

    public Context context;
    public ActionChannel channel;

    public CallbackHelper(Context context, ActionChannel channel)
    {
        this.context = context;
        this.channel = channel;
    }

    /**
     * With an empty or null callback name no reply is sent at all. The code placed in "error" is
     * one less than the argument, so errorCode 5 is sent as 4.
     */
    public final void sendErrorCallback(String callbackName, int errorCode) throws JSONException
    {
        if (TextUtils.isEmpty(callbackName))
        {
            return;
        }

        JSONObject root = new JSONObject();
        root.put("error", errorCode - 1);
        ActionData action = new ActionData("callback");
        action.params = root;
        action.callbackId = callbackName;
        channel.send(action);
    }

    public final void dispatch(ActionData action) throws JSONException
    {
        if (TextUtils.isEmpty(action.actionName))
        {
            ActionData.ActionInfo ai = null;
            sendErrorCallback(action.callbackId, ai.errorCode);
        }
        else
        {
            Runnable runnable = new ToastRunnable(this, action);
            // If the caller is already on the main thread the runnable runs synchronously;
            // otherwise it is posted and runs later.
            if (Looper.getMainLooper() == Looper.myLooper())
            {
                runnable.run();
            }
            else
            {
                Handler h = new Handler(Looper.getMainLooper());
                h.post(runnable);
            }
        }
    }
}
