/*
 * Plain view painted white, with no content or touch handling of its own.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 支付面板的悬浮窗(本工程中没有调用者, 只有空白面板)
 */
public class FloatingPay extends View {
    public FloatingPay(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}
