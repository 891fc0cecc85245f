/*
 * Reads this app's own package details from the package manager: the CHANNEL meta-data entry, the
 * version code and the version name. Each method catches NameNotFoundException and returns "" or 0
 * instead of throwing.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CheckVersionUtil {

    /**
     * 渠道号：清单 meta-data CHANNEL
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The default also applies when CHANNEL is written as a plain number such as 1001,
                // because the manifest stores it as an integer and getString returns the default
                // for a non-string value.
                return info.metaData.getString("CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when the manifest has no meta-data at all or the lookup threw.
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
