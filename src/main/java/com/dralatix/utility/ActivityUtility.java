/*
 * Checks the active network for screens and, when a user action needs the network, shows a short
 * toast if the device is offline.
 */
package com.dralatix.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dralatix.servicenow.events2015.R;

/**
 * Connectivity checks for screens.
 */
public class ActivityUtility {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The network must be connected, not only available or connecting.
        return info != null && info.isConnected();
    }

    public static void showMissingInternetToast(Context context) {
        Toast.makeText(context, R.string.core_missing_internet, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when online; otherwise shows the missing internet toast and returns false.
     */
    public static boolean isOnlineForAction(Context context) {
        if (isOnline(context)) {
            return true;
        }
        showMissingInternetToast(context);
        return false;
    }
}
