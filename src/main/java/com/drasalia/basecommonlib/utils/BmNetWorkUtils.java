/*
 * Answers two connectivity questions from the application's active network: whether any network is
 * connected, and whether that connection is mobile data. Both checks go through activeNetwork.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.arouter.ArouterApplcation;

public class BmNetWorkUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) ArouterApplcation.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network, and both callers treat
        // that as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isMobileData() {
        NetworkInfo info = activeNetwork();
        // Wi-Fi and other network types return false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
