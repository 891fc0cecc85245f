/*
 * Static holder for the main-screen script UI and the handler that delivers UI messages to it.
 */
package com.zaldetec.kaifaban.guagua.init;

import android.os.Handler;

import com.zaldetec.kaifaban.guagua.UI.myUI;

/**
 * 主界面(悬浮窗之外)的脚本界面; 由 myMainUI 使用
 */
public class loadScript {
    public static myUI myui;
    public static Handler msgHandler;
}
