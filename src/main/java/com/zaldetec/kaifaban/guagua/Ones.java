/*
 * Static state shared by the script runtime: the host context and activity, the overlay window
 * type chosen by SDK level, the screen size in pixels filled by Util.getCustomResolution, and the
 * project names and folders. myView.upDatePath builds relative image paths from sdFilePath plus
 * debugGCName when it is non-empty, otherwise gcName.
 */
package com.zaldetec.kaifaban.guagua;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * 脚本运行环境的全局状态
 */
public class Ones {
    public static Context context;
    public static Activity activity;

    /** 悬浮窗类型(LayoutParams.type) */
    public static int floatingType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    /** 0: 单窗口; 1: 双窗口(界面转换为分组) */
    public static int MainfloatingShowType = 0;

    public static int devWidth, devHeight;
    public static int screenZoomWidth, screenZoomHeight;
    public static int screenZoom_left, screenZoom_right, screenZoom_top, screenZoom_bottom;

    public static boolean createScript, selCreateScript, scriptOneStartUp, reloadScript, emulator, scriptLoad;

    public static String gcName = "";
    public static String debugGCName = "";
    /** 工程文件所在目录(界面读取) */
    public static String sdFilePath = "/sdcard/lewan";
    /** 脚本运行目录(插件与保存) */
    public static String scriptRootPath = "/sdcard/lewan";
    public static String packageName, appName, scriptTitle;
}
