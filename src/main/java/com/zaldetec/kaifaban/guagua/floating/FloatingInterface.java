/*
 * Builds the script panel: a fixed-height name bar on top, filled through scriptInfo, and a
 * scrolling frame into which myUI lays out the controls read from the main window interface file.
 * Script UI calls reach msgHandler from other threads and are applied on the main thread by
 * myProperties against the same myui. After the build, a loop finds the window control, whose size
 * scaled by pcToPhoneZoom sets viewWidth and viewHeight. The same loop hooks the buttons with ids
 * 3000 and 3004 to minimize or close the floating windows.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myEventTouch;
import com.zaldetec.kaifaban.guagua.UI.myProperties;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.Interface.scriptInfo;

/**
 * 脚本面板(大悬浮窗): 顶部为脚本/游戏名, 下面是由主窗口界面文件构建的控件.
 * 脚本的界面调用经 msgHandler 在主线程执行(myProperties)
 */
public class FloatingInterface extends LinearLayout {
    private static final int MIN_BUTTON = 3000, CLOSE_BUTTON = 3004;

    public myUI myui;
    public Handler msgHandler;
    public myWindow mWindow;
    public Context mContext;
    public int viewWidth, viewHeight;
    public scriptInfo interface1;

    public FloatingInterface(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int nameHeight = (int) Util.dp2px(context, 24);
        TextView name = new TextView(context);
        name.setTextColor(Color.BLACK);
        addView(name, LayoutParams.MATCH_PARENT, nameHeight);
        interface1 = new scriptInfo(name);

        FrameLayout panel = new FrameLayout(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(panel);
        // Height 0 with weight 1 gives the scroll view all the height left under the name bar.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        String path = myUIParam.viewMainPath;
        // The path is swapped for the one from confingInterface2 only in show type 1, and only
        // when the file exists.
        if (Ones.MainfloatingShowType == 1 && MyFileHoop.isExists(path)) {
            path = confingInterface2.getNewInterfaceFile(path);
        }
        // readPassFile yields "" for an encrypted file, so the panel is then built from empty
        // text.
        myui = new myUI(context, panel, MyFileHoop.readPassFile(path), false);
        msgHandler = new Handler(Looper.getMainLooper(), msg -> {
            new myProperties(msg, myui, mContext).setPro();
            return true;
        });
        // viewPro, viewType and views are read with the same index as parallel arrays. If several
        // entries have type 1, the last one becomes mWindow.
        for (int i = 0; i < myui.viewPro.length; i++) {
            myView v = (myView) myui.viewPro[i];
            if (myui.viewType[i] == 1) mWindow = (myWindow) v;
            if (myui.viewType[i] == 9 && (v.id == MIN_BUTTON || v.id == CLOSE_BUTTON)) {
                panelButton(myui.views[i], v.id == CLOSE_BUTTON);
            }
        }
        // For example, a 300x200 window with zoom 1.5 gives 450 wide and 300 plus the name bar
        // high. With no window control, 240 is used for both sides.
        viewWidth = Math.round((mWindow != null ? mWindow.width : 240) * myUIParam.pcToPhoneZoom);
        viewHeight = Math.round((mWindow != null ? mWindow.height : 240) * myUIParam.pcToPhoneZoom) + nameHeight;
    }

    /** 最小化(3000)收起为小悬浮按钮; 关闭(3004)关掉两个悬浮窗. 控件自己的触摸事件照常运行 */
    private void panelButton(View button, boolean close) {
        myEventTouch touch = new myEventTouch(myui);
        button.setOnTouchListener((v, event) -> {
            // The control's own touch handler runs first, so its script events still fire before
            // the panel reacts.
            touch.onTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // post defers the window change until after this touch event has finished
                // dispatching.
                post(() -> {
                    if (close) {
                        FloatingShow.removeBigWindow(mContext);
                        FloatingShow.removeSmallWindow(mContext);
                    } else {
                        FloatingShow.hideBigWindow();
                        FloatingShow.showSmallWindow();
                    }
                });
            }
            return true;
        });
    }

    /**
     * Both layout setters only store the size; nothing is laid out again here.
     */
    public void setLandscapeLayout(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    public void setVerticalscreenLayout(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }
}
