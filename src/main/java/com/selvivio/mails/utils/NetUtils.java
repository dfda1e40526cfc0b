/*
 * Reports whether the device has an active network that is connected or still connecting,
 * answering false when the context or the connectivity service is missing.
 */
package com.selvivio.mails.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetUtils {

    private NetUtils() {
    }

    /** True when an active network is connected (or connecting). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and thus false, while a network that is still connecting
        // counts as connected.
        return info != null && info.isConnectedOrConnecting();
    }
}
