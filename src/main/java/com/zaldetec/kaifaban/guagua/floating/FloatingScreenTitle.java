/*
 * Adds one transparent view, 1 pixel wide and full height, at the top left through the
 * WindowManager. It keeps the view in a static field so its laid-out height can be read later.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zaldetec.kaifaban.guagua.Ones;

/**
 * 1像素宽、整屏高的透明窗口: 它的高度表明前台应用是否全屏(状态栏是否显示)
 */
public class FloatingScreenTitle {
    public static View mCheckFullScreenView;

    public static void create(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Ones.floatingType;
        params.format = PixelFormat.TRANSPARENT;
        // Not touchable and not focusable, so this window never takes input away from the app
        // beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = 1;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        View view = new View(context);
        FloatingShow.getWindowManager(context).addView(view, params);
        mCheckFullScreenView = view;
    }
}
