/*
 * Full-screen black view that lies under the panel. It consumes every touch, and lifting the
 * finger hides the big window and brings back the small button.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双窗口模式下面板之外的半透明全屏底层; 点击它收起面板
 */
public class FloatingGuide extends View {
    /**
     * Static, so each new guide overwrites the index that all instances see.
     */
    public static int mGuideIndex;
    public final int mWidth, mHeight, mTitleHeight, mType;

    public FloatingGuide(Context context, int w, int h, int index, int titleHeight, int tp) {
        super(context);
        mWidth = w;
        mHeight = h;
        mGuideIndex = index;
        mTitleHeight = titleHeight;
        mType = tp;
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            FloatingShow.hideBigWindow();
            FloatingShow.showSmallWindow();
        }
        // Returning true for every action, including the down event, is what makes the later up
        // event get delivered here.
        return true;
    }
}
