/*
 * Shows a replacing toast through BMToast with the application instance, for code that has no
 * Context.
 */
package com.drasalia.basecommonlib.utils;

import com.example.arouter.ArouterApplcation;

public class ToastTools {

    public static void showToast(String msg) {
        BMToast.showSingleToast(ArouterApplcation.getInstance(), msg);
    }
}
