package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Object that can be used to read or write preferences associated with this
 * {@link PrefsHelper}. As such it grants read and write access to the
 * backing {@link SharedPreferences} of this object.
 */
public class PrefsHelper {

    public String prefName;

    public PrefsHelper(String prefName) {
        this.prefName = prefName;
    }

    /**
     * Returns defValue when there is no context.
     */
    public String getString(Context context, String prefKey, String defValue) {
        if (context == null) {
            return defValue;
        }

        return getPreferences(context).getString(prefKey, defValue);
    }

    public void putString(Context context, String prefKey, String value) {
        if (context == null) {
            return;
        }

        // A null value is stored as "", so a later read returns "" rather than the caller's
        // default.
        if (value == null) {
            value = "";
        }

        // apply() updates memory at once and writes to disk in the background.
        getPreferences(context).edit().putString(prefKey, value).apply();
    }


    public SharedPreferences getPreferences(Context context) {
        return getPreferences(context, prefName);
    }


    /**
     * A null or empty name selects the app's default preferences file. Any other name opens a
     * private file of that name.
     */
    public SharedPreferences getPreferences(Context context, String prefName) {
        if (TextUtils.isEmpty(prefName)) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }
}
