/*
 * Popup window view for scripts. Its background and font color go through a myView helper, text is
 * centred, and touch actions map to plugins that myEventRun runs with this window's id. The
 * LayoutParams are kept so that event and transparency changes can be pushed to the WindowManager
 * once the view is attached.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.Util;

/**
 * 脚本弹出的图片窗口: 背景为图片或颜色, 可带文字; 设了事件的窗口可以点按
 */
public class FloatingPopupImage extends TextView {
    /** 事件动作码与 myEventTouch 相同: 1 移动, 2 按下, 3 弹起, 4 单击 */
    private final SparseArray<String> mEvents = new SparseArray<>();
    /**
     * Used only for its background and font-color helpers, applied to this view.
     */
    private final myView mStyle = new myView();
    public final int mId;
    public final WindowManager.LayoutParams mParams;
    private float mDownX, mDownY;

    public FloatingPopupImage(Context context, String imgPath, int id, WindowManager.LayoutParams params) {
        super(context);
        mId = id;
        mParams = params;
        setGravity(Gravity.CENTER);
        setBack(imgPath);
    }

    public boolean setBack(String image) {
        return mStyle.SetBackImage(getContext(), this, image);
    }

    public void setFontColor(String color) {
        mStyle.SetFontColor(this, color);
    }

    public void setFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** 设置事件后窗口不再让触摸穿透 */
    public void setEvent(int action, String plugin) {
        mEvents.put(action, plugin);
        // Clearing FLAG_NOT_TOUCHABLE lets this window receive touches. Before attach, only the
        // stored params change and updateViewLayout is skipped.
        mParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (isAttachedToWindow()) FloatingShow.getWindowManager(getContext()).updateViewLayout(this, mParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                fire(1);
                break;
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                fire(2);
                break;
            case MotionEvent.ACTION_UP:
                fire(3);
                // A click (4) follows the up event (3) only when the raw up position equals the
                // down position exactly, so a move of even one pixel suppresses it.
                if (event.getRawX() == mDownX && event.getRawY() == mDownY) fire(4);
                break;
        }
        return true;
    }

    private void fire(int action) {
        // An action with no plugin yields "", so nothing runs for it.
        String plugin = mEvents.get(action, "");
        if (plugin.length() > 0) myEventRun.run(plugin, mId);
    }

    /** 透明度 0(不透明)..100(全透明) */
    public void setTrans(int percent) {
        // The percent is clamped to 0..100 first. For example, 30 gives alpha 0.7, and 150 gives
        // 0.
        mParams.alpha = 1f - Math.max(0, Math.min(100, percent)) / 100f;
        if (isAttachedToWindow()) FloatingShow.getWindowManager(getContext()).updateViewLayout(this, mParams);
    }
}
