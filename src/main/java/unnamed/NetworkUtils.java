/*
 * Answers network questions about the device. The no-argument getNetworkType and getProxyHost read
 * the static appContext, which must be assigned before use. getNetworkType encodes the result as
 * an integer, and getProxyHost derives a proxy host from the carrier APN only when Wi-Fi is not in
 * use. The Context-taking overloads ignore appContext and report the active network as a
 * NetworkType. Failures are turned into the "none" result, 0 or null, rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 网络相关辅助函数
 * 
 */
public class NetworkUtils
{
    public static Context appContext = null;

    public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Returns 0 for no network, no ready SIM, an unavailable network or any exception (including a
     * null appContext). It returns 1 for an active Wi-Fi network with Wi-Fi enabled, 3 for GPRS or
     * EDGE, and 4 for any other mobile type. The value 2 is never produced.
     */
    public static int getNetworkType()
    {
        int netType = 0;
        try
        {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager conn = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = conn.getActiveNetworkInfo();
            if (network != null)
            {
                // Both conditions must hold. Wi-Fi switched on while the active network is mobile
                // falls through to the SIM checks.
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
                        && ConnectivityManager.TYPE_WIFI == network.getType())
                {
                    netType = 1;
                }
                else
                {
                    TelephonyManager tel = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tel.getSimState() == TelephonyManager.SIM_STATE_READY)
                    {
                        if (network.isAvailable())
                        {
                            int type = tel.getNetworkType();
                            if (type == TelephonyManager.NETWORK_TYPE_GPRS
                                    || type == TelephonyManager.NETWORK_TYPE_EDGE)
                            {
                                netType = 3;
                            }
                            else
                            {
                                netType = 4;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            netType = 0;
        }
        return netType;
    }

    public static Context getContext()
    {
        return appContext;
    }

    public static String getProxyHost()
    {
        Context context = getContext();
        if (context == null)
            return null;

        // Returns no proxy over Wi-Fi, because isWifi calls getNetworkType and that reads
        // appContext.
        if (isWifi())
            return null;

        String ret = null;
        try
        {
            ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (manager != null)
            {
                // Type 0 is ConnectivityManager.TYPE_MOBILE, so the APN name is read from the
                // mobile network even when another network is active.
                NetworkInfo networkInfo = manager.getNetworkInfo(0);
                if (networkInfo != null)
                {
                    String netInfo = networkInfo.getExtraInfo();
                    if (netInfo != null)
                    {
                        netInfo = netInfo.toLowerCase();
                        // The APN extra info is lowercased first, so matching is case-insensitive.
                        // These three names map to one fixed proxy address.
                        if (netInfo.equals("cmwap") || netInfo.equals("3gwap") || netInfo.equals("uniwap"))
                        {
                            ret = "10.0.0.172";
                        }
                        else
                        {
                            // For other APN names, the preferred APN row is checked instead, and a
                            // user field starting with "ctwap" maps to a second fixed address. An
                            // empty cursor makes getString throw; the outer catch turns that into
                            // a null result.
                            Cursor cr = getContext().getContentResolver().query(preferApnUri, null, null, null, null);
                            if (cr != null)
                            {
                                try
                                {
                                    cr.moveToFirst();
                                    String user = cr.getString(cr.getColumnIndex("user"));
                                    if (StringUtil.isNotEmpty(user) && user.toLowerCase().startsWith("ctwap"))
                                    {
                                        ret = "10.0.0.200";
                                    }
                                }
                                finally
                                {
                                    cr.close();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {}

        return ret;
    }

    public static boolean isWifi()
    {
        return (NetworkUtils.getNetworkType() == 1);
    }

    /**
     * The player's network checks: the active network, whether one is connected, and its kind (no
     * network, Wi-Fi, or mobile for any other).
     */
    public enum NetworkType
    {
        NONE, WIFI, MOBILE
    }

    /**
     * Returns null when the connectivity service is unavailable or no network is active.
     */
    public static NetworkInfo getNetworkInfo(Context context)
    {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType(Context context)
    {
        NetworkInfo info = getNetworkInfo(context);
        // A network that exists but is not connected counts as NONE. Every connected type other
        // than Wi-Fi is reported as MOBILE.
        if (info == null || !info.isConnected())
        {
            return NetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

}
