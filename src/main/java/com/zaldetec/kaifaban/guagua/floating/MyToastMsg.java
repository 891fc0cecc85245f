/*
 * Shows one message at a time as an overlay text window at the bottom centre, styled from
 * configToast, and removes it after the given delay. The static view and params are shared by
 * show, hide and setDraw.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configToast;
import com.zaldetec.kaifaban.guagua.root.RootUtil;

/**
 * 比系统提示更久的消息: 显示在悬浮窗之上的提示窗口(样式见 configToast)
 */
public class MyToastMsg {
    private static TextView sView;
    private static WindowManager.LayoutParams sParams;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 在主线程调用; 没有悬浮窗权限时返回false */
    public static boolean show(Context context, String msg, int ms) {
        if (!RootUtil.checkFloatingWindow(context)) return false;
        // Any earlier message is removed first, so only one is on screen.
        hide();
        sView = new TextView(context);
        sView.setText(msg);
        sView.setTextSize(TypedValue.COMPLEX_UNIT_SP, configToast.fontSize);
        sView.setTextColor(Util.getColor(configToast.textColor));
        sView.setBackgroundColor(Util.getColor(configToast.backColor));
        sParams = new WindowManager.LayoutParams();
        sParams.type = Ones.floatingType;
        sParams.format = PixelFormat.RGBA_8888;
        sParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        sParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        sParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        sParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        FloatingShow.getWindowManager(context).addView(sView, sParams);
        // The timer captures the view it was set for, so an older timer cannot remove a newer
        // message shown in the meantime.
        final TextView shown = sView;
        MAIN.postDelayed(() -> {
            if (sView == shown) hide();
        }, ms);
        return true;
    }

    private static void hide() {
        if (sView != null) FloatingShow.getWindowManager(sView.getContext()).removeView(sView);
        // Clearing the field after removal makes a second hide do nothing.
        sView = null;
    }

    /** 新加的悬浮窗之后重新加入提示窗口, 使它保持在最上层 */
    public static void setDraw() {
        // Does nothing when no message is showing. Otherwise it re-adds the same view with the
        // same params.
        if (sView == null) return;
        WindowManager wm = FloatingShow.getWindowManager(sView.getContext());
        wm.removeView(sView);
        wm.addView(sView, sParams);
    }
}
