/*
 * Reports root access by probing four fixed su binary locations on the file system.
 */
package com.drasalia.basecommonlib.root;

import java.io.File;

public class RootUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /**
     * 设备是否已 root（存在 su）
     */
    public static boolean checkDevRoot() {
        // Returns true on the first path that exists, and false only when none of the four do.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
