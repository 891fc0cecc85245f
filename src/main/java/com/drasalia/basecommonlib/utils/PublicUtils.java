/*
 * Starts an Activity of a given class from another Activity, optionally adding extras and closing
 * the caller.
 */
package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PublicUtils {

    /**
     * 打开界面，附带 bundle；finish 为真时关闭当前界面
     */
    public static void intentActivity(Activity activity, Bundle bundle, Class<?> cls, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // finish runs after startActivity, so the caller closes only after the new screen has been
        // requested.
        if (finish) {
            activity.finish();
        }
    }
}
