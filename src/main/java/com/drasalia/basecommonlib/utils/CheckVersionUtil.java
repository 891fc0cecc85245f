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
                return info.metaData.getString("CHANNEL", "");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
