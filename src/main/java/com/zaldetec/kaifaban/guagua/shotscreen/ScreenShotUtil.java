/*
 * Asks the system for screen-capture consent and keeps the returned Intent in static state.
 * startService stores the tip flag and wait time, then opens the consent screen with request code
 * 10. The host activity must pass its onActivityResult arguments to activityResult, and isGranted
 * turns true once a result is stored.
 */
package com.zaldetec.kaifaban.guagua.shotscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

/**
 * 截屏授权: 向系统申请录屏(请求码10), 保存授权结果供脚本引擎截屏
 */
public class ScreenShotUtil {
    public static final int REQUEST_CODE = 10;
    private static Intent sResultData;
    private static boolean sShowTip;
    private static int sWaitSeconds;

    public static void startService(Activity activity, boolean showTip, int waitSeconds) {
        sShowTip = showTip;
        sWaitSeconds = waitSeconds;
        MediaProjectionManager mpm = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(mpm.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public static void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            sResultData = data;
        } else if (sShowTip) {
            // The duration is negated: waitSeconds 3 is passed as -3000.
            com.zaldetec.kaifaban.guagua.Util.toastMsg("没有截屏权限,脚本无法识图!", -sWaitSeconds * 1000);
        }
    }

    /** 是否已获得截屏授权 */
    public static boolean isGranted() {
        return sResultData != null;
    }
}
