/*
 * Window properties: the background image, the load and close scripts, the four pointer scripts,
 * the group frame color and a numeric "_窗体子类" style, which is 0 when the value is not all digits.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.view.View;

/**
 * 窗体(类型1)
 */
public class myWindow extends myView {
    public String backImage, loadEvent, closeEvent, clickEvent, downEvent, moveEvent, upEvent, frameColor;
    public int style;

    public void readParams(String params, int type) {
        super.readParams(params, type);
        backImage = readParam(params, "_窗体背景图片");
        loadEvent = readParam(params, "_加载事件");
        closeEvent = readParam(params, "_关闭事件");
        clickEvent = readParam(params, "_左键单击事件");
        downEvent = readParam(params, "_左键按下事件");
        moveEvent = readParam(params, "_鼠标移动事件");
        upEvent = readParam(params, "_左键弹起事件");
        frameColor = readParam(params, "_组框边框颜色");
        String s = readParam(params, "_窗体子类");
        style = s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    /** 窗体的 "文本" 即背景图片 */
    public boolean SetBackImage(Context context, View view, String image) {
        boolean ok = super.SetBackImage(context, view, image);
        // Records whatever was applied, so when myUI falls back to the background color, a
        // successful "rgb(...)" call leaves that color string in backImage.
        if (ok) backImage = image;
        return ok;
    }
}
