/*
 * Reports whether the device has a connected active network, using the system connectivity
 * service.
 */
package com.telnorex.applocker.security.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyUtils {
    public static boolean isInternetConnected(Context ctx)
    {

        ConnectivityManager connectivityMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
        // A null active network means no network at all, so false is returned before isConnected
        // is ever called.
        return activeNetwork != null
                && activeNetwork.isConnected();
    }
}
