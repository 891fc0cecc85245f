/*
 * The small floating button. Touches either drag it, by moving the LayoutParams passed in through
 * setParams, or count as a click that opens the big panel. The static mContext and mViewSize,
 * which FloatingCreate sets, are shared by all instances and supply the WindowManager and the drag
 * threshold.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Ones;

/**
 * 小悬浮按钮: 拖动移动位置, 点击打开脚本面板
 */
public class FloatingView extends TextView {
    public static int mViewSize;
    public static Context mContext;

    private WindowManager.LayoutParams mParams;
    private float mDownX, mDownY;
    private int mStartX, mStartY;
    private boolean mDragged;

    public FloatingView(Context context) {
        super(context);
        setText("脚本");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 120, 215));
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // setParams must be called before touches arrive. The start position is remembered
                // so moves are measured from where the drag began rather than added up per event.
                mStartX = mParams.x;
                mStartY = mParams.y;
                mDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - mDownX);
                int dy = (int) (event.getRawY() - mDownY);
                // A drag starts once |dx|+|dy| exceeds a quarter of the button size. For example,
                // a 144px button gives a threshold of 36, so a move of 20,20 counts. The drag then
                // lasts until the next down event.
                if (!mDragged && Math.abs(dx) + Math.abs(dy) > mViewSize / 4) mDragged = true;
                if (mDragged) {
                    mParams.x = mStartX + dx;
                    mParams.y = mStartY + dy;
                    FloatingShow.getWindowManager(mContext).updateViewLayout(this, mParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that crossed the drag threshold never turns into a click.
                if (!mDragged) performClick();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        FloatingShow.createBigWindow(mContext);
        // Only in show type 0 does the small button hide while the panel is open.
        if (Ones.MainfloatingShowType == 0) FloatingShow.hideSmallWindow();
        return true;
    }
}
