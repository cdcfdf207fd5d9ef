/*
 * Decides how an update is offered based on whether the active network is Wi-Fi.
 * isShowUpdateDialog reads the connection and caches it in wifiOn, and the auto-install and
 * download-dialog answers reuse that cached value. On Wi-Fi all three return false; otherwise all
 * three return true.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiUpdatePolicy implements UpdatePolicy {

    public boolean wifiOn;

    public final boolean isWifiConnected() {
        final ConnectivityManager cm = (ConnectivityManager) UpdateManager2.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isAutoInstall() {
        // Reflects the last isShowUpdateDialog call; before any call wifiOn is false, so this
        // returns true.
        return !wifiOn;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return !wifiOn;
    }

    @Override
    public boolean isShowUpdateDialog(UpdateInfo updateInfo) {
        wifiOn = isWifiConnected();
        return !wifiOn;
    }
}
