package com.galrevan.exmanuser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state for the diagnostic reports of LogUtils.
 */
public class NetworkUtils {

    /** True when a mobile data connection is up. */
    public static boolean isMobileDataEnabled(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /** True when a Wi-Fi connection is up. */
    public static boolean isWifiConnection(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getNetworkInfo(type);
        return info != null && info.isConnected();
    }
}
