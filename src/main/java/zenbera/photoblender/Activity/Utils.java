/*
 * Reports whether the device has a mobile or Wi-Fi network that is connected or connecting.
 */
package zenbera.photoblender.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Utils Helper Class.
 */
public class Utils {

    /**
     * Check Internet Connectivity.
     *
     * @param context Context
     * @return boolean true -> internet connection available, false -> else
     */
    public static boolean isInternetConnected(Context context) {
        // Any exception from the lookup is swallowed and reported as no connection, the same
        // result as a missing ConnectivityManager.
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo mobileNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Mobile is checked before Wi-Fi, and only these two types count, so a network of
                // any other type gives false.
                if (mobileNwInfo != null && mobileNwInfo.isConnectedOrConnecting()) {
                    return true;
                } else if (wifiNwInfo != null && wifiNwInfo.isConnectedOrConnecting()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
