/*
 * Checks overlay permission. Only when it is granted does it seed FloatingView's shared context
 * and its 48dp button size, and make sure the screen resolution is known. FloatingView reads these
 * statics when dragging and clicking.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.root.RootUtil;

/**
 * 创建悬浮窗前的准备: 没有悬浮窗权限时不能创建
 */
public class FloatingCreate {
    private final Context mContext;

    public FloatingCreate(Context context) {
        mContext = context;
    }

    public boolean createFloating() {
        if (!RootUtil.checkFloatingWindow(mContext)) return false;
        FloatingView.mContext = mContext;
        FloatingView.mViewSize = (int) Util.dp2px(mContext, 48);
        // The resolution is fetched only when either dimension is still zero or below.
        if (Ones.devWidth <= 0 || Ones.devHeight <= 0) Util.getCustomResolution();
        return true;
    }
}
