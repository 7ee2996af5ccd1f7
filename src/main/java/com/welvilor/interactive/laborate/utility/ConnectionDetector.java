/*
 * Tells whether the device has a connected network, using Android's ConnectivityManager.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    /**
     * True when a network is connected; every screen reads its offline cache otherwise.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as offline; a
        // network that is still connecting is not yet connected and counts as offline too.
        return networkInfo != null && networkInfo.isConnected();
    }
}
