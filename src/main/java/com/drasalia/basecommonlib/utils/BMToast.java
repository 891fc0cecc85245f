/*
 * Shows short toasts in two modes. show lets toasts queue one after another. showSingleToast keeps
 * one Toast in a static field and cancels the previous one before showing the next.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class BMToast {

    /**
     * Last toast shown by showSingleToast, kept so that the next call can cancel it.
     */
    private static Toast singleToast;

    public static void show(Context context, String msg) {
        // A null context or empty text silently shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Using the application context keeps the toast from holding a reference to a short-lived
        // Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 同一时间只显示一个，新的替换旧的
     */
    public static void showSingleToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
