/*
 * Text view that shows the help text for one help id on a near-opaque white background. A click
 * asks FloatingShow to remove the window.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.floating.pager.HelpActivity;

/**
 * 横屏时的全屏帮助窗口, 点击关闭
 */
public class FloatingHelpMain extends TextView {
    public FloatingHelpMain(Context context, int w, int h, int helpId) {
        super(context);
        // Alpha 230 of 255 lets the screen behind show through faintly.
        setBackgroundColor(Color.argb(230, 255, 255, 255));
        setTextColor(Color.BLACK);
        setText(HelpActivity.helpText(helpId));
        setOnClickListener(v -> FloatingShow.removeHelpMainWindow(context));
    }
}
