/*
 * Writes error-level log lines, logging a null message as the text "null".
 */
package com.drasalia.basecommonlib.utils;

import android.util.Log;

public class BmLogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
