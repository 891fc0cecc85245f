/*
 * Produces a device identifier, trying telephony first and the secure settings second.
 */
package com.drasalia.basecommonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SystemUtil {

    /**
     * 设备 IMEI；无权限或无电话模块时用 ANDROID_ID 代替，不返回 null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the phone-state permission; it is
            // swallowed so that the fallback runs.
            imei = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException ignored) {
        }
        // An empty telephony result triggers the fallback, not only null.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
