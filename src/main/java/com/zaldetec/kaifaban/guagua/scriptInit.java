/*
 * checkMode fills the shared Ones fields (activity, application context, the /lewan storage root,
 * screen resolution) for every mode before checking it. It then starts or stops the node server.
 * Root mode stops the server and needs a rooted device. wza mode needs accessibility on and starts
 * the server, and any other mode stops it.
 */
package com.zaldetec.kaifaban.guagua;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.accessibility.AccessibilityManager;

import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.zaldetec.kaifaban.guagua.wza.node.nodeSave;

/**
 * 按运行模式("root"/"sandbox"/"wza")准备脚本运行环境
 */
public class scriptInit {

    /** @return 该模式能否在本设备运行 */
    public static boolean checkMode(Context activity, String mode) {
        // A context that is not an Activity leaves Ones.activity as it was.
        if (activity instanceof Activity) Ones.activity = (Activity) activity;
        Ones.context = activity.getApplicationContext();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lewan";
        Ones.sdFilePath = root;
        Ones.scriptRootPath = root;
        Util.getCustomResolution();
        if ("root".equals(mode)) {
            nodeSave.closeServer();
            if (!RootUtil.checkDevRoot()) {
                Util.toastMsg("设备没有ROOT,无法使用ROOT模式!", -3000);
                return false;
            }
        } else if ("wza".equals(mode)) {
            AccessibilityManager am = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // isEnabled reports whether accessibility is on at all, not whether any one service is
            // running.
            if (!am.isEnabled()) {
                nodeSave.closeServer();
                Util.toastMsg("请先开启无障碍服务!", -3000);
                return false;
            }
            nodeSave.startServer();
        } else {
            nodeSave.closeServer();
        }
        return true;
    }
}
