/*
 * Overlay permission and root checks. Below Android 6.0 (M) there is no runtime overlay
 * permission, so both overlay checks return true there.
 */
package com.zaldetec.kaifaban.guagua.root;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /** 是否有悬浮窗权限 */
    public static boolean checkFloatingWindow(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** "在其它应用上层显示" 是否未被禁止 */
    public static boolean checkShowAppUpper(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
        // Only IGNORED and ERRORED count as blocked, so ALLOWED and DEFAULT both pass.
        return mode != AppOpsManager.MODE_IGNORED && mode != AppOpsManager.MODE_ERRORED;
    }

    /** 设备是否已ROOT */
    public static boolean checkDevRoot() {
        // A "test-keys" build tag or any listed su binary counts as rooted, and the first hit
        // returns.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
