/*
 * Label properties that hold the script names for click, press, move and release; setWindowText
 * updates the TextView and title together, and buttons and check boxes inherit both.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.widget.TextView;

/** 标签(类型7); 按钮与复选框也用它的事件和文本设置 */
public class myLabel extends myView {
    public String clickEvent, downEvent, moveEvent, upEvent;

    public void readParams(String params, int type) {
        super.readParams(params, type);
        clickEvent = readParam(params, "_左键单击事件");
        downEvent = readParam(params, "_左键按下事件");
        moveEvent = readParam(params, "_鼠标移动事件");
        upEvent = readParam(params, "_左键弹起事件");
    }

    public void setWindowText(TextView view, String text) {
        view.setText(text);
        title = text;
    }
}
